/*
 * Hosts the story screen in a bottom sheet dialog that cannot be dismissed by the user. It builds
 * its view model from the "type" navigation argument and passes that model and a nav controller
 * into StoryScreen. createViewModelCallbacks supplies the model that Content later reads back
 * through viewModelCallbacks.
 */
package ua.com.wl.presentation.screens.stories.story

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.uployal.brokenbro.R
import ua.com.wl.archetype.mvvm.view.fragment.dialog.ComposeBottomSheetDialogFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ua.com.wl.presentation.screens.shop_chain_selector.map.ShopObserver

@Injectable
class StoryFragment : ComposeBottomSheetDialogFragment<StoryFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories
    /**
     * Delegated through navArgs, so the arguments are first read when the view model is created.
     */
    private val navArgs by navArgs<StoryFragmentArgs>()

    override fun shouldUseBottomSheetBehavior() = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Cancellation is turned off on both the dialog and the fragment, so neither a back press
        // nor a tap outside closes the sheet.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false

        // A ShopObserver built with this fragment runs when the dialog is shown.
        dialog.setOnShowListener(ShopObserver(this))

        return dialog
    }

    @Composable
    override fun Content() {
        // If the callbacks are not a StoryFragmentVM, nothing is drawn.
        val vm = viewModelCallbacks as? StoryFragmentVM ?: return

        // Also draws nothing when no nav controller is found for the storyFragment destination.
        StoryScreen(
            viewModel = vm,
            navController = findNavControllerForDestination(R.id.storyFragment) ?: return
        )
    }

    /**
     * The type argument is copied into a Bundle under "type", the key StoryFragmentVM reads back.
     * The provider is scoped to this fragment, so repeated calls return the same instance.
     */
    override fun createViewModelCallbacks(): StoryFragmentVM {
        return ViewModelProvider(
            this,
            viewModelFactories.extraAssistedStatelessFactory(Bundle().apply { putString("type", navArgs.type) })
        )[StoryFragmentVM::class.java]
    }
}
