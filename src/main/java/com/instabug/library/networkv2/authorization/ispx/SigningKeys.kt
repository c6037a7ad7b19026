/*
 * Returns a cached signing key and creates it on first use. getKey reads KeyHolder without a lock,
 * then checks it again under a lock before calling init.
 */
package com.instabug.library.networkv2.authorization.ispx

internal object SigningKeys {

    // Double-checked lazy creation of the key
    fun getKey(): ByteArray {
        val key = KeyHolder.currentKey()
        if (key != UninitializedKey) {
            return key as ByteArray
        }
        return synchronized(this) {
            val lockedKey = KeyHolder.currentKey()
            if (lockedKey == UninitializedKey) {
                init()
            } else {
                lockedKey as ByteArray
            }
        }
    }

    /**
     * Encodes a fixed string as the key bytes and stores them in KeyHolder before returning them.
     */
    fun init(): ByteArray {

        return "SIGNING_KEY_PLACEHOLDER".toByteArray().also {
            KeyHolder.storeKey(it)
        }
    }
}
