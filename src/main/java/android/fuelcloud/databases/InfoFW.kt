/*
 * Holds firmware release metadata parsed from JSON by Gson, including checksum, size, part count
 * and content parts. It decides whether an update must be forced, with beta releases treated apart
 * from the rest.
 */
package android.fuelcloud.databases

import android.fuelcloud.api.resmodel.ContentModel
import com.google.gson.annotations.SerializedName

data class InfoFW(
    @SerializedName("is_forced")
    val isForced: Int = 0,
    @SerializedName("checksum")
    val checkSum: String = "",
    @SerializedName("content")
    val content: ArrayList<ContentModel>? = null,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("created_at")
    val createdAt: Long = 0,
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("part_count")
    val partCount: Int = 0,
    @SerializedName("version")
    val version: String = "0.0.0",
    @SerializedName("is_beta")
    val isBeta: Int = 0,
    @SerializedName("name")
    val name: String,
    @SerializedName("json_link")
    val jsonLink: String,
    @SerializedName("release_type")
    val releaseType: String
) {

    /**
     * Only the value 1 means beta. Any other value, such as 0 or 2, means not beta.
     */
    fun getIsBeta() = isBeta == 1

    /**
     * With isSwitchBeta true, isForced alone decides. Otherwise a beta release is never forced.
     * For example, isForced=1 and isBeta=1 gives true only when isSwitchBeta is true, while
     * isForced=1 and isBeta=0 gives true either way.
     */
    fun getIsForceUpdate (isSwitchBeta : Boolean = false) : Boolean{
        return if (isSwitchBeta){
            isForced == 1
        } else {
            if (getIsBeta()) false else isForced == 1
        }
    }
}
