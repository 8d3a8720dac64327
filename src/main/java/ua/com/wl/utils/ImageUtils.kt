/*
 * Loads an image URL into a ShapeableImageView with Glide, first resolving relative paths against
 * the configured host. A low-resolution thumbnail loads alongside the full image, and the caller
 * picks the scale transform. The returned Request lets the caller track or clear the load.
 */
package ua.com.wl.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator

fun loadImage(
    view: ShapeableImageView,
    imageUrl: String?,
    type: ScaleType?
): Request? {
    val host = Configurator(view.context).getProperty("DLP_HOST_URL", "")

    var request: Request? = null

    // Null or empty input shows the no-image drawable and makes no Glide request, so the function
    // returns null.
    if (imageUrl.isNullOrEmpty())
        view.setImageResource(R.drawable.pic_no_image)
    else {
        // Relative paths are resolved against the configured host
        val mimgUrl = if (imageUrl.contains(host) || imageUrl.startsWith("http")) imageUrl else host + imageUrl

        // A sizeMultiplier of 0.2 loads the thumbnail at a fifth of the target size, so a 500x500
        // target gives 100x100. It shows until the full image is ready.
        val thumbnailRequest = Glide.with(view.context).asDrawable().load(mimgUrl).sizeMultiplier(0.2f)

        val glideRequest: RequestBuilder<Drawable> = Glide
            .with(view.context)
            .load(mimgUrl)
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.drawable.pic_no_image)
            .error(R.drawable.pic_no_image)
            .fallback(R.drawable.pic_no_image)
            .priority(Priority.NORMAL)
            .thumbnail(thumbnailRequest)
            .signature(StringSignature(mimgUrl))
            .transition(
                DrawableTransitionOptions().crossFade(DrawableCrossFadeFactory.Builder().build())
            )

        // A null type, or any other type, adds no transform here, so the fitCenter from the
        // default request options stays in effect.
        when (type) {
            ScaleType.CENTER_INSIDE -> glideRequest.centerInside()
            ScaleType.FIT_CENTER -> glideRequest.fitCenter()
            ScaleType.CENTER_CROP -> glideRequest.centerCrop()
            else -> {}
        }

        // The no-argument CustomTarget asks for the original image size, not the view's size.
        // onLoadCleared puts the placeholder back so the view stops holding a drawable Glide may
        // reuse.
        request = glideRequest.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                view.setImageDrawable(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                view.setImageDrawable(placeholder)
            }
        }).request
    }
    return request
}
