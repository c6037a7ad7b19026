/*
 * Holds a snapshot of one pump's fueling state for the pumping screen and turns it into display
 * text, colors, limit figures and dialog models. The constructor takes the user, relay, pump item
 * and screen flags. init then copies volume, status, flow rate, starting totalizer, decimal count,
 * close reason and no-flow timer from the pump item's current transaction into mutable fields, and
 * the getters read those fields. Volume formatting goes through getKFactor, which uses the decimal
 * field for LCR relays and the relay's kfactor otherwise. getErrorCodeFuel derives an error code
 * from a pump item, and showErrorCode maps this instance's errorCode to a dialog.
 */
package android.fuelcloud.com.anonymusflow.pumping.data

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.data.PumpItem
import android.fuelcloud.com.models.LimitsDetailsModel
import android.fuelcloud.com.theme.PumpBeginColor
import android.fuelcloud.com.theme.PumpProgressColor
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.formatVolumeCB
import android.fuelcloud.com.utils.getTimeRemaining
import android.fuelcloud.com.utils.getUnitNameByKey
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.PumpActivateEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.formatVolumeDouble

import androidx.compose.ui.graphics.Color

data class PumpingData(
        val userEntity: UserEntity?,
        val relayEntity: RelayEntity?,
        val pumpItem: PumpItem?,
        val errorCode: Int = 0,
        val isEndProduct: Boolean = true,
        val autoReturnConfig: Boolean = false,
        val onePumpRelayID: String? = null,
        val appDatabase: AppDatabase,
        val isLimitTran: Boolean = false,
        val messageLoading: String? = null,
        val limitData: LimitsDetailsModel?,
        val mCurrentVolume: Double = 0.0,
        val timeFuel: Long = System.currentTimeMillis(),
        val deviceNoFlowTimer: Long = 0,
        val mCurrentCommand: String = "",
        /** Whether the loading dialog (code 1) shows while a command runs. */
        val showModalError: Boolean = true,
) {
    /**
     * fuelingInProgress treats any value other than "pump_on" as a pump that is no longer pumping.
     */
    var pumpStatus: String? = "pump_on"
    /**
     * Starts at the configured deviceNoFlowTimer, but init overwrites it with the transaction's
     * timer, or with 0 when that timer is null. fuelingInProgress then compares the two values.
     */
    var noFlowTimer: Long = deviceNoFlowTimer
    var pumpVolume: Double = 0.0
    var flowRate: Double = 0.0
    var totalizer: Double = 0.0
    var decimal: Int = 0
    var closeReason: Int? = null
    var pumpActivate: PumpActivateEntity? = null

    /**
     * Without a current transaction, only pumpVolume and pumpActivate are set. decimal then stays
     * 0, which getKFactor maps to 1000.0 on LCR relays.
     */
    init {
        this.pumpStatus = "pump_on"
        this.noFlowTimer = deviceNoFlowTimer
        this.pumpItem?.let {
            this.pumpVolume = it.getVolume()
            it.mCurrentTransaction?.let { tran ->
                this.pumpStatus = tran.pumpStatus ?: "pump_on"
                this.flowRate = tran.pumpRate
                this.totalizer = tran.startTotalizer?.toDouble() ?: 0.0
                // A null lcrDecimal gives 2, which getKFactor maps to a factor of 1.0.
                this.decimal = tran.lcrDecimal?.toDouble()?.toInt() ?: 2
                this.closeReason = tran.closeReason
                this.noFlowTimer = tran.noFlowTimer?.toLong() ?: 0L
                DebugLog.e("Pumping Info: ID: ${tran.id} ||Offset: ${tran.tankOffset}|| pumpVolume:${tran.volume} ||pumpStatus:${pumpStatus} ||flowRate:${flowRate} ||closeReason:${closeReason} ||noFlowTimer:${noFlowTimer}")
            }
        }
        // Taken from the pump item whether or not a transaction exists, so preset, capacity and
        // limit checks work before fueling starts.
        this.pumpActivate = pumpItem?.pumpActivateEntity
    }

    fun getCurrentVolume(): Double {
        return pumpVolume
    }

    /**
     * Returns null unless both the preset volume and the preset type are non-empty. Type "$" gives
     * "$25". Any other type gives "25" followed by the inventory unit.
     */
    fun getPreset(): String? {
        return if (pumpActivate?.mPresetVolume == null
                || pumpActivate?.mPresetVolume?.isEmpty() == true
                || pumpActivate?.mPresetType == null
                || pumpActivate?.mPresetType?.isEmpty() == true) {
            null
        } else {
            if (pumpActivate?.mPresetType.equals("\$")) {
                "\$" + (pumpActivate?.mPresetVolume ?: "")
            } else {
                "${pumpActivate?.mPresetVolume ?: ""} ${getUnitName()}"
            }
        }
    }

    fun enablePrice(): Boolean {
        return relayEntity?.priceEnable() ?: false
    }

    /**
     * Fills placeholder [1] with the tank's price with tax (1.0 when there is none) and
     * placeholder [2] with the unit name. Returns null when the relay has pricing off.
     */
    fun pricePerUnit(context: Context): String? {
        return if (enablePrice()) {
            val pricePerUnitFormat = context.getString(R.string.price_per_unit_format)
            pricePerUnitFormat.replace("[1]", "${(relayEntity?.tankEntity?.priceWithTax ?: 1.0).formatVolumeDouble(100.0)}")
                    .replace("[2]", getUnitName())
        } else {
            null
        }
    }

    fun isLcrPump(): Boolean {
        return relayEntity?.isLCR() ?: false
    }

    /**
     * With isPrice and pricing on, shows volume times price, so 10 × 3.5 gives "$35" formatted
     * with factor 100.0. With isPrice but no pricing, it shows the bare volume. Without isPrice,
     * it shows the volume plus the unit.
     */
    fun volumeCount(isPrice: Boolean): String {
        return if (isPrice) {
            if (enablePrice()) {
                "\$${formatVolumeCB(this.pumpVolume * (relayEntity?.tankEntity?.priceWithTax ?: 1.0), 100.0)}"
            } else {
                formatVolumeCB(this.pumpVolume, getKFactor())
            }
        } else {
            "${formatVolumeCB(this.pumpVolume, getKFactor())} ${getUnitName()}"
        }
    }

    fun getProductName(): String {
        return relayEntity?.tankEntity?.product?.name ?: relayEntity?.tankEntity?.productName ?: ""
    }

    fun getTankName(): String {
        return relayEntity?.tankEntity?.name ?: ""
    }

    fun getRelayName(): String {
        return relayEntity?.name ?: ""
    }

    fun getUnitName(): String {
        return relayEntity?.tankEntity?.getInventoryUnit ?: ""
    }

    fun getUnitNameFull(mContext: Context): String {
        return getUnitNameByKey(relayEntity?.tankEntity?.getInventoryUnit, context = mContext).lowercase()
    }

    /**
     * On LCR relays the factor depends on decimal: 0 gives 1000.0, 1 gives 10.0, 2 gives 1.0 and
     * any other value gives 10.0. Other relays use their own kfactor, or 0.0 when there is no
     * relay.
     */
    fun getKFactor(): Double {
        return if (isLcrPump()) {
            when (decimal) {
                1 -> 10.0
                2 -> 1.0
                0 -> 1000.0
                else -> 10.0
            }
        } else {
            relayEntity?.kfactor ?: 0.0
        }
    }

    /**
     * Adds the dispensed volume to the totalizer reading taken at the start of the transaction.
     */
    fun getTotalizer(): String {
        return formatVolumeCB(this.pumpVolume + this.totalizer, getKFactor())
    }

    fun getFlowrate(): String {
        return flowRate.toString()
    }

    fun getFlowrateUnit(context: Context): String {
        val min = context.getString(R.string.min)
        return "${getUnitName()}/${min}"
    }

    fun getEndNameButton(context: Context): String {
        return if (isLcrPump()) {
            context.getString(R.string.end_product)
        } else {
            context.getString(R.string.End)
        }
    }

    /**
     * Never true for LCR relays. Otherwise it needs a driverType 1 user, an unset one-pump mode ID
     * and autoReturnConfig enabled.
     */
    fun canMultiple(): Boolean {
        return if (isLcrPump()) {
            false
        } else {
            (userEntity?.driverType == 1)
                    && AppSettings.onePumpModeID.isNullOrEmpty()
                    && autoReturnConfig
        }
    }

    /**
     * True only when remainingPumpingActivate is exactly 0. A null value gives false.
     */
    fun getAutoReturnPumpList(item: PumpItem?): Boolean {
        val returnToPump = item?.pumpActivateEntity?.remainingPumpingActivate
        return returnToPump != null && returnToPump == 0L
    }

    /**
     * For no-flow transactions, the screen moves on when the no-flow volume is 0 or above 10, that
     * is, outside the 1..10 window in which getErrorCodeFuel may raise code 8. Other cases,
     * including having no transaction, defer to pumpActivate.transactionDone.
     */
    fun checkMoveScreen(): Boolean {
        return this.pumpItem?.mCurrentTransaction?.let { tran ->
            if (tran.noFlowTransaction()) {
                this.pumpItem.getNoFlowVolume() == 0 || this.pumpItem.getNoFlowVolume() > 10
            } else {
                this.pumpActivate?.transactionDone() ?: false
            }
        } ?: (this.pumpActivate?.transactionDone() ?: false)
    }

    /**
     * Returns false when there is no activation entity.
     */
    fun checkPumpDone(): Boolean {
        return this.pumpActivate?.run { !this.isPumping } ?: false
    }

    /**
     * Users with driverType 2 (see isAdmin) show "Admin" instead of the activation's target name.
     */
    fun getTargetName(): String {
        return when {
            this.isAdmin() -> "Admin"
            else -> this.pumpItem?.pumpActivateEntity?.targetName ?: ""
        }
    }

    /**
     * After a close reason is set or the status leaves "pump_on", fueling still counts as in
     * progress unless the transaction is a no-flow one. While the pump is open, zero volume means
     * not started. Otherwise it stays true until the timer drops more than one below its
     * configured start: with a start of 30, a timer of 29 gives true and 28 gives false.
     */
    fun fuelingInProgress(): Boolean {
        return if (closeReason != null || pumpStatus != "pump_on") {
            pumpItem?.mCurrentTransaction?.noFlowTransaction() != true
        } else if (pumpVolume == 0.0) {
            false
        } else {
            noFlowTimer >= deviceNoFlowTimer - 1
        }
    }

    fun isTankTransfer(): Boolean {
        return this.pumpItem?.pumpActivateEntity?.run {
            this.tankTransfer()
        } ?: false
    }

    fun isAdmin(): Boolean {
        return this.userEntity?.run {
            this.driverType == 2
        } ?: false
    }

    /**
     * Returns null for tank transfers, admins, a missing limit or an active preset. Otherwise
     * limitData is returned only when capacity is 0 or at least the limit volume. With a limit of
     * 40, capacity 50 returns the limit and capacity 30 returns null.
     */
    fun getLimits(): LimitsDetailsModel? {
        return if (isTankTransfer() || isAdmin() || limitData == null) {
            null
        } else {
            if (!this.pumpActivate?.mPresetVolume.isNullOrEmpty() && pumpActivate?.mPresetType != null) {
                null
            } else {
                val capacity = this.pumpActivate?.capacity ?: 0.0
                val volumeLimit = getLimitVolume()
                DebugLog.e("capacity$capacity ||volumeLimit:$volumeLimit ||mPresetVolume:${this.pumpActivate?.mPresetVolume}")
                if (capacity == 0.0 || capacity >= volumeLimit) limitData else null
            }
        }
    }

    /**
     * 9999999.0 acts as "no volume cap" for a missing limit or a "transaction" limit. An "amount"
     * limit uses remain directly. Any other type divides remain by the price with tax, so 70 / 3.5
     * gives 20.
     */
    fun getLimitVolume(): Double {
        return when {
            limitData == null -> {
                9999999.0
            }

            limitData.type == "transaction" -> {
                9999999.0
            }

            limitData.type == "amount" -> {
                limitData.remain.toDouble()
            }

            else -> {
                (limitData.remain.toDouble() / (relayEntity?.tankEntity?.priceWithTax ?: 1.0)).formatVolumeDouble(100.0)
            }
        }
    }

    /**
     * For code 34 it shows the remaining fuel divided by 1000 as an integer, so 45000 gives "45".
     * Any other code shows the pump item's current no-flow value, or "1" when there is none.
     */
    fun getTimeRemain(errorCode: Int): String {
        return if (errorCode == 34) {
            "${(pumpActivate?.getRemainingFuel() ?: 0).toInt() / 1000}"
        } else {
            "${this.pumpItem?.mCurrentNoFlow ?: "1"}"
        }
    }

    /**
     * A failed transaction carrying error 202 or 203 always yields 203, before any limit checks
     * run.
     */
    fun getErrorCodeFuel(item: PumpItem?): Int {
        val isError = (item?.mCurrentTransaction?.run {
            !this.status
        } ?: false)
        if (isError && item?.mCurrentTransaction?.errorCode == 202) {
            return 203
        } else if (isError && item?.mCurrentTransaction?.errorCode == 203) {
            return 203
        }
        var code = this.errorCode
        // Check limit
        if (errorCode == 0 || errorCode == 34 || errorCode == 8) {
            val remaining = item?.pumpActivateEntity?.getRemainingFuel()
            // When remaining is in [0, 11000) and at least 1000, the code is 34 only if
            // showInactivate is false, and 0 otherwise, including when it is null. So 5000 gives
            // 34 when showInactivate is false. Below 1000, no-flow transactions give 33 and others
            // give 9.
            code = if (remaining != null && remaining >= 0 && remaining < 11000) {
                if (remaining >= 1000) {
                    if (this.pumpActivate?.showInactivate == false) {
                        34
                    } else {
                        0
                    }
                } else {
                    if (item?.mCurrentTransaction?.noFlowTransaction() == true) 33 else 9
                }
            } else {
                // A null item yields Int.MAX_VALUE, which reaches the last branch and gives 0. A
                // value in 1..10 gives 8 only when showNoFlow is false. Values below 1 give 33 if
                // the pump is on with a close reason set, and 1 otherwise. Values above 10 give 33
                // for no-flow transactions and 0 otherwise.
                val noFlowValue = item?.getNoFlowVolume(false) ?: Int.MAX_VALUE
                DebugLog.e("Current noFlowTimer:$noFlowValue ||Show:${this.pumpActivate?.showNoFlow}")
                if (noFlowValue in 1..10) {
                    if (this.pumpActivate?.showNoFlow == false) 8 else 0
                } else {
                    if (noFlowValue < 1) {
                        if (item?.mCurrentTransaction?.pumpStatus == "pump_on" && item.mCurrentTransaction?.closeReason != null) {
                            33
                        } else 1
                    } else {
                        if (item?.mCurrentTransaction?.noFlowTransaction() == true) {
                            33
                        } else 0
                    }
                }
            }
        }
        return code
    }

    /**
     * Returns null for tank transfers, admins, zero or NaN capacity, a set preset volume, or
     * capacity at or above the limit volume. Otherwise it returns the capacity formatted with the
     * current k-factor.
     */
    fun getCapacity(): String? {
        return if (isTankTransfer() || isAdmin()) {
            null
        } else {
            val capacity = this.pumpActivate?.capacity ?: 0.0
            val presetVolume = pumpActivate?.presetValue ?: 0.0
            if (capacity == 0.0 || capacity.isNaN()) {
                null
            } else if (!pumpActivate?.mPresetVolume.isNullOrEmpty()) {
                null
            } else {
                if (capacity > presetVolume
                        && pumpActivate?.mPresetVolume?.isNotEmpty() == true
                        && pumpActivate?.mPresetType != null) {
                    null
                } else {
                    if (capacity >= getLimitVolume()) {
                        null
                    } else formatVolumeCB(capacity, getKFactor())
                }
            }
        }
    }

    /**
     * Background and text colors both follow fuelingInProgress, so they switch together.
     */
    fun getBackgroundColor() = if (fuelingInProgress()) PumpProgressColor else PumpBeginColor

    fun getTextPumpColor() = if (fuelingInProgress()) Color.White else Color.Black

    /**
     * Codes 8 and 34 build the same timeout dialog, and only the title differs. Its countdown
     * comes from getTimeRemain. Codes 9 and 33 produce no dialog.
     */
    fun showErrorCode(context: Context): DialogModel? {
        return when (errorCode) {
            8, 34 -> {
                DialogModel(MODALS.TIMEOUT_ACTIVATE, errorCode.toString(), stringMessage = context.getString(R.string.no_activity_msg),
                        stringTitle = context.getString(if (errorCode == 8)
                            R.string.no_flow_title else R.string.trans_time_limit),
                        errorType = DialogType.WARNING, stringButtonOK = context.getString(R.string.Okay),
                        timeRemaining = getTimeRemaining(getTimeRemain(this.errorCode), context))
            }

            9, 33 -> {
                null
            }

            // The loading dialog can be hidden through showModalError. Every other code always
            // builds a dialog.
            1 -> if (showModalError) createDialogModel(context, errorCode = errorCode, fixedMessage = messageLoading) else null

            else -> {
                createDialogModel(context, errorCode = errorCode, fixedMessage = messageLoading)
            }
        }
    }

    /**
     * Applies only to driverType 1 users with returnToPumpScreen set to 1. Online it always
     * returns true. Offline it returns true only when this is not a limit transaction.
     */
    fun showFillAnOther(): Boolean {
        DebugLog.e("isLimitTran:$isLimitTran ||AllowReturnPump${this.userEntity?.returnToPumpScreen} ||ID:${userEntity?.id}||Name:${userEntity?.name}")
        return if (userEntity?.driverType == 1 && userEntity.returnToPumpScreen == 1) {
            if (NetworkHelper.netAvailable) true else {
                isLimitTran.not()
            }
        } else false
    }

    /**
     * Always false for LCR relays. Without a preset, it is true when the relay name is under 12
     * characters or pricing is on. With a preset, it is false when the relay name is at least as
     * long as the product name, and true otherwise.
     */
    fun enableTankInfoFillToConstraints(): Boolean {
        val relayName = this.getRelayName()
        val productName = this.getProductName()
        val isHockSwing = isLcrPump()
        if (isHockSwing) {
            return false
        } else {
            // Check preset
            val preset = this.getPreset()
            if (preset.isNullOrEmpty()) {
                if (relayName.length < 12) {
                    return true
                } else {
                    if (enablePrice()) {
                        return true
                    } else return false
                }
            } else {
                if (relayName.length >= productName.length) {
                    return false
                } else {
                    return if (productName.length < 12) true else {
                        enablePrice()
                        true
                    }
                }
            }
        }
    }

}
