package android.fuelcloud.utils

/**
 * Counts the submit attempts of each transaction. A failed submit is retried at once while the
 * network is up, so a transaction the server keeps refusing would be sent in an endless loop;
 * after [MAX_SUBMIT] attempts it is left for the next time the id is freed with [removeTranIS].
 */
object CheckSubmitTransactions {

    private const val MAX_SUBMIT = 3

    private val attempts = HashMap<String, Int>()

    /**
     * Counts one more attempt for [transactionId]; false once it has had [MAX_SUBMIT] of them.
     */
    @Synchronized
    fun needSubmit(transactionId: String): Boolean {
        val count = (attempts[transactionId] ?: 0) + 1
        attempts[transactionId] = count
        return count <= MAX_SUBMIT
    }

    /** Forgets the attempts of [transactionId], so a later submit starts again from the first. */
    @Synchronized
    fun removeTranIS(transactionId: String) {
        attempts.remove(transactionId)
    }
}
