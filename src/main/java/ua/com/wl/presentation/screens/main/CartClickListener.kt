/*
 * Sends a view click to the global cart action of the activity's navigation controller.
 */
package ua.com.wl.presentation.screens.main

import android.view.View
import io.uployal.brokenbro.R

class CartClickListener(
        val activity: MainActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens when the live data or its value is null.
        activity.navControllerLiveData?.value?.navigate(R.id.action_global_cart, null, null)
    }
}
