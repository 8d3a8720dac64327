/*
 * Shows the loyalty card tab: Dagger injects the view model factory and Play's AppUpdateManager,
 * createViewModel builds CardFragmentVM, and SetComposeView passes it to CardScreen together with
 * an update helper.
 */
package ua.com.wl.presentation.screens.card

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.dlp.core.update.UpdateManager
import ua.com.wl.presentation.screens.main.MainActivity

/** The card tab's start destination (nav_item_card). */
@Injectable
class CardFragment : ComposeFragment<CardFragmentVM>() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject lateinit var appUpdateManager: AppUpdateManager

    override fun createViewModel(): CardFragmentVM =
        ViewModelProvider(this, viewModelFactory)[CardFragmentVM::class.java]

    /** Renders nothing until the view model is available; the update prompt needs MainActivity. */
    @Composable
    override fun SetComposeView() {
        // Outside MainActivity the cast yields null, so CardScreen gets no UpdateManager and shows
        // no update prompt.
        viewModelCallbacks?.let { vm ->
            CardScreen(vm, (activity as? MainActivity)?.let { UpdateManager(it, appUpdateManager) })
        }
    }
}
