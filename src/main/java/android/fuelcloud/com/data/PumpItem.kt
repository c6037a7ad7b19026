/*
 * Tracks one activated pump and its current transaction. It polls the pump service once per second
 * until the transaction closes, then stores the final transaction and passes it to
 * onFinishTransaction. Polling starts from startPump or a successful resumeTransaction. Each
 * reading goes through responseVolumeTransaction or getTransactionById, and a closed transaction
 * ends in saveTransaction, which stops the timer. The timer thread and the service callbacks all
 * change pumpActivateEntity fields (pumpVolume, transactionId, isPumping, sendEndPump) and
 * mCurrentTransaction with no locking.
 */
package android.fuelcloud.com.data

import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.utils.checkUpdateLimit
import android.fuelcloud.com.utils.convertTimeOut
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.PumpActivateEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.IState
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.DebugLog
import android.location.Location
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * As a data class, equals and hashCode cover only the four constructor properties, including the
 * callback lambda; the timer and mCurrentNoFlow declared in the body are left out.
 */
data class PumpItem(
    val pumpActivateEntity: PumpActivateEntity,
    var mCurrentTransaction: TransactionEntity? = null,
    val appDatabase: AppDatabase,
    val onFinishTransaction: (TransactionEntity) -> Unit
) {
    /**
     * Created by each startGetVolume call and cancelled and cleared by stopGetVolume.
     */
    private var mTimerGetVolume: Timer? = null
    /**
     * Only getNoFlowVolume(false) changes this value. It counts down by one per call while the
     * transaction's noFlowTimer is null or within 0..10.
     */
    var mCurrentNoFlow: Int = 9999999
        private set

    fun getRemainingActivate(): Long? {
        return pumpActivateEntity.getRemainingActivate()
    }

    /**
     * Inserts through the appDatabase argument, not the constructor property, although both are
     * usually expected to be the same database.
     */
    fun startPump(
        mCurrent: RelayEntity?,
        pumpVolume: Any?,
        mPumpAuthorization: TransactionEntity?,
        jsonStart: JSONObject,
        previousTransaction: JSONObject?,
        mCurrentUser: UserEntity?,
        mCurrentLocation: Location?,
        appDatabase: AppDatabase
    ) {
        // This local shadows the property until the assignment below. A null result is still
        // stored, and polling still starts.
        val mCurrentTransaction =
            pumpActivateEntity.startPump(
                mCurrent,
                pumpVolume,
                mPumpAuthorization,
                jsonStart,
                previousTransaction,
                mCurrentUser,
                mCurrentLocation
            )
        if (mCurrentTransaction != null) {
            DebugLog.e("startPump:$mCurrentTransaction")
            appDatabase.transactionDao().insert(mCurrentTransaction)
        }
        pumpActivateEntity.isPumping = true
        this.mCurrentTransaction = mCurrentTransaction
        // Polling begins before the entity row is written, so the first tick can run before the
        // insert below finishes.
        startGetVolume()
        // The entity is stored after isPumping is set, so the saved row records the pumping state.
        appDatabase.pumpActivateDao().insert(pumpActivateEntity)
    }

    /**
     * The text comes only from the entity's getTimeOutApp value passed through convertTimeOut;
     * land is not read.
     */
    fun getTimeOut(land: Boolean, mContext: Context): String {
        val timeOut = pumpActivateEntity.getTimeOutApp()
        return convertTimeOut(mContext, timeOut)
    }

    /**
     * Asks the service to resume the stored transaction. On SUCCESS it reloads the local row,
     * raises pumpVolume and restarts polling. On failure, lcr devices report FAILED at once, while
     * other devices fetch the transaction by id and save it only if it is already closed.
     */
    fun resumeTransaction(callBack: IState?) {
        DebugLog.e("PumpItem resumeTransaction")
        FuelCloudApp.instance.pumpService?.resumeTransaction(
            pumpActivateEntity.relayID,
            pumpActivateEntity.transactionId ?: "",
            pumpActivateEntity.tankOffset,
            object : IResponseCommand<TransactionEntity> {
                override fun response(
                    error: ResponseError,
                    data: TransactionEntity?,
                    intData: Int?
                ) {
                    DebugLog.e("resumeTransaction RESPONSE:$error")
                    if (error == ResponseError.SUCCESS) {
                        pumpActivateEntity.isPumping = true
                        // Looked up in the local database by transactionId. A missing row leaves
                        // mCurrentTransaction null, and its volume then counts as 0.0.
                        mCurrentTransaction = appDatabase.transactionDao()
                            ?.getByTranID(pumpActivateEntity.transactionId ?: "")
                        // pumpVolume only grows. For example, a stored volume of 12.5 against an
                        // entity value of 10.0 sets it to 12.5, while 8.0 would leave it at 10.0.
                        if ((mCurrentTransaction?.volume ?: 0.0) > pumpActivateEntity.pumpVolume) {
                            pumpActivateEntity.pumpVolume = mCurrentTransaction?.volume ?: 0.0
                        }
                        startGetVolume()
                        callBack?.response(ResponseError.SUCCESS)
                    } else if (pumpActivateEntity.lcrDevice) {
                        callBack?.response(ResponseError.FAILED)
                    } else {
                        DebugLog.e("getTransactionById:${pumpActivateEntity.transactionId}")
                        FuelCloudApp.instance.pumpService?.getTransactionById(
                            pumpActivateEntity.relayID,
                            pumpActivateEntity.transactionId ?: "",
                            object : IResponseCommand<TransactionEntity> {
                                override fun response(
                                    error: ResponseError,
                                    data: TransactionEntity?,
                                    intData: Int?
                                ) {
                                    // Only a transaction with a closeReason is final. An open one
                                    // reports FAILED and polling is not restarted.
                                    if (data?.closeReason != null) {
                                        mCurrentTransaction = data
                                        saveTransaction(data, callBack)
                                    } else {
                                        callBack?.response(ResponseError.FAILED)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Uses Timer.schedule with no delay and a 1000 ms period, so ticks are spaced one second after
     * each run ends. The task body runs on the Timer's own background thread.
     */
    fun startGetVolume() {
        DebugLog.e("startGetVolume:${pumpActivateEntity.getRemainingFuel()}")
        mTimerGetVolume = Timer()
        mTimerGetVolume?.schedule(object : TimerTask() {
            override fun run() {
                DebugLog.e("scheduleAtFixedRate:${mCurrentTransaction?.toString()}")
                // The fixed serial with lcrDevice false takes readings from the entity's
                // dataDemoPump and endDemo instead of the pump service.
                if (pumpActivateEntity.serial == "0000000000000000" && !pumpActivateEntity.lcrDevice) {
                    // While fuel remains, readings use checkPump false, so a "pump_off" reading
                    // does not start a transaction lookup. Once remaining fuel is 0, endDemo's
                    // result goes through with the default checkPump true.
                    if (pumpActivateEntity.getRemainingFuel() != 0L) {
                        pumpActivateEntity.dataDemoPump(object : IResponseCommand<TransactionEntity> {
                            override fun response(
                                error: ResponseError,
                                data: TransactionEntity?,
                                intData: Int?
                            ) {
                                if (data != null) mCurrentTransaction = data
                                responseVolumeTransaction(data, null, false)
                            }
                        })
                    } else {
                        pumpActivateEntity.endDemo(object : IResponseCommand<TransactionEntity> {
                            override fun response(
                                error: ResponseError,
                                data: TransactionEntity?,
                                intData: Int?
                            ) {
                                responseVolumeTransaction(
                                    data,
                                    object : IState {
                                        override fun response(error: ResponseError) {
                                            DebugLog.d("endDemo - Status:$error - ID:${data?.id}")
                                        }
                                    }
                                )
                            }
                        })
                    }
                } else {
                    // sendEndPump is set before endPump is sent, so later ticks skip this branch
                    // and fall through to the status or volume checks instead of sending endPump
                    // again.
                    if (pumpActivateEntity.getRemainingFuel() == 0L && pumpActivateEntity.isPumping && !pumpActivateEntity.sendEndPump) {
                        pumpActivateEntity.sendEndPump = true
                        DebugLog.e("responseVolume - Force end pump")
                        FuelCloudApp.instance.pumpService?.endPump(
                            pumpActivateEntity.relayID,
                            pumpActivateEntity.tankOffset
                        )
                    } else if (mCurrentTransaction?.pumpStatus != null && (mCurrentTransaction?.pumpStatus ?: "pump_on") != "pump_on") {
                        pumpActivateEntity.transactionId?.let { tranId ->
                            FuelCloudApp.instance.pumpService?.getTransactionById(pumpActivateEntity.relayID, tranId, object : IResponseCommand<TransactionEntity> {
                                override fun response(
                                    error: ResponseError,
                                    data: TransactionEntity?,
                                    intData: Int?
                                ) {
                                    if (data != null) {
                                        DebugLog.e(
                                            "response Check Status PUMP_OFF - Status:${data.pumpStatus} - Volume:${data.volume} - CloseReason:${data.closeReason} - ID:${data.id}"
                                        )
                                        if((data.volume ?: 0.0) > pumpActivateEntity.pumpVolume){
                                            pumpActivateEntity.pumpVolume = data.volume ?: 0.0
                                        }
                                        // saveTransaction cancels this timer, so no more ticks
                                        // follow a closed transaction.
                                        if (data.closeReason != null) {
                                            mCurrentTransaction = data
                                            saveTransaction(data, null)
                                        }
                                    }
                                }
                            })
                        }
                    } else {
                        // Normal path: each reading replaces mCurrentTransaction. Because
                        // checkPump is false, a "pump_off" status is handled by the status branch
                        // on the next tick rather than here.
                        FuelCloudApp.instance.pumpService?.getVolumeDevice(
                            pumpActivateEntity.relayID,
                            pumpActivateEntity.tankOffset,
                            object : IResponseCommand<TransactionEntity> {
                                override fun response(
                                    error: ResponseError,
                                    data: TransactionEntity?,
                                    intData: Int?
                                ) {
                                    if (data != null) {
                                        DebugLog.e(
                                            "responseVolume - Status:${data.pumpStatus} - Volume:${data.volume} - CloseReason:${data.closeReason} - ID:${data.id}"
                                        )
                                        mCurrentTransaction = data
                                        responseVolumeTransaction(
                                            data,
                                            object : IState {
                                                override fun response(error: ResponseError) {
                                                    DebugLog.d("responseVolumeTransaction - Status:$error")
                                                }
                                            },
                                            false
                                        )
                                    } else {
                                        // No data means no change; the next tick asks again.
                                        DebugLog.d(
                                            "response Wait Volume - ID:${pumpActivateEntity.transactionId} - TankOffset:${pumpActivateEntity.tankOffset}"
                                        )
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * Merges a live reading into the stored row. It returns early on null data, status false, an
     * empty id or no stored row. Volume only grows, but the close reason, epochs and totalizers
     * are overwritten even when the new values are null.
     */
    fun updateTransaction(data: TransactionEntity?) {
        if (data == null) return
        if (!data.status) return
        if (data.id.isEmpty()) return
        val tran = appDatabase.let { db ->
            db.transactionDao()?.getByTranID(data.id)
        } ?: return
        if ((data.volume ?: 0.0) > (tran.volume ?: 0.0))
            tran.volume = data.volume

        tran.closeReason = data.closeReason
        tran.endEpoc = data.endEpoc
        tran.startEpoc = data.startEpoc
        tran.endTotalizer = data.endTotalizer
        tran.startTotalizer = data.startTotalizer

        appDatabase.transactionDao()?.update(tran)
    }

    /**
     * Routes one reading. A reading with a closeReason is saved; a "pump_off" reading with
     * checkPump true triggers a lookup by id; anything else updates the stored row. The callback
     * gets FAILED whenever the transaction is not saved as closed. It gets no call when
     * transactionId is null or the lookup returns an open transaction.
     */
    fun responseVolumeTransaction(data: TransactionEntity?, callBack: IState? = null, checkPump: Boolean = true) {
        if (data == null) {
            callBack?.response(ResponseError.FAILED)
            return
        }

        if (!data.status) {
            callBack?.response(ResponseError.FAILED)
            return
        }

        // Keeps the high-water mark: a reading of 3.2 against a pumpVolume of 4.0 leaves 4.0.
        data.volume?.let { volume ->
            if (volume > pumpActivateEntity.pumpVolume)
                pumpActivateEntity.pumpVolume = volume
        }

        // An empty id leaves the previous transactionId in place.
        if (data.id.isNotEmpty())
            pumpActivateEntity.transactionId = data.id

        if (data.closeReason != null)
            saveTransaction(data, callBack)
        else if (data.pumpStatus == "pump_off" && checkPump) {
            pumpActivateEntity.transactionId?.let { tranId ->
                FuelCloudApp.instance.pumpService?.getTransactionById(pumpActivateEntity.relayID, tranId, object : IResponseCommand<TransactionEntity> {
                    override fun response(
                        error: ResponseError,
                        data: TransactionEntity?,
                        intData: Int?
                    ) {
                        if (data?.closeReason != null) {
                            mCurrentTransaction = data
                            saveTransaction(data, callBack)
                        }
                    }
                })
            }
        } else {
            updateTransaction(data)
            callBack?.response(ResponseError.FAILED)
        }
    }

    /**
     * Stops polling before anything else, so even a missing row leaves the timer stopped. Volume
     * only grows, other closing fields are copied from data, and needResume is cleared. The row
     * returned by addTransaction and the entity are then saved. SUCCESS is reported only after
     * onFinishTransaction runs.
     */
    fun saveTransaction(data: TransactionEntity?, callBack: IState?) {
        stopGetVolume()
        if (data == null) {
            callBack?.response(ResponseError.FAILED)
        } else {
            val tran =
                appDatabase.transactionDao()?.getByTranID(data.id)
            if (tran != null) {
                if ((data.volume ?: 0.0) > (tran.volume ?: 0.0))
                    tran.volume = data.volume
                pumpActivateEntity.needResume = false
                tran.sRegisterName = pumpActivateEntity.relayName
                tran.closeReason = data.closeReason
                tran.endEpoc = data.endEpoc
                tran.startEpoc = data.startEpoc
                tran.endTotalizer = data.endTotalizer
                tran.startTotalizer = data.startTotalizer
                val tranSaved = pumpActivateEntity.addTransaction(tran)
                appDatabase.transactionDao()
                    ?.update(tranSaved)
                appDatabase.pumpActivateDao()
                    ?.update(pumpActivateEntity)
                // For a closed transaction that is not a tank transfer, the finish happens only
                // inside checkUpdateLimit's onSuccess. Tank transfers, or data without a
                // closeReason, finish at once.
                if (!pumpActivateEntity.tankTransfer() && data.closeReason != null) {
                    checkUpdateLimit(appDatabase, pumpActivateEntity.userId, tran.volume ?: 0.0, tran.tankUnit, pumpActivateEntity.priceWithTax, pumpActivateEntity.networkPump,
                        object : ResponseSelect<Boolean> {
                            override fun onSuccess(bool: Boolean) {
                                onFinishTransaction.invoke(tran)
                                callBack?.response(ResponseError.SUCCESS)
                            }
                        })
                } else {
                    DebugLog.e("addTransactionTank Transfer:$tran")
                    onFinishTransaction.invoke(tran)
                    callBack?.response(ResponseError.SUCCESS)
                }
            } else callBack?.response(ResponseError.FAILED)
        }
    }

    /**
     * Safe calls make a repeated stop harmless, and clearing the field lets the next
     * startGetVolume create a new timer.
     */
    fun stopGetVolume() {
        mTimerGetVolume?.cancel()
        mTimerGetVolume?.purge()
        mTimerGetVolume = null
    }

    /**
     * Removes the pump from the service and deletes its row only when its relayID differs from
     * UserRepository.relayIDActivate.
     */
    fun checkRemovePump() {
        DebugLog.e("checkRemovePump:${pumpActivateEntity.relayID} ||User:${UserRepository.relayIDActivate}")
        if (pumpActivateEntity.relayID != UserRepository.relayIDActivate) {
            FuelCloudApp.instance.pumpService?.removePumpActivate(pumpActivateEntity.relayID)
            appDatabase.pumpActivateDao()
                ?.deleteByRelayID(pumpActivateEntity.relayID)
        }
    }

    /**
     * Returns the larger of the two volumes. For example, a transaction volume of 5.0 against a
     * pumpVolume of 4.8 returns 5.0.
     */
    fun getVolume(): Double {
        return if ((mCurrentTransaction?.volume ?: 0.0) > pumpActivateEntity.pumpVolume)
            mCurrentTransaction?.volume ?: 0.0
        else
            pumpActivateEntity.pumpVolume
    }

    /**
     * needUpdate true returns the cached value unchanged. Otherwise the source is the cached value
     * once the transaction is closed, or else its noFlowTimer. A source of null or 0..10 counts
     * the cache down; a larger source replaces it. For example, with a cache of 5 and a timer of 3
     * the call returns 4, while a timer of 25 sets and returns 25.
     */
    fun getNoFlowVolume(needUpdate: Boolean = true): Int {
        if (needUpdate) {
            DebugLog.d("NoFlow:$mCurrentNoFlow || ShowNoFlow:${pumpActivateEntity.showNoFlow}")
            return mCurrentNoFlow
        }
        val currentNoFlow =
            if (mCurrentTransaction?.closeReason != null) mCurrentNoFlow else mCurrentTransaction?.noFlowTimer
        return if (currentNoFlow == null || (currentNoFlow in 0..10)) {
            // At 0 the cache is returned as 0 without a decrement, so the count never goes
            // negative.
            if (mCurrentNoFlow > 0) mCurrentNoFlow--
            else return 0
            DebugLog.d("NoFlowVolume-mCurrentNoFlow:$mCurrentNoFlow || mTransactionNoFlow:$currentNoFlow |||| ShowNoFlow:${pumpActivateEntity.showNoFlow}")
            mCurrentNoFlow
        } else {
            mCurrentNoFlow = currentNoFlow
            DebugLog.d("NoFlowVolume:$currentNoFlow")
            // showNoFlow is only ever cleared here, when the value exceeds 10, and never set back
            // to true.
            if (currentNoFlow > 10) pumpActivateEntity.showNoFlow = false
            DebugLog.d("NoFlowVolume:$currentNoFlow")
            currentNoFlow
        }
    }
}
