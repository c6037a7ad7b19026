package android.fuelcloud.utils

/**
 * Longest answer accepted for an additional question, by its `field_type`. Used as
 * `MAX_LENGTH_INPUT(fieldType)`.
 */
object MaxLengthInput {
    operator fun invoke(fieldType: String): Int {
        return when (fieldType) {
            "number" -> 15
            "email" -> 254
            else -> 255
        }
    }
}
