package ua.com.wl.dlp.core.extensions

import kotlinx.coroutines.Dispatchers

/** Use this dispatcher for heavy io tasks */
val ioDispatcher = Dispatchers.IO

/** Default Dispatcher use for casual work but use Default thread number  */
val defaultDispatcher = Dispatchers.Default
