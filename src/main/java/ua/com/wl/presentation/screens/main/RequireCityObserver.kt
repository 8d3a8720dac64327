/*
 * Handles a RequireCity event by switching the activity's navigation controller to the nested
 * shops graph and then opening the city screen.
 */
package ua.com.wl.presentation.screens.main

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import io.uployal.brokenbro.R

class RequireCityObserver(
        val activity: MainActivity
): Observer<MainEvent.RequireCity> {
    override fun onChanged(t: MainEvent.RequireCity) {
        // The graph is set before navigating, so the city id is looked up in the newly set graph.
        activity.navControllerLiveData?.value?.setGraph(R.navigation.nav_nested_graph_shops)
        // Both calls are skipped when the live data or its value is null. The bundle passes fixed
        // flags to the city screen.
        activity.navControllerLiveData?.value
            ?.navigate(R.id.city, bundleOf(
                "nav_back_supported" to false,
                "only_update" to true,
                "only_select_city" to false,
                "screen" to "home"
            ), null)
    }
}
