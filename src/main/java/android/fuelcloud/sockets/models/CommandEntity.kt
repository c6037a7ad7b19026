package android.fuelcloud.sockets.models

/**
 * Common base of the commands sent to a device: CBCommand (controller) and LCRCommand (register).
 */
open class CommandEntity
