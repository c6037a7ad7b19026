package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

/**
 * An OS package as the server describes it; the same fields as the firmware package InfoFW.
 * Every field has a default so Gson keeps them when a key is missing.
 */
data class VersionModel(
    @SerializedName("is_forced")
    val isForced: Int = 0,
    @SerializedName("checksum")
    val checksum: String = "",
    @SerializedName("content")
    val content: ArrayList<ContentModel>? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("created_at")
    val createdAt: Long = 0,
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("part_count")
    val partCount: Int = 0,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("is_beta")
    val isBeta: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("json_link")
    val jsonLink: String = "",
    @SerializedName("release_type")
    val releaseType: String? = null,
)
