/*
 * Shared dispatchers: IO for blocking work, Main for UI-thread work.
 */
package ua.com.wl.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

val mainDispatcher = Dispatchers.Main
