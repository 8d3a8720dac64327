/*
 * Hosts the article screen in a Compose fragment. It builds ArticleFragmentVM from the news item
 * id in its navigation arguments. It then renders ArticleScreen with that view model, a
 * NavController for the article destination and a flag read from the activity intent.
 */
package ua.com.wl.presentation.screens.article

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless

@Injectable
class ArticleFragment : ComposeFragment<ArticleFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * Read lazily through ArticleFragmentArgs.fromBundle, which throws when news_item_id is
     * missing from the fragment arguments.
     */
    private val navArgs by navArgs<ArticleFragmentArgs>()

    @Composable
    override fun SetComposeView() {
        // Nothing is rendered while viewModelCallbacks is null.
        viewModelCallbacks?.let {
            // The login-without-registration flag is false when the fragment has no activity or
            // its intent lacks the extra.
            ArticleScreen(
                viewModel = it,
                controller = findNavControllerForDestination(R.id.articleFragment),
                isLogWithoutRegistration = activity?.intent?.getBooleanExtra(
                    "LOGIN_WITHOUT_REGISTRATION",
                    false
                ) ?: false,
            )
        }
    }

    /**
     * ViewModelProvider reuses this fragment's existing view model, so the factory and its bundle
     * are used only when the view model is first created.
     */
    override fun createViewModel(): ArticleFragmentVM = ViewModelProvider(this,
        viewModelFactories.extraAssistedStatelessFactory(
            // The same key the nav arguments bundle uses for the news item id.
            Bundle().apply { putLong("news_item_id", navArgs.newsItemId) }
        )
    )[ArticleFragmentVM::class.java]
}
