package ua.com.wl.core.extensions.android
