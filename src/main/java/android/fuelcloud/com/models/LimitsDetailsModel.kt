package android.fuelcloud.com.models

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.utils.formatUserLimitShow
import android.fuelcloud.com.utils.getUnitNameByKey
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.formatPrice
import android.fuelcloud.utils.formatVolumeUnit

/**
 * One limit of a driver or network (built by getLimitsInfo): its maximum, what has been used in
 * the current period, and whether it counts volume ("amount"), transactions ("transaction") or
 * money ("dollar").
 */
class LimitsDetailsModel(
    val max: Number,
    val accumulated: Number,
    private val period: String,
    val unit: String,
    val type: String
) {
    /** What is left of the limit; never below zero. */
    val remain: Number
        get() = (max.toDouble() - accumulated.toDouble()).coerceAtLeast(0.0)

    /** The period as the server names it: "onetime", "daily", "weekly" or "monthly". */
    fun getPeriod(): String = period.lowercase()

    /** The period's title; "onetime" and any unknown period read as the one-time limit. */
    fun getLimitsPeriod(mContext: Context): String = mContext.getString(
        when (getPeriod()) {
            "daily" -> R.string.user_limit_daily
            "weekly" -> R.string.user_limit_weekly
            "monthly" -> R.string.user_limit_monthly
            else -> R.string.user_limit_timely
        }
    )

    /**
     * Whether nothing is left of the limit. The callers pass the pump's taxed unit [price] with
     * it; what is left is compared as it is stored (volume, count or money), so the price does
     * not change the answer.
     */
    fun hitLimit(price: Double): Boolean {
        DebugLog.e("hitLimit:$type remain:$remain price:$price")
        return remain.toDouble() <= 0.0
    }

    /** The one-time limit as put into the "limit reached" message, e.g. "50 gallons". */
    fun showHitLimitsOneTime(mContext: Context): String = formatValue(max.toDouble(), mContext)

    fun getRestrictionAccumUsed(mContext: Context): String =
        "${formatValue(accumulated.toDouble(), mContext)} ${mContext.getString(R.string.user_limit_used)}"

    fun getMaxLimits(mContext: Context): String =
        "${mContext.getString(R.string.user_limit_of)} ${formatValue(max.toDouble(), mContext)}"

    /** Share of the limit used, 0..1. A zero maximum counts as fully used. */
    fun getPercentUsed(): Float {
        val maxValue = max.toDouble()
        if (maxValue <= 0.0) return 1f
        return (accumulated.toDouble() / maxValue).toFloat().coerceIn(0f, 1f)
    }

    /**
     * The remaining part as shown while pumping and on the receipt. [isDrawColorInLCR] formats a
     * volume with the meter's [kFactor] decimals (LCR meters), otherwise with the fewest decimals.
     */
    fun showLimits(isDrawColorInLCR: Boolean, kFactor: Double): String {
        val left = remain.toDouble()
        return when (type) {
            "dollar" -> "$" + formatPrice(left, 100.0)
            "transaction" -> left.toLong().toString()
            else -> if (isDrawColorInLCR) formatVolumeUnit(left, kFactor, unitShort())
            else "${formatUserLimitShow(left)} ${unitShort()}"
        }
    }

    private fun unitShort(): String = when (unit) {
        "QUART", "quart" -> "qt"
        "l", "L" -> "L"
        else -> "gal"
    }

    private fun formatValue(value: Double, mContext: Context): String = when (type) {
        "dollar" -> "$" + formatPrice(value, 100.0)
        "transaction" -> value.toLong().toString()
        else -> "${formatUserLimitShow(value)} ${getUnitNameByKey(unit, context = mContext).lowercase()}"
    }
}
