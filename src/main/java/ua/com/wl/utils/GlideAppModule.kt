/*
 * Sets app-wide Glide behaviour, which Glide applies itself once the annotation registers this
 * module. URL loads go through the shared OkHttp client, and every request starts from the default
 * options, disk cache and memory cache set here.
 */
package ua.com.wl.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import ua.com.wl.dlp.core.extensions.okHttpClient

@GlideModule
class GlideAppModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val factory = OkHttpUrlLoader.Factory(okHttpClient)
        // Using replace rather than append means GlideUrl loads stop using Glide's built-in HTTP
        // fetcher.
        registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // These are defaults for every request. GIFs show a still frame. RGB_565 uses 2 bytes per
        // pixel, so a 1000x1000 image decodes to about 2 MB instead of 4 MB. DATA keeps only the
        // fetched source on disk.
        val options = RequestOptions()
            .set(GifOptions.DISABLE_ANIMATION, true)
            .fitCenter()
            .format(DecodeFormat.PREFER_RGB_565)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .encodeFormat(Bitmap.CompressFormat.PNG)
            .encodeQuality(100)
            .diskCacheStrategy(DiskCacheStrategy.DATA)

        // The memory cache gets 50 * 1024 * 1024 = 52,428,800 bytes.
        builder
            .setDefaultRequestOptions(options)
            .setDiskCache(InternalCacheDiskCacheFactory(context))
            .setMemoryCache(LruResourceCache(50 * 1024L * 1024L))
    }
}
