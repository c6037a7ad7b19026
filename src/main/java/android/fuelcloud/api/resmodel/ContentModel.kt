package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

/** One downloadable file of an OS or firmware package; checksum is its MD5. */
data class ContentModel(
    @SerializedName("file_name")
    val fileName: String = "",

    @SerializedName("link")
    val link: String = "",

    @SerializedName("checksum")
    val checksum: String? = null,
)
