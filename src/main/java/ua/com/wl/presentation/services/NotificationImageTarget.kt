/*
 * Glide target that hands each loaded bitmap straight to the callback instead of showing it in a
 * view.
 */
package ua.com.wl.presentation.services

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class NotificationImageTarget(private val callback: (Bitmap) -> Unit) :
    CustomTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) = callback(resource)

    /**
     * No reference to the bitmap is kept, so clearing has nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
