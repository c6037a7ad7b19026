/*
 * Moves the transactions stored on a relay's controller to the cloud. getAndSubmitAllTransaction
 * connects through DeviceManager and asks for all transactions, and TransactionResponseCommand
 * receives the list. When online, a non-empty list is uploaded one by one and an empty list leads
 * to uploading the controller log, then its error list. When offline, every transaction is saved
 * to the local database. In each path that is shown reaching its end, the controller connection is
 * closed with disConnectDevice.
 */
package android.fuelcloud.com.utils

import android.content.Context
import android.fuelcloud.api.APIHelper
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.sockets.connections.DeviceManager
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.api.resmodel.StatusApi

import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IState
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class TransactionResponseCommand(
    private val deviceGetTransaction: DeviceManager,
    private val deviceInfo: JSONObject,
    private val relayID: String,
    private val mContext: Context,
    private val viewModelScope: CoroutineScope,
    private val apiService: APIHelper,
    private val appDatabase: AppDatabase,
    private val cbSerial: String,
    private val deviceID: String,
    private val relayEntity: RelayEntity? = null
) : IResponseCommand<ArrayList<TransactionEntity>> {

    override fun response(
        error: ResponseError,
        data: ArrayList<TransactionEntity>?,
        position: Int?
    ) {
        // The network state is read once, when the list arrives, and picks the path for the whole
        // batch.
        if (NetworkHelper.netAvailable) {
            if (!data.isNullOrEmpty()){
                submitTransaction(
                    viewModelScope,
                    apiService,
                    deviceGetTransaction,
                    relayID,
                    data,
                    deviceInfo,
                    appDatabase,
                    cbSerial,
                    deviceID,
                    mContext
                )
            } else {
                // An empty list, either null or size 0, is the only case that triggers the log and
                // error upload.
                submitFileErrorLog(deviceGetTransaction, deviceInfo, relayID, mContext, viewModelScope, apiService, relayEntity)
            }
        } else {
            if (!data.isNullOrEmpty()) {
                for (trans in data) {
                    saveTransaction(
                        viewModelScope,
                        appDatabase,
                        trans,
                        cbSerial,
                        deviceID
                    )
                }
                // Disconnecting right away is fine here, because saveTransaction only writes to
                // the database and does not use the controller connection.
                deviceGetTransaction.disConnectDevice(relayID)
            } else {
                deviceGetTransaction.disConnectDevice(relayID)
            }
        }
    }

}

/**
 * Connects to the relay's controller on [deviceManager] (the connection kept for reading stored
 * transactions), reads every transaction the controller still holds and hands them to
 * TransactionResponseCommand: uploaded when online, saved locally when offline. [callback] hears
 * whether the connection could be made.
 */
fun getAndSubmitAllTransaction(
    scope: CoroutineScope,
    appDatabase: AppDatabase,
    context: Context,
    relay: RelayEntity,
    apiService: APIHelper,
    deviceManager: DeviceManager,
    callback: IState
) {
    // The transaction DAO is handed over before connecting, so it is already set when the
    // connection starts.
    deviceManager.setDaoTransaction(appDatabase.transactionDao())
    deviceManager.startConnectDevice(context, TypeConnect.DRIVER, relay, object : CallBackConnectDevice {
        override fun onConnectSuccess(mLcrObj: JSONObject?, mDsrObj: JSONObject?, mSiteInfo: List<Any?>?) {
            // A missing device info object becomes an empty JSONObject, so the upload calls still
            // get a non-null value.
            val deviceInfo = deviceManager.getDeviceInfo(relay.relayId) ?: JSONObject()
            // This is a fallback chain: the relay's own deviceID, then its tank's device id, then
            // the relay id. For example, a relay with no deviceID and no tank uses relayId.
            val deviceID = relay.deviceID ?: relay.tankEntity?.device?.id ?: relay.relayId
            deviceManager.sendGetAllTransaction(
                relay.relayId,
                TransactionResponseCommand(
                    deviceManager, deviceInfo, relay.relayId, context, scope, apiService,
                    appDatabase, relay.serial ?: "", deviceID, relay
                )
            )
            // SUCCESS means the connection was made and the request was sent, not that the
            // transactions were uploaded.
            callback.response(ResponseError.SUCCESS)
        }

        override fun onFailed(type: ResponseError?, code: Int?, des: String?, errorLog: String?) {
            callback.response(ResponseError.FAILED)
        }

        override fun beginConnectWifi() {}

        override fun onConnectSocketSuccess() {}
    })
}

/**
 * Uploads the transactions read from a controller one by one; each one the server accepted is
 * removed from the controller, the rest are kept locally so they go up later. The connection is
 * closed at the end.
 */
