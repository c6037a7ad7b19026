/*
 * Holds the reply to creating a transaction: a message, a record id, a transaction id and a list
 * of bulk delivery transactions, with every field nullable.
 */
package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

data class CreateTransactionResponse(
  @SerializedName("msg")
  val msg: String? = null,

  @SerializedName("record_id")
  val recordId: Int? = null,

  @SerializedName("transactions")
  val transactions: ArrayList<BulkDeliveryTransaction>? = arrayListOf(),

  @SerializedName("transaction_id")
  val transactionId: String? = null,
)
