package ua.com.wl.dlp.core.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import ua.com.wl.presentation.screens.main.MainActivity

class UpdateManager(
    val activity: MainActivity,
    val updateManager: AppUpdateManager
) {

    fun checkAppUpdateAvailable(onResult: (AppUpdateInfo) -> Unit) {
        // Hands the fetched update info to the caller once the task delivers it
        updateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo -> onResult(appUpdateInfo) }
    }
}
