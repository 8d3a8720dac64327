/*
 * Switches bottom-bar tabs by attaching the chosen tab's NavHostFragment and making it the primary
 * navigation fragment. The switch is recorded as one back-stack entry named after the first tab.
 * The current tag, the root flag and the active NavController live in shared Ref cells and a
 * LiveData, and all three are updated after each accepted switch. Returning true accepts the
 * selection; returning false rejects it.
 */
package app.navigation

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationBarView
import kotlin.jvm.internal.Ref

class BottomNavItemSelectedListener (
    private val fragmentManager: FragmentManager,
    private val tagsByItemId: SparseArray<String>,
    private val selectedTag: Ref.ObjectRef<String?>,
    private val initialTag: String,
    private val isRootSelected: Ref.BooleanRef,
    private val selectedNavController: MutableLiveData<NavController>
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Once state is saved, committing a transaction would throw, so the selection is refused
        // and stays unchanged.
        if (fragmentManager.isStateSaved()) {
            return false
        }
        val nextTag = tagsByItemId[item.itemId]
        // Reselecting the current tab is refused, so no back-stack work is repeated.
        if (selectedTag.element == nextTag) {
            return false
        }
        // The inclusive pop of the entry named initialTag undoes any earlier tab switch before the
        // new one is applied.
        fragmentManager.popBackStack(initialTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The tag's fragment must already exist as a NavHostFragment, or the non-null cast throws.
        val newlySelectedItemContainerFragment = fragmentManager.findFragmentByTag(nextTag)
                as NavHostFragment
        // No transaction is made when the first tag is selected
        if (initialTag != nextTag) {
            fragmentManager.beginTransaction().apply {
                attach(newlySelectedItemContainerFragment)
                setPrimaryNavigationFragment(newlySelectedItemContainerFragment)
                val size = tagsByItemId.size()
                for (i in 0 until size) {
                    val itemId = tagsByItemId.keyAt(i)
                    tagsByItemId.valueAt(i).also {
                        if (it != nextTag) {
                            detach(fragmentManager.findFragmentByTag(initialTag)!!)
                        }
                    }
                }
                // Naming the entry initialTag lets the pop at the start of a later selection undo
                // this switch.
                addToBackStack(initialTag)
                setReorderingAllowed(true)
                commit()
            }
        }
        selectedTag.element = nextTag
        // The root flag is true only while the first tab is selected.
        isRootSelected.element = nextTag == initialTag
        // Publishing the host's controller lets LiveData observers follow the active tab.
        selectedNavController.value = newlySelectedItemContainerFragment.navController
        return true
    }
}
