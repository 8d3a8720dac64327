/*
 * Keeps the bottom bar in step with the fragment back stack. When the named entry is gone from the
 * stack, the bar's selection is reset to a stored item id. Afterwards, a controller that has lost
 * its destination is restarted at its graph. The Ref holders are shared mutable cells, so the
 * suppression flag and item id are read fresh on every change.
 */
package app.navigation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

class BackStackChangedListener(
    private val suppressSelection: Ref.BooleanRef,
    private val fragmentManager: FragmentManager,
    private val destinationName: String?,
    private val bottomNavigationView: CurvedBottomNavigationView,
    private val selectedItemId: Ref.IntRef,
    private val navControllerLiveData: MutableLiveData<*>
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        if (!suppressSelection.element) {
            // The !! throws only when no name was given and suppression is off.
            val name = destinationName!!
            var backStackCount = fragmentManager.backStackEntryCount
            var onBackStack = false
            // The scan is linear and stops at the first entry whose name matches.
            for (index in 0 until backStackCount) {
                if (fragmentManager.getBackStackEntryAt(index).name == name) {
                    onBackStack = true
                    break
                }
            }
            // After the named entry is popped, the bar reselects the stored item id.
            if (!onBackStack) {
                bottomNavigationView.selectedItemId = selectedItemId.element
            }
        }
        val navController = navControllerLiveData.value as NavController?
        if (navController != null && navController.currentDestination == null) {
            val graphId = navController.graph.id
            navController.navigate(graphId, null, null)
        }
    }
}
