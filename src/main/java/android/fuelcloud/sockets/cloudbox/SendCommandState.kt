package android.fuelcloud.sockets.cloudbox

/**
 * Where SendCommandStateMachine is with its one command in flight.
 */
enum class SendCommandState {
    Idle,
    Sending,
    Receiving,
    Error
}
