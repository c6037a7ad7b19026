package android.fuelcloud.interfaces

/**
 * Hands back one value once a check or a choice is done (a flag, a built command, a reply).
 */
fun interface ResponseSelect<T> {
    fun onSuccess(data: T)
}
