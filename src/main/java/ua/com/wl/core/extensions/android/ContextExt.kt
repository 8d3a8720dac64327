/*
 * Reads the app's own version name from PackageManager, using the PackageInfoFlags overload on API
 * 33 (Tiramisu) and above and the int-flags overload on older releases.
 */
package ua.com.wl.core.extensions.android

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

fun Context.getVersionName(): String? {
    val packageManager = this.packageManager
    val packageName = this.packageName
    val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        packageManager.getPackageInfo(packageName, 0)
    }
    return packageInfo?.versionName
}
