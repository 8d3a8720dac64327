package ua.com.wl.dlp.core.extensions

import okhttp3.OkHttpClient

/**
 * The client for plain downloads that need no token, such as images.
 */
val okHttpClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }
