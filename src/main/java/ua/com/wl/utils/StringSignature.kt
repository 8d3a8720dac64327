/*
 * Glide cache key whose disk-cache identity comes from an optional string signature.
 */
package ua.com.wl.utils

import com.bumptech.glide.load.Key
import java.security.MessageDigest

class StringSignature(
        private val signature : String?
) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // A null signature adds no bytes, so it contributes nothing to the key.
        signature?.let {
            messageDigest.update(signature.toByteArray(Charsets.UTF_8))
        }
    }
}
