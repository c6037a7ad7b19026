/*
 * Keeps the state of one activated pump: who is fuelling, which target, the preset, the timers and
 * the transaction that is open. startPump must run first, because it fills the target, user and
 * timer fields and builds or adopts the TransactionEntity held in mTransaction. The timer getters
 * then read transactionTimer, inactivityTimer and inactivityPumpingTimer against the clock, and
 * the isPumping flag decides which getter applies. addTransaction records each transaction
 * reported back and clears isPumping. The demo methods add simulated volume to the open
 * transaction, and pumpNeedResume and transactionDone read the flags set along this path.
 */
package android.fuelcloud.databases

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.sockets.enums.CommandType
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.formatVolumeDouble
import android.fuelcloud.utils.getCreatedDate
import android.fuelcloud.utils.getDateFromString
import android.fuelcloud.utils.getKFactorLCRByConfig
import android.location.Location
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Random
import java.util.UUID
import org.json.JSONObject

/**
 * The pump activated on a relay and the fill running on it, one row per relay in `pump_activate`,
 * so the fill can be resumed after the app restarts.
 */
@Entity(tableName = "pump_activate")
data class PumpActivateEntity(
    @PrimaryKey
    val relayID: String,
    val relayName: String,
    val deviceID: String,
    val tankID: String,
    val tankOffset: Int,
    val serial: String,
    val siteName: String,
    val productId: String,
    val productName: String,
    val unit: String,
    var lcrDevice: Boolean = false,
    val networkPump: Boolean = false,
    val mGroupId: Long = System.currentTimeMillis(),

    // Reset after pump activate
    var relaySessid: String? = null,
    var targetName: String? = null,
    var targetTankID: String? = null,
    var targetCompanyID: String? = null,
    var targetCompanyName: String? = null,
    var targetProductName: String? = null,
    var userId: String? = null,
    var mShiftID: String? = null,
    var presetValue: Double? = null,
    var capacity: Double = 0.0,
    var kFactor: Double = 0.0,
    var transactionId: String? = null,

    var inactivityTimer: Long = 0L,
    var inactivityPumpingTimer: Long = 0L,
    var fuelTimer: Long = 0L,
    var transactionTimer: Long = 0L,
    var pumpVolume: Double = 0.0,
    var isPumping: Boolean = false,
    var timeOut: Long = 0,
    var lcrSaleName: String? = null,
    var deviceInfo: String? = null,
    var priceWithTax: Double = 0.0,
    var mPresetType: String? = null,
    var mPresetVolume: String? = null,
    var userRole: Int = 1,
    var showNoFlow: Boolean = false,
    var showInactivate: Boolean = false,
    var mMapFieldData: ArrayList<FieldEntity> = ArrayList(),
    val listTransaction: ArrayList<TransactionEntity> = ArrayList(),
    var sendEndPump: Boolean = false,
    var errorCodeShow: Int = 0,
    var priceEnable: Boolean = false,
    var needResume: Boolean = true,
    @ColumnInfo(defaultValue = "TRUE")
    var autoClose: Boolean = true,
    //region IP Connect
    @ColumnInfo(name = "ip-connect", defaultValue = "192.168.21.5")
    var mIPConnect: String = "192.168.21.5"
    //endregion
) {

    // Room does not store this field because of @Ignore, so after the row is loaded it stays null
    // until startPump or addTransaction assigns it.
    @Ignore
    var mTransaction: TransactionEntity? = null

    // Prepends the entity to listTransaction unless an entry with the same id already exists. In
    // that case it is prepended only when its volume is larger, with null counted as 0, and the
    // older entry stays in the list. For example, with a stored volume of 5.0, a new 7.5 is added
    // and a new 4.0 is not. Either way the entity becomes mTransaction and the pumping and
    // inactivity flags are cleared.
    fun addTransaction(entity: TransactionEntity): TransactionEntity {
        if (entity.closeReason != null) {
            entity.tranFinish = true
        }
        val mOldTrans = listTransaction.firstOrNull { it.id == entity.id }
        mOldTrans?.let {
            if ((entity.volume ?: 0.0) > (it.volume ?: 0.0)) {
                listTransaction.add(0, entity)
            }
            DebugLog.e("Transaction Available:${it.id}")
        } ?: listTransaction.add(0, entity)
        showInactivate = false
        isPumping = false
        mTransaction = entity
        return entity
    }

    // Returns null unless fuelTimer is set and the pump is running. fuelTimer counts minutes from
    // transactionTimer, so with fuelTimer 5 and a start 120000 ms ago the result is 300000 -
    // 120000 = 180000 ms. A deadline that has passed returns 0.
    fun getRemainingFuel(): Long? {
        return if (fuelTimer != 0L) {
            if (isPumping) {
                val timeNow = transactionTimer + (fuelTimer * 60 * 1000) - System.currentTimeMillis()
                if (timeNow<0) 0L else timeNow
            } else null
        } else null
    }

    // Returns null while pumping or when timeOut is 0. timeOut counts seconds from
    // inactivityTimer, so with timeOut 90 and 30 s elapsed the result is 60000 ms, never less than
    // 0.
    fun getRemainingActivate(): Long? {
        return if (timeOut != 0L) {
            if (!isPumping) {
                val timeNow = (inactivityTimer + (timeOut*1000) - System.currentTimeMillis())
                if (timeNow<0) 0L else timeNow
            } else null
        } else null
    }
    // Uses a fixed 20000 ms window from inactivityPumpingTimer, which startPump resets. If 5000 ms
    // have passed, 15000 ms remain. The result is null when not pumping.
    val remainingPumpingActivate: Long? get() {
        return if (isPumping) {
            val timeNow = (inactivityPumpingTimer + 20000) - System.currentTimeMillis()
            if (timeNow<0) 0L else timeNow
        } else null
    }

    // Resets the per-fill state, takes the target details from a VehicleEntity or TankEntity, and
    // stamps the timers. It then sets this.mTransaction to a freshly built transaction for the
    // fixed serial on a non-LCR relay, or to the one passed in otherwise, and copies the
    // activation fields onto it.
    fun startPump(
        relay: RelayEntity?,
        target: Any?,
        mTransaction: TransactionEntity?,
        jsonStartPump: JSONObject,
        jsonDevice: JSONObject?,
        user: UserEntity?,
        location: Location?,
    ): TransactionEntity? {
        DebugLog.e("jsonStartPump:$jsonStartPump")
        // optString falls back to "", so newTransId is never null. The later null-safe checks on
        // it therefore only test for an empty string.
        val newTransId = jsonStartPump.optString("trans_id", "")
        // The id of the passed transaction is kept when it is non-blank. Otherwise the trans_id
        // from the JSON is used, which may be empty.
        this.transactionId = if (mTransaction?.id.isNullOrEmpty() || mTransaction == null || mTransaction.id.isNullOrBlank())
            newTransId else mTransaction.id
        // The fallback 9.999999E6 marks an absent limit. The check at presetValue maps this value,
        // zero and negatives to null, while for example 50.0 stays as the preset.
        val mVolumeLimit = jsonStartPump.optDouble("volume_limit", 9.999999E6)
        needResume = true
        mPresetType = jsonStartPump.optString("preset_unit", "")
        mPresetVolume = jsonStartPump.optString("preset_value", "")
        showInactivate = false
        showNoFlow = false
        // The field list is rebuilt on every start so answers from an earlier fill are not carried
        // over.
        mMapFieldData = ArrayList()
        inactivityPumpingTimer = System.currentTimeMillis()

        if (user != null) {
            // Only driverType 1 copies additions, and it passes whether the target is a vehicle.
            // Each field is copied into a new FieldEntity.
            if (user.driverType == 1 && target != null) {
                user.hasAdditions(target is VehicleEntity)
                    ?.forEach {
                        val mFieldEntity = FieldEntity().apply {
                            this.answer = it.answer
                            this.id = it.id
                            this.columnName = it.columnName
                            this.label = it.label
                            this.fieldType = it.fieldType
                            this.mPrinted = it.mPrinted
                            this.required = it.required
                            this.targetType = it.targetType
                            mAskInternalPump = it.mAskInternalPump
                            mAskNetworkPump = it.mAskNetworkPump
                        }
                        mMapFieldData.add(mFieldEntity)
                    }
            }
        }
        // A transaction_id field is appended only when the JSON supplied a non-empty trans_id.
        newTransId?.takeIf { it.isNotEmpty() }?.let { newT ->
            FieldEntity().apply {
                answer = newT
                id = "transaction_id"
            }
        }.apply {
            this?.let { mMapFieldData.add(it) }
        }

        presetValue = if (mVolumeLimit > 0.0 && mVolumeLimit != 9.999999E6)
            mVolumeLimit else null
        deviceInfo = jsonDevice?.toString()
        // For LCR relays kFactor comes from the decimals value in the device JSON, or from 0 when
        // it is absent.
        if (lcrDevice) {
            lcrSaleName = mTransaction?.lcrSaleNumber
            kFactor = getKFactorLCRByConfig(
                jsonDevice?.optInt(CommandType.GET_DECIMALS.sName, 0) ?: 0
            )
        }

        // driverType 2 replaces any target with the name "Admin" and no target ids. The same role
        // later makes userRole 2, which stops pumpNeedResume from returning true.
        if (user != null && user.driverType == 2) {
            targetName = "Admin"
            targetCompanyID = null
            targetCompanyName = null
            targetTankID = null
            targetProductName = null
        } else if (target != null) {
            if (target is VehicleEntity) {
                targetName = target.name
                val vehicleCapacity = target.capacity
                // A capacity that is null, NaN or not positive is stored as 0.0. Otherwise it is
                // converted to the tank's inventory unit.
                capacity =
                    if (vehicleCapacity == null || vehicleCapacity.isNaN() || vehicleCapacity <= 0.0) 0.0
                    else target.getCapacityByUnit(relay?.tankEntity?.getInventoryUnit)
                targetCompanyID = null
                targetCompanyName = null
                targetTankID = null
                targetProductName = target.product?.get(0)?.name
            } else if (target is TankEntity) {
                targetName = target.name
                targetCompanyID = target.companyID
                targetCompanyName = target.companyName
                targetTankID = target.id
                // The product object's name is preferred, with the tank's own productName as the
                // fallback.
                targetProductName = target.product?.name ?: target.productName
            }
        } else {
            targetCompanyID = null
            targetCompanyName = null
            targetTankID = null
            targetProductName = null
        }

        sendEndPump = false
        priceWithTax = relay?.tankEntity?.priceWithTax ?: 0.0
        userId = user?.id
        priceEnable = relay?.priceEnable() ?: false
        fuelTimer = user?.fuelTimer ?: 0L
        // transactionTimer is the start that getRemainingFuel counts from. Setting isPumping
        // switches the timer getters from the activation timeout to the fuel timer.
        transactionTimer = System.currentTimeMillis()
        relaySessid = user?.sessid
        isPumping = true

        // On this path the passed transaction is replaced by a new one. When the server gave no
        // trans_id, a random UUID becomes its id. created is in seconds and createdTime in ms, so
        // 123456789 ms gives created 123456.
        if (serial == "0000000000000000" && !lcrDevice) {
            this.mTransaction = TransactionEntity()
            if (newTransId.isNullOrEmpty()) this.transactionId = UUID.randomUUID().toString()
            if (newTransId.isNullOrBlank()) this.transactionId = UUID.randomUUID().toString()
            this.mTransaction?.created = transactionTimer / 1000
            this.mTransaction?.createdTime = transactionTimer

            this.mTransaction?.startEpoc = transactionTimer / 1000
            this.mTransaction?.createdString = getCreatedDate()
            this.mTransaction?.id = transactionId!!
        } else {
            this.mTransaction = mTransaction
        }
        // offline is 1 exactly when the JSON carried no trans_id.
        if (newTransId.isNullOrEmpty())
            this.mTransaction?.offline = 1
        else this.mTransaction?.offline = 0

        pumpVolume = 0.0
        this.mTransaction?.productName = targetProductName
        this.mTransaction?.serial = serial
        this.mTransaction?.productID = targetTankID
        userRole = user?.driverType ?: 1
        // Fills a missing created value. An empty createdString is restamped with the current
        // time, a non-empty one is parsed, and a null one leaves created unset.
        if (this.mTransaction?.created == null) {
            if (this.mTransaction?.createdString != null && this.mTransaction?.createdString?.length == 0) {
                this.mTransaction?.created = transactionTimer / 1000
                this.mTransaction?.createdTime = transactionTimer
                this.mTransaction?.createdString = getCreatedDate()
            } else this.mTransaction?.createdString?.let {
                val mDate = getDateFromString(it)
                this.mTransaction?.created = mDate.time / 1000
                this.mTransaction?.createdTime = mDate.time
            }
        }
        // Inside this block an unqualified mTransaction means the method parameter, not this
        // entity's property. That is why lcrSaleNumber is read from the passed transaction.
        this.mTransaction?.apply {
            id = transactionId!!
            relaySessID = relaySessid
            destinationID = targetTankID
            deviceId = this@PumpActivateEntity.deviceID
            driverId = userId
            tankId = tankID
            relayID = this@PumpActivateEntity.relayID
            price = relay?.tankEntity?.price
            // groupID comes from mGroupId, which is fixed when the row is created, so every fill
            // on this row shares it.
            groupID = this@PumpActivateEntity.mGroupId.toString()
            tankOffset = relay?.tankOffset
            destinationCompanyName = targetCompanyName
            destinationCompanyID = targetCompanyID
            targetProductName = this@PumpActivateEntity.targetProductName
            latitude = location?.let { loc ->
                (jsonStartPump.optString(
                    "latitude",
                    loc.latitude.toString()
                )) ?: loc.latitude.toString()
            }
            longitude = location?.let { loc ->
                (jsonStartPump.optString(
                    "longitude",
                    loc.longitude.toString()
                )
                    ?: loc.longitude.toString()) ?: loc.longitude.toString()
            }
            targetName = this@PumpActivateEntity.targetName
            if (target is VehicleEntity) {
                vehicleId = target.id
            }
            if (mMapFieldData.isNotEmpty()) {
                fields = mMapFieldData
            }

            location?.let {
                latitude = it.latitude.toString()
                longitude = it.longitude.toString()
            }

            source = if (lcrDevice) "LCR" else "CloudBox"
            tax = relay?.tankEntity?.taxRatePerUnit
            lcrSaleNumber = mTransaction?.lcrSaleNumber
            price = relay?.tankEntity?.price
            tankUnit = relay?.tankEntity?.getInventoryUnit

            if (mMapFieldData.isNotEmpty()) {
                fields = mMapFieldData
            }
            // These are the last coordinate assignments, so they decide the stored values. The
            // values come from the location, or null when there is none.
            this.longitude = location?.longitude?.toString()
            this.latitude = location?.latitude?.toString()
        }
        // The result is null when no transaction was passed and the fixed-serial branch did not
        // build one.
        return this.mTransaction
    }

    // The two branches return different units: fuelTimer is in minutes and timeOut in seconds, as
    // the remaining-time getters treat them.
    fun getTimeOutApp():Long{
        return if (isPumping){
             fuelTimer
        } else timeOut
    }

    // A fill counts as a tank transfer only when both the target company id and the target tank id
    // were set by startPump from a TankEntity.
    fun tankTransfer(): Boolean {
        return targetCompanyID != null && targetTankID != null
    }
    // With more than one recorded transaction, it checks whether any of them has both a
    // destination company name and id. With zero or one, it falls back to the current target
    // fields.
    fun containsTankTransfer(): Boolean {
        if (listTransaction.size > 1){
            return listTransaction.firstOrNull {
                it.destinationCompanyName != null &&
                it.destinationCompanyID != null
            } != null
        }
        return targetCompanyID != null && targetTankID != null
    }

    // Forces pump_off and then runs one last tick with fromEndDemo set, so that tick leaves
    // endEpoc and closeReason untouched.
    fun endDemo(command: IResponseCommand<TransactionEntity>?){
        DebugLog.e("End Demo")
        mTransaction?.pumpStatus = "pump_off"
        dataDemoPump(command, true)
    }

    // Each call with pump_on adds 0, 1.124 or 2.248 (nextInt(3) times 1.124) and rounds with
    // kFactor. The volume is capped at a non-zero preset, which also closes the transaction. For
    // example, with preset 10 and volume 9.0, adding 2.248 gives 11.248, which becomes 10 with
    // closeReason 0.
    fun dataDemoPump(command: IResponseCommand<TransactionEntity>?, fromEndDemo:Boolean= false) {
        val random = Random()
        mTransaction?.noFlowTimer = 72000
        mTransaction?.pumpRate = 50.0
        if (mTransaction?.pumpStatus == "pump_on") {
            pumpVolume += random.nextInt(3).times(1.124)
            pumpVolume = pumpVolume.formatVolumeDouble(kFactor)
            presetValue?.let {
                if (pumpVolume >= it && it != 0.0) {
                    pumpVolume = it
                    if (!fromEndDemo) {
                        mTransaction?.endEpoc = System.currentTimeMillis() / 1000
                        mTransaction?.closeReason = 0
                    }
                }
            }
            mTransaction?.volume = pumpVolume
        } else {
            if (!fromEndDemo) {
                mTransaction?.endEpoc = System.currentTimeMillis() / 1000
                mTransaction?.closeReason = 0
            }
        }

        // With a non-zero preset, reaching it or being already off marks the transaction pump_off.
        // Volume is set to the preset only when it was reached.
        presetValue?.let {
            if (!it.isNaN() && it != 0.0) {
                if (pumpVolume >= (it ?: 0.0)
                    || mTransaction?.pumpStatus == "pump_off"
                ) {
                    mTransaction?.pumpStatus = "pump_off"
                    if (pumpVolume >= (it ?: 0.0)) {
                        mTransaction?.volume = presetValue
                    }
                    if (!fromEndDemo) {
                        mTransaction?.endEpoc = System.currentTimeMillis() / 1000
                        mTransaction?.closeReason = 0
                    }
                }
            }
        }

        // The response always reports SUCCESS, even when mTransaction is null.
        command?.response(
            errorType = ResponseError.SUCCESS,
            data = mTransaction
        )
    }

    fun returnErrorCode(): Int {
        val errorCode = errorCodeShow
        DebugLog.e("errorCodeShow:$errorCode")
        //If errorCode == 203 -> return success
        return if (errorCode == 203) 0 else errorCode
    }
    // Returns true only when needResume is set, the role is not 2, and the relay is not the fixed
    // serial without LCR. startPump sets needResume back to true.
    fun pumpNeedResume(): Boolean {
        if (needResume) {
            if (userRole == 2) {
                return false
            }
            if (!lcrDevice && serial == "0000000000000000") {
                return false
            }
            return needResume
        }
        return false
    }

    // networkPump, autoClose, mIPConnect and inactivityPumpingTimer are not included in this text.
    override fun toString(): String {
        return "PumpActivate(relayID='$relayID', relayName='$relayName', deviceID='$deviceID', " +
                "tankID='$tankID', tankOffset=$tankOffset, serial='$serial', siteName='$siteName', " +
                "productId='$productId', productName='$productName', unit='$unit', lcrDevice=$lcrDevice, " +
                "mGroupId=$mGroupId, relaySessid=$relaySessid, targetName=$targetName, " +
                "targetTankID=$targetTankID, targetCompanyID=$targetCompanyID, " +
                "targetCompanyName=$targetCompanyName, targetProductName=$targetProductName, " +
                "userId=$userId, mShiftID=$mShiftID, presetValue=$presetValue, capacity=$capacity, " +
                "kFactor=$kFactor, transactionId=$transactionId, inactivityTimer=$inactivityTimer, " +
                "fuelTimer=$fuelTimer, transactionTimer=$transactionTimer, pumpVolume=$pumpVolume, " +
                "isPumping=$isPumping, timeOut=$timeOut, lcrSaleName=$lcrSaleName, " +
                "deviceInfo=$deviceInfo, priceWithTax=$priceWithTax, mPresetType=$mPresetType, " +
                "mPresetVolume=$mPresetVolume, userRole=$userRole, showNoFlow=$showNoFlow, " +
                "showInactivate=$showInactivate, mMapFieldData=$mMapFieldData, " +
                "listTransaction=$listTransaction, sendEndPump=$sendEndPump, " +
                "errorCodeShow=$errorCodeShow, priceEnable=$priceEnable, needResume=$needResume, " +
                "mTransaction=$mTransaction)"
    }

    // Returns false only while pumping with no closeReason, which includes the case where
    // mTransaction is null. A pump that is not running always counts as done.
    fun transactionDone(): Boolean {
        val isP = isPumping
        val close = mTransaction?.closeReason
        val id = transactionId
        val offset = tankOffset
        DebugLog.e("isPumping:$isP ||CloseReason:$close||ID:$id||Offset:$offset")
        return when {
            !isPumping -> true
            mTransaction?.closeReason == null -> false
            else -> true
        }
    }

    // Returns true only while mIPConnect still equals its column default.
    fun connectAPMode(): Boolean {
        DebugLog.e("connectAPMode:$mIPConnect")
        return  mIPConnect == "192.168.21.5"
    }
}
