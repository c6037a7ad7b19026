package android.fuelcloud.com.utils

import android.content.Context
import android.fuelcloud.api.APIHelper
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.sockets.connections.DeviceManager
import android.fuelcloud.utils.NetworkHelper

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

/**
 * Handles transactions read from a device: uploads them when online, saves them locally when
 * offline.
 */
class TransactionResponseCommand(
    private val deviceGetTransaction: DeviceManager,
    private val deviceInfo: JSONObject,
    private val relayID: String,
    private val mContext: Context,
    private val viewModelScope: CoroutineScope,
    private val apiService: APIHelper,
    private val appDatabase: AppDatabase,
    private val cbSerial: String,
    private val deviceID: String
) : IResponseCommand<ArrayList<TransactionEntity>> {

    override fun response(
        error: ResponseError,
        data: ArrayList<TransactionEntity>?,
        position: Int?
    ) {
        // Online with no transactions, the error log is uploaded instead.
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
                submitFileErrorLog(deviceGetTransaction, deviceInfo, relayID, mContext)
            }
        } else {
            // Offline, each transaction is saved separately, and the device is disconnected
            // whether or not any data arrived.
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
                deviceGetTransaction.disConnectDevice(relayID)
            } else {
                deviceGetTransaction.disConnectDevice(relayID)
            }
        }
    }

}
