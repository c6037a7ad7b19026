package android.fuelcloud.com.features.bulkdelivery.bulksummary.model

/** One labelled value of a summary or dialog, e.g. "File size" / "120 MB". */
data class KeyValueModel(val key: String, val value: String)
