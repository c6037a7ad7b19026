package android.fuelcloud.sockets.enums

/**
 * LCR register requests. [sName] is the key under which a read value is kept in the device-info
 * JSON (DeviceInfo's lcr_* names, and volume/total_volume as StartPumpRepository reads them);
 * [field] is the register's field number for reads and writes (0 when the command is not a field).
 */
enum class CommandType(val sName: String, val field: Int = 0) {
    GET_PRODUCT_ID("lcr_product_id"),
    GET_STATUS("lcr_status"),
    GET_MACHINE_STATUS("lcr_machine_status"),
    GET_DELIVERY_STATUS("lcr_delivery_status"),
    SET_PRESET("preset", 0x04),
    SET_DATA("data", 0x05),
    SET_NOFLOWTIMER("noflow_timer", 0x06),
    GET_DECIMALS("lcr_decimal", 0x07),
    GET_TOTAL_VOLUME("total_volume", 0x08),
    GET_FLOWRATE("flow_rate", 0x09),
    GET_VOLUME("volume", 0x0A),
    GET_SHIFTSTART("lcr_shift_start", 0x0B),
    GET_DELIVERYSTART("lcr_delivery_start", 0x0C),
    GET_TICKETREQUIRED("lcr_ticket_required", 0x0D),
    GET_TICKETNUMBER("lcr_ticket_number", 0x0E),
    GET_SALENUMBER("lcr_sale_number", 0x0F),
    GET_DELSTHISSHIFT("lcr_deliveries_shift", 0x10),
    GET_PRESETSALLOWED("lcr_presets_allowed", 0x11),
    GET_SOFTWAREREV("lcr_softWare", 0x12),
    GET_LANGUAGEREV("lcr_language", 0x13),
    GET_TICKETREV("lcr_ticket", 0x14),
    GET_LASTCALIBRATEDDATE("lcr_last_calib", 0x15),
    GET_CALIBNUMBER("lcr_calib_number", 0x16),
    GET_CALIBEVENT("lcr_calib_event", 0x17),
    GET_CONFIGEVENT("lcr_config_event", 0x18),
    COMMAND_RUN("run", 0x01),
    COMMAND_PAUSE("pause", 0x02),
    COMMAND_END_DELIVERY("end_delivery", 0x03),
    COMMAND_PRINT("print", 0x04),
    COMMAND_SHIFT("shift", 0x05),
    PUMP_AND_PRINT_STOP("pump_print_stop", 0x00),
    PUMP_AND_PRINT_START("pump_print_start", 0x01),
    CHECK_REQUEST("check_request")
}