private fun submitTransaction(
    viewModelScope: CoroutineScope,
    apiService: APIHelper,
    deviceGetTransaction: DeviceManager,
    relayID: String,
    data: ArrayList<TransactionEntity>,
    deviceInfo: JSONObject,
    appDatabase: AppDatabase,
    cbSerial: String,
    deviceID: String,
    mContext: Context
) {
    viewModelScope.launch(Dispatchers.IO) {
        for (trans in data) {
            // The transaction's own serial and non-empty deviceId are kept; the controller's
            // values only fill the gaps.
            trans.serial = trans.serial ?: cbSerial
            trans.deviceId = if (trans.deviceId.isNullOrEmpty()) deviceID else trans.deviceId
            // Uploads run in order inside this one coroutine, and each response is checked before
            // the next transaction is uploaded.
            val response = apiService.doSubmitTransaction(trans, deviceInfo)
            if (response.status == StatusApi.SUCCESS) {
                // The transaction is removed from the controller only after the server accepted
                // it, so a failed upload leaves it on the controller too.
                deviceGetTransaction.sendRemoveTransaction(relayID, trans.id, null)
            } else {
                // A rejected transaction is stored locally so it can be sent later;
                // saveTransaction starts its own coroutine for the insert.
                saveTransaction(viewModelScope, appDatabase, trans, cbSerial, deviceID)
            }
        }
        DebugLog.e("submitTransaction from device:${data.size} ${mContext.packageName}")
        // The disconnect comes after the loop, once every response has been checked.
        deviceGetTransaction.disConnectDevice(relayID)
    }
}

/**
 * Nothing to upload: the controller's log goes up instead, then its error list, then the
 * connection closes.
 */
private fun submitFileErrorLog(
    deviceGetTransaction: DeviceManager,
    deviceInfo: JSONObject,
    relayID: String,
    mContext: Context,
    viewModelScope: CoroutineScope,
    apiService: APIHelper,
    relayEntity: RelayEntity?
) {
    DebugLog.e("submitFileErrorLog:$deviceInfo")
    // Only a successful log upload moves on to the error list; this function sets no other path
    // that disconnects.
    deviceGetTransaction.submitLog(relayID, mContext, object : ResponseSelect<Boolean> {
        override fun onSuccess(data: Boolean) {
            submitErrorList(deviceGetTransaction, deviceInfo, relayID, viewModelScope, apiService, relayEntity)
        }
    })
}

/**
 * The controller's error list goes to the cloud (submit-device-log); only once the cloud has it
 * does the controller delete it, so no error is lost.
 */
private fun submitErrorList(
    deviceGetTransaction: DeviceManager,
    deviceInfo: JSONObject,
    relayID: String,
    viewModelScope: CoroutineScope,
    apiService: APIHelper,
    relayEntity: RelayEntity?
) {
    deviceGetTransaction.sendGetAllError(relayID, object : IResponseStatus<JSONObject> {
        override fun response(error: ResponseError, data: JSONObject?) {
            // A failed read, a null payload or a missing or empty "errors" array all count as zero
            // errors. For example, {"errors": []} gives length 0, so the connection just closes.
            if (error != ResponseError.SUCCESS || (data?.optJSONArray("errors")?.length() ?: 0) == 0) {
                deviceGetTransaction.disConnectDevice(relayID)
                return
            }
            viewModelScope.launch(Dispatchers.IO) {
                // data is non-null here, because a null payload counts as zero errors and has
                // already returned above.
                if (apiService.submitDeviceLog(data, deviceInfo, relayEntity).status == StatusApi.SUCCESS) {
                    deviceGetTransaction.sendDeleteAllError(relayID, object : IResponse {
                        override fun response(error: ResponseError, message: String?) {
                            // The connection closes whatever the delete result was.
                            deviceGetTransaction.disConnectDevice(relayID)
                        }
                    })
                } else deviceGetTransaction.disConnectDevice(relayID)
            }
        }
    })
}

/** Keeps a controller transaction locally (with its controller's serial and device) for later. */
private fun saveTransaction(
    viewModelScope: CoroutineScope,
    appDatabase: AppDatabase,
    trans: TransactionEntity,
    cbSerial: String,
    deviceID: String
) {
    viewModelScope.launch(Dispatchers.IO) {
        trans.serial = trans.serial ?: cbSerial
        trans.deviceId = if (trans.deviceId.isNullOrEmpty()) deviceID else trans.deviceId
        // Transactions stored through this path are marked finished.
        trans.tranFinish = true
        appDatabase.transactionDao().insert(trans)
    }
}
