package android.fuelcloud.sockets.enums

/**
 * How the data of an LCR reply is read back (LCRConnection.parseData): no data, a text field, a
 * little-endian number, a fixed-point volume, or the register's status bytes.
 */
enum class ResponseType {
    NONE,
    STRING,
    LONG,
    VOLUME,
    STATUS
}
