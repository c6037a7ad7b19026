/*
 * Sends commands to a device over one TCP socket, one command at a time. sendCommandCB writes a
 * command at once when nothing is in flight; otherwise it queues the command, answers it early or
 * drops it. Each send runs on an IO coroutine that writes the bytes, pauses 150 ms, then reads
 * byte by byte until a frame marker appears and the command accepts the decrypted text. Read
 * timeouts lead to a resend or a keep-alive and another read, up to five retries, and then to a
 * per-command give-up. The shared state field and the waiting queue link these steps: a successful
 * response returns to Idle and sends the next queued command, while a socket error closes the
 * socket and sets Error.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * handlerError is called only for socket errors on commands that are neither reset-cb2 nor
 * get_upgrade_status; the caller's IResponse is answered separately.
 */
class SendCommandStateMachine(
    private val mTCPSocket: Socket,
    private val makeCBCommand: MakeCBCommand,
    private val handlerError: (ResponseError) -> Unit,
) {

    /**
     * Written from IO coroutines and read inside the synchronized sendCommandCB. Once it is Error,
     * sendCommandCB answers every new command with SOCKET_ERROR_EXCEPTION and writes nothing.
     */
    @Volatile
    private var state: SendCommandState = SendCommandState.Idle
    /**
     * FIFO of commands that arrived while busy. A command whose commandString is already queued is
     * not added again. One entry is sent after each successful response, and after a read-only
     * command that is given up.
     */
    private val arrayCommandWaiting = arrayListOf<CBCommand>()
    /**
     * stopTcpSocket sets both streams to null. A later read then fails on the !!, and the
     * exception is routed to handleErrorTCP.
     */
    private var mInputStream: InputStream? = null
    private var mOutputStream: OutputStream? = null
    /**
     * Socket.getInputStream and getOutputStream throw IOException on a closed or unconnected
     * socket, so construction fails on an unusable socket.
     */
    init {
        mInputStream = mTCPSocket.getInputStream()
        mOutputStream = mTCPSocket.getOutputStream()
    }

    /**
     * send command to CB
     */
    @Synchronized
    fun sendCommandCB(command: CBCommand, response: IResponse?) {
        DebugLog.i("Send to CB:Offset:${command.mTankOffset} ||Command:${command.commandString}||State:$state ${NetworkHelper.getCurrentHelper()?.getRssID()}")
        // Only Idle starts a write directly; Sending and Receiving mean a command is still in
        // flight.
        when (state) {
            SendCommandState.Idle -> {
                handelSendCommand(command, response = response)
            }
            SendCommandState.Sending, SendCommandState.Receiving -> {
                handleWaitingCommand(command, response)
            }
            else -> {
                DebugLog.e("Send Invalid state:${command.commandString}")
                // In Error (or any other state) nothing is sent, and the caller is told of the
                // socket error.
                response?.response(ResponseError.SOCKET_ERROR_EXCEPTION, "")
            }
        }
    }

    /**
     * Command need to send to CB but must wait for previous command to finish first
     */
    private fun handleWaitingCommand(command: CBCommand, response: IResponse?) {
        if (isSocketClose()) {
            handleErrorTCP(ResponseError.SOCKET_ERROR_EXCEPTION, command, response)
            return
        }
        when {
            // These two skip the queue and start a new send even while another command is being
            // read, so two read coroutines can use the input stream at the same time.
            command.commandString?.startsWith("start_pump") == true || command.commandString?.startsWith("reset") == true -> {
                // priority execute start_pump and reset case need immediate handle
                handelSendCommand(command, response = response)
            }
            // The caller gets SUCCESS with a null payload, and nothing is written to the socket.
            command.commandString?.startsWith("get_pump_volume") == true || command.commandString?.startsWith("get_tank_info") == true -> {
                // Dont need to execute getPumpVolume or getTankInfo while another command is in progress
                response?.response(ResponseError.SUCCESS,null)
            }
            // The test is also false when commandString is null, so such commands fall to the else
            // branch and are dropped like keep_alive, with no callback. A queued caller is
            // answered SUCCESS with null now; the queued copy is later sent with a null response,
            // so its real reply never reaches this caller.
            command.commandString?.startsWith("keep_alive") == false -> {
                if(arrayCommandWaiting.isEmpty()){
                    arrayCommandWaiting.add(command)
                } else {
                    DebugLog.writeInstabugLog("Add to Array:${command.commandString}")
                    try {
                        // Duplicates are matched by string equality. For example, a second
                        // "get_error" while one is queued is not added, but its caller is still
                        // told SUCCESS.
                        if(arrayCommandWaiting.none {  it.commandString == command.commandString }){
                            arrayCommandWaiting.add(command)
                        }
                    } catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                response?.response(ResponseError.SUCCESS,null)
            }
            else -> {
                DebugLog.e("Send Command Keep Alive:${command.commandString}")
            }
        }
    }

    /**
     * replace, when given, supplies the bytes to write, while command still decides how the reply
     * is read and judged. sendRetry carries the timeout count into the read.
     */
    private fun handelSendCommand(command: CBCommand, replace: CBCommand? = null, sendRetry: Int = 0, response: IResponse?) {
        // State is set before the coroutine starts, so a call that arrives meanwhile sees Sending
        // and goes to handleWaitingCommand.
        state = SendCommandState.Sending
        // Each call makes its own scope. The cancel() in finally ends only this scope;
        // handleReadSocket launches in a separate scope, so the read keeps running.
        CoroutineScope(Dispatchers.IO).launch {
            DebugLog.i("Start Send to CB:Offset:${command.mTankOffset} ||Command:${command.commandString} ${NetworkHelper.getCurrentHelper()?.getRssID()}")
            if (isSocketClose()) {
                handleErrorTCP(ResponseError.SOCKET_ERROR_EXCEPTION, command, response = response)
                this.cancel()
                return@launch
            }
            val byteToSend = (replace ?: command).byteToSend
            // A command without bytes returns to Idle without calling response, and the queue is
            // not advanced.
            if (byteToSend == null) {
                state = SendCommandState.Idle
                this.cancel()
                return@launch
            }
            try {
                mOutputStream?.let {
                    it.flush()
                    it.write(byteToSend)
                    it.flush()
                }
                delay(150)
                receiveResponse(command, sendRetry,response)
            } catch (ex: Exception) {
                state = SendCommandState.Idle
                DebugLog.writeInstabugLog("Error sendData:${ex.message}")
                ex.printStackTrace()
                handleErrorTCP(ResponseError.SOCKET_ERROR_EXCEPTION, command, response = response)
            } finally {
                this.cancel()
            }
        }
    }

    /**
     * Reads only while still Sending; start_pump and reset read regardless, because they may have
     * been sent while another command held the state. In any other case the caller is told SUCCESS
     * with null and no read is made.
     */
    private fun receiveResponse(command: CBCommand, sendRetry: Int, response: IResponse?) {
        if (state == SendCommandState.Sending  || (command.commandString?.startsWith("start_pump") == true || command.commandString?.startsWith("reset") == true)) {
            state = SendCommandState.Receiving
            handleReadSocket(command, sendRetry,response)
        } else {
            DebugLog.e("Response Invalid state: $state")
            response?.response(ResponseError.SUCCESS, null)
        }
    }

    /**
     * Each outer pass collects one response into a fresh buffer. The reply is delivered only when
     * command.checkResponse accepts it; a timeout or error ends the coroutine through the retry or
     * error paths.
     */
    private fun handleReadSocket(command: CBCommand, sendRetry: Int, response: IResponse?) {
        CoroutineScope(Dispatchers.IO).launch {
            DebugLog.d("Read Data: Offset: ${command.mTankOffset} ||Command:${command.commandString} || retry:$sendRetry")
            var bytes: ByteArray?
            var responseData = ""
            // A response that checkResponse rejects is discarded, and reading continues for the
            // next one.
            while (true) {
                val sb = StringBuffer()
                val baos = ByteArrayOutputStream()
                var data = -1
                // data holds the marker index and stays -1 until a frame end is found.
                while (data == -1) {
                    try {
                        val read = mInputStream!!.read()
                        // End of stream: the box closed the socket, handled as a socket error.
                        if (read == -1) throw IOException("socket closed by the device")
                        baos.write(read)
                        // The buffer is converted and searched only once it holds more than 48
                        // bytes, and then again after every further byte, reconverting the whole
                        // buffer each time.
                        if (baos.size() > 48) {
                            bytes = baos.toByteArray()
                            responseData = makeCBCommand.convertByteToString(bytes)
                            // end-of-frame marker
                            data = responseData.indexOf("4433220a")
                            if (data != -1) {
                                sb.append(makeCBCommand.decryptedData(responseData))
                                baos.reset()
                                // needWaitFullResponse lets a reply span several frames: sb keeps
                                // each decrypted part, and setting data back to -1 reads the next
                                // frame.
                                if (command.needWaitFullResponse(sb.toString())) {
                                    data = -1
                                }
                            }
                        }
                    } catch (e: SocketTimeoutException) {
                        DebugLog.i("TimeoutException:${command.getCommandInfo()}|| Retry: $sendRetry ${NetworkHelper.getCurrentHelper()?.getRssID()}")
                        // sendRetry values 0 through 4 each lead to another attempt, so the sixth
                        // timeout on one command gives up through handleInterruptCommand.
                        if (sendRetry < 5) {
                            baos.reset()
                            handleSendTimeOut(command, sendRetry + 1,response)
                            this.cancel()
                            return@launch
                        } else {
                            e.printStackTrace()
                            DebugLog.d("interrupt Command:${command.commandString} ||$sendRetry")
                            baos.reset()
                            handleInterruptCommand(command,response)
                            this.cancel()
                            return@launch
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        DebugLog.d("Error Connection:${ex.message}||Command:${command.getCommandInfo()} ${NetworkHelper.getCurrentHelper()?.getRssID()}")
                        baos.reset()
                        handleErrorTCP(ResponseError.SOCKET_ERROR_EXCEPTION, command, response = response)
                        this.cancel()
                        return@launch
                    }
                }
                // A marker found at index 0 skips the check, so that pass's text is dropped and
                // the outer loop reads again.
                if (data != 0) {
                    val res = sb.toString().trim()
                    DebugLog.writeInstabugLog("sendCommand:${command.getCommandInfo()}||responseData:$res ${NetworkHelper.getCurrentHelper()?.getRssID()}")
                    if (command.checkResponse(res)) {
                        baos.reset()
                        handleResponse(res,response)
                        this.cancel()
                        return@launch
                    }
                }
            }
        }
    }

    /**
     * Sets Error first, so sendCommandCB rejects further commands. For SOCKET_ERROR_EXCEPTION it
     * also closes the socket before answering.
     */
    private fun handleErrorTCP(e: ResponseError, command: CBCommand, response: IResponse?) {
        state = SendCommandState.Error
        DebugLog.d("EXCEPTION TCP:$e || Command:${command.getCommandInfo()}")
        when (e) {
            ResponseError.SOCKET_ERROR_EXCEPTION -> {
                stopTcpSocket()
                // A reset-cb2 command reports SUCCESS even though the socket was closed, and
                // get_upgrade_status reports a timeout; neither calls handlerError.
                if (command.isResetCb2()) {
                    response?.response(ResponseError.SUCCESS, "")
                } else if (command.commandString?.startsWith("get_upgrade_status") == true) {
                    response?.response(ResponseError.CONNECTION_SOCKET_TIME_OUT, "")
                } else {
                    response?.response(ResponseError.SOCKET_ERROR_EXCEPTION, "")
                    handlerError(ResponseError.SOCKET_ERROR_EXCEPTION)
                }
            }

            else -> state = SendCommandState.Idle
        }

    }

    /**
     * Runs inside the reading coroutine after a read timeout. It either resends through
     * handelSendCommand or starts a new read through handleReadSocket, always with the raised
     * sendRetry.
     */
    private suspend fun handleSendTimeOut(command: CBCommand, sendRetry: Int, response: IResponse?) {
        DebugLog.e("handleSendTimeOut:${command.getCommandInfo()}||sendRetry:$sendRetry")
        if (isSocketClose()) {
            handleErrorTCP(ResponseError.SOCKET_ERROR_EXCEPTION, command, response)
            return
        }
        when {
            command.commandString?.startsWith("start_pump") == true -> {
                command.mTankOffset?.let {
                    // The start_pump bytes themselves are not resent. A volume query for the tank
                    // offset, or a keep-alive when there is no offset, is written instead, and the
                    // reply is still judged by start_pump.
                    handelSendCommand(command, makeCBCommand.getVolumeDevice(it), sendRetry,response)
                } ?: handelSendCommand(command, makeCBCommand.keepAlive(), sendRetry,response)
            }

            command.commandString?.startsWith("end_pump") == true -> {
                handelSendCommand(command, null, sendRetry,response)
            }

            command.commandString?.startsWith("reset") == true -> {
                // A reset-cb2 command is answered SUCCESS, and no further write or read is made.
                if (command.isResetCb2()) {
                    response?.response(ResponseError.SUCCESS, "")
                } else {
                    handelSendCommand(command, null, sendRetry,response)
                }
            }

            else -> {
                // Every other command writes a keep-alive and reads again for the same command.
                // Null keep-alive bytes or a failed write still lead to another read.
                val byteToSend = makeCBCommand.keepAlive().byteToSend
                if (byteToSend == null) {
                    handleReadSocket(command,sendRetry, response = response)
                    return
                }

                try {
                    mOutputStream?.let {
                        it.flush()
                        it.write(byteToSend)
                        it.flush()
                    }
                    delay(150)
                    handleReadSocket(command,sendRetry, response = response)
                } catch (e: Exception) {
                    e.printStackTrace()
                    handleReadSocket(command,sendRetry, response = response)
                }
            }
        }
    }

    /**
     * Called after the retries run out. Read-only commands give up quietly and let the queue move
     * on; all others end the connection.
     */
    private fun handleInterruptCommand(command: CBCommand, response: IResponse?) {
        when {
            command.commandString?.startsWith("get_upgrade_status") == true -> {
                state = SendCommandState.Idle
                response?.response(ResponseError.CONNECTION_SOCKET_TIME_OUT, "")
                getNextCommand()?.let { sendCommandCB(it, null) }
            }
            command.commandString?.startsWith("get_tank_info") == true ||
                    command.commandString?.startsWith("remove_transaction") == true ||
                    command.commandString?.startsWith("get_error") == true -> {
                state = SendCommandState.Idle
                response?.response(ResponseError.FAILED, "")
                getNextCommand()?.let { sendCommandCB(it, null) }
            }
            else -> {
                response?.response(ResponseError.SOCKET_ERROR_EXCEPTION, "")
                // response is null here so the caller, already answered above, is not answered
                // twice. handlerError still runs unless the command is reset-cb2.
                handleErrorTCP(ResponseError.SOCKET_ERROR_EXCEPTION, command, response = null)
            }
        }
    }

    /**
     * The state returns to Idle before the callback, so a command sent from within the callback is
     * written at once rather than queued.
     */
    private fun handleResponse(res: String, response: IResponse?) {
        DebugLog.e("handleResponse:$res")
        state = SendCommandState.Idle
        response?.response(ResponseError.SUCCESS,res)

        // Only one queued command is taken per response; the rest wait for the next successful
        // reply or give-up.
        getNextCommand()?.let { command ->
            DebugLog.e("getNextCommand:${command.commandString} || $res")
            when {
                command.commandString?.startsWith("end_pump") == true -> {
                    // A final_pump_volume reply means the queued end_pump is dropped and not sent.
                    if (res.startsWith("final_pump_volume")) {
                        DebugLog.e("there are no transactions in progress")
                    } else if (res.startsWith("pump_volume")) {
                        try{
                            // Text after the first colon is parsed as JSON. For example,
                            // "pump_volume:{"result":{"pump_status":"pump_off"}}" drops end_pump,
                            // while pump_on, an empty status or a parse failure sends it.
                            val json = JSONObject(res.substringAfter(":"))
                            var status = "pump_on"
                            if(json.has("result")){
                                status = json.optJSONObject("result")?.optString("pump_status") ?: "pump_on"
                            } else {
                                status = json.optString("pump_status") ?: "pump_on"
                            }
                            if (status?.isEmpty() == true || status == "pump_on") {
                                sendCommandCB(command, null)
                            } else {
                                DebugLog.e("transactions end")
                            }
                        } catch (e: Exception){
                            e.printStackTrace()
                            sendCommandCB(command, null)
                        }
                    } else {
                        sendCommandCB(command, null)
                    }
                }
                else -> {
                    sendCommandCB(command, null)
                }
            }
        }
    }

    /**
     * Synchronized on the same monitor as sendCommandCB, which adds to the queue, so additions and
     * removals do not interleave.
     */
    @Synchronized
    private fun getNextCommand(): CBCommand? {
        if(arrayCommandWaiting.isEmpty()){
            return null
        }
        return try {
            val command = arrayCommandWaiting[0]
            arrayCommandWaiting.remove(command)
            command
        } catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    /**
     * Closing the socket also closes both of its streams. The explicit stream closes follow, and
     * the fields are set to null so later writes are skipped.
     */
    private fun stopTcpSocket() {
        try {
            mTCPSocket.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            mOutputStream?.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        try {
            mInputStream?.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        mInputStream = null
        mOutputStream = null
    }

    private fun isSocketClose(): Boolean {
        // Reflects local closing or shutdown only. A device closing the connection shows up when a
        // read returns -1, which handleReadSocket treats as an IOException.
        return mTCPSocket.isClosed || mTCPSocket.isInputShutdown || mTCPSocket.isOutputShutdown
    }
}
