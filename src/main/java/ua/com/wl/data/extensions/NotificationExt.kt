package ua.com.wl.data.extensions
