package android.fuelcloud.enums

/**
 * The `type` of a transaction as the server names it (TransactionEntity.getTransactionType()
 * maps these names to the numeric codes).
 */
enum class TransactionType(val type: String) {
    FILL("fill")
}
