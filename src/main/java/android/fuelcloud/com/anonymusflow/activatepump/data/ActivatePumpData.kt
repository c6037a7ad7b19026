package android.fuelcloud.com.anonymusflow.activatepump.data

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.utils.getLimitsData
import android.fuelcloud.com.utils.getUnitNameByKey
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.databases.VehicleEntity
import android.fuelcloud.utils.removeTrailingZeros
import android.fuelcloud.utils.roundOffDecimal
import java.util.Locale

/**
 * State of the Activate screen: the logged-in relay, driver and chosen target (vehicle or tank),
 * and the optional preset. presetVolume is the preset's type (0 volume, 1 price) and presetValue
 * the amount typed for it; an empty presetValue means no preset.
 * errorCode: 0 idle, 1 loading, anything else a dialog.
 */
data class ActivatePumpData(
    val mCurrentRelayLogin: RelayEntity?,
    val driverTankLogin: UserEntity?,
    val mCurrentTargetPump: Any?,
    val hasNetwork: Boolean,
    val showPreset: Boolean = false,
    val presetValue: String = "",
    val presetVolume: Int = 0,
    val errorCode: Int = 0,
    val message: String = "",
    val errorCB: Int = 0,
    val isActivatePump: Boolean = false
) {
    val relayName: String
        get() = mCurrentRelayLogin?.name ?: ""

    val productName: String
        get() = mCurrentRelayLogin?.tankEntity?.product?.name
            ?: mCurrentRelayLogin?.tankEntity?.productName ?: ""

    val driverName: String
        get() = driverTankLogin?.name ?: ""

    val targetName: String
        get() = when (val target = mCurrentTargetPump) {
            is VehicleEntity -> target.name
            is TankEntity -> target.name
            else -> ""
        }

    /** The product the target takes: the vehicle's first product, or the receiving tank's. */
    val targetProduct: String
        get() = when (val target = mCurrentTargetPump) {
            is VehicleEntity -> target.product?.firstOrNull()?.name ?: ""
            is TankEntity -> target.product?.name ?: target.productName ?: ""
            else -> ""
        }

    val isLCR: Boolean
        get() = mCurrentRelayLogin?.isLCR() ?: false

    val isTankTransfer: Boolean
        get() = mCurrentTargetPump is TankEntity

    private val unitName: String
        get() = mCurrentRelayLogin?.tankEntity?.getInventoryUnit ?: ""

    private val priceWithTax: Double
        get() = mCurrentRelayLogin?.tankEntity?.priceWithTax ?: 0.0

    /** Network (VeriFone) pumps take price presets only. */
    val presetTypeShow: Int
        get() = if (mCurrentRelayLogin?.isVeriFone() == true) 1 else 0

    /** Digits allowed after the decimal point in the preset input. */
    val decimal: Int
        get() = 2

    /** The preset button text: "25 gal", "$25", or empty when no preset is set. */
    val presetValueShow: String
        get() = when {
            presetValue.isEmpty() -> ""
            presetVolume == 1 -> "$$presetValue"
            else -> "$presetValue $unitName"
        }

    /**
     * The preset as a volume, the limit the transaction is created with; a price preset is divided
     * by the taxed price. 0.0 when there is no preset (or no price).
     */
    val presetInput: Double
        get() = presetAsVolume(presetVolume, presetValue)

    /** The amount the pump is told to stop at, or null for no preset. */
    val presetSend: String?
        get() = presetValue.trim().ifEmpty { null }

    /**
     * Unit sent with the preset: "$" for a price preset, else the tank unit. Without [isPreset]
     * it is always the tank unit.
     */
    fun getUnitName(isPreset: Boolean): String =
        if (isPreset && presetVolume == 1) "$" else unitName

    /** Label of the volume unit box in the preset modal; VeriFone pumps have none. */
    fun getUnitNamePreset(context: Context): String =
        if (mCurrentRelayLogin?.isVeriFone() == true) "" else getUnitNameByKey(unitName, context = context)

    /**
     * The driver's limit line under the driver name ("Daily: 20 gal"); empty for a tank transfer
     * or a driver without limits.
     */
    fun getLimitDriverText(context: Context): String {
        if (isTankTransfer) return ""
        val limits = getLimitsData(driverTankLogin, mCurrentRelayLogin, unitName) ?: return ""
        val period = limits.getLimitsPeriod(context)
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        return context.getString(
            R.string.limit_format_show,
            "$period:",
            limits.showLimits(isLCR, mCurrentRelayLogin?.kfactor ?: 0.0)
        )
    }

    /**
     * 117 when the preset, as a volume, is above what the vehicle holds or what the driver's volume
     * limit leaves; null when it is within both (or no preset was typed).
     */
    fun overLimit(preset: Int, inputLast: String): Number? {
        val volume = presetAsVolume(preset, inputLast)
        if (volume <= 0.0) return null
        return if (volume > maxVolume()) 117 else null
    }

    /** Each error code as its dialog; the over-limit dialog names the largest preset allowed. */
    fun showErrorCode(context: Context): DialogModel? {
        if (errorCode == 0) return null
        val text = when (errorCode) {
            117 -> context.getString(R.string.preset_invalid_android, maxPresetText())
            else -> message
        }
        return createDialogModel(context, errorCode, fixedMessage = text, cbCategoryId = errorCB)
    }

    private fun presetAsVolume(type: Int, value: String): Double {
        val amount = value.trim().toDoubleOrNull() ?: return 0.0
        return if (type == 1) {
            if (priceWithTax > 0.0) amount / priceWithTax else 0.0
        } else amount
    }

    /** The smallest of the vehicle capacity and the driver's remaining volume limit. */
    private fun maxVolume(): Double {
        var max = 9_999_999.0
        (mCurrentTargetPump as? VehicleEntity)?.let { vehicle ->
            if ((vehicle.capacity ?: 0.0) > 0.0) max = vehicle.getCapacityByUnit(unitName).coerceAtMost(max)
        }
        getLimitsData(driverTankLogin, mCurrentRelayLogin, unitName)?.let { limits ->
            if (limits.type == "amount") max = limits.remain.toDouble().coerceAtMost(max)
            else if (limits.type == "dollar" && priceWithTax > 0.0) {
                max = (limits.remain.toDouble() / priceWithTax).coerceAtMost(max)
            }
        }
        return max
    }

    private fun maxPresetText(): String {
        val max = maxVolume()
        return if (presetVolume == 1) {
            "$" + roundOffDecimal(max * priceWithTax).toString().removeTrailingZeros()
        } else {
            roundOffDecimal(max).toString().removeTrailingZeros() + " " + unitName
        }
    }
}
