/*
 * Holds operating-system release metadata parsed from JSON, and applies the same beta and
 * force-update rule as the firmware model.
 */
package android.fuelcloud.databases

import com.google.gson.annotations.SerializedName

data class InfoOS(
    @SerializedName("is_forced")
    val isForced: Int = 0,
    @SerializedName("version")
    val version: String = "0.0.0",
    @SerializedName("is_beta")
    val isBeta: Int = 0,
    @SerializedName("release_type")
    val releaseType: String
) {

    fun getIsBeta() = isBeta == 1

    /**
     * A forced beta release, with isForced=1 and isBeta=1, returns true only when isSwitchBeta is
     * true. Any release with isForced other than 1 returns false.
     */
    fun getIsForceUpdate (isSwitchBeta : Boolean = false) : Boolean{
        return if (isSwitchBeta){
            isForced == 1
        } else {
            if (getIsBeta()) false else isForced == 1
        }
    }
}
