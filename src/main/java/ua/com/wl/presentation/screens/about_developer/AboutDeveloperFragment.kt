/*
 * Shows the about-developer screen as Compose content inside a fragment. onCreateView creates a
 * ComposeView and keeps a reference to it. onViewCreated then sets its content, passing the
 * injected build config name, an international-project flag from the configurator, analytics and
 * the navigation controller to AboutDeveloperScreen.
 */
package ua.com.wl.presentation.screens.about_developer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.data.properties.AppBuildConfig
import ua.com.wl.data.properties.Configurator
import ua.com.wl.presentation.Navigabless

@Injectable
class AboutDeveloperFragment : BaseFragment(), Navigabless {

    @Inject
    lateinit var appBuildConfig: AppBuildConfig

    @Inject
    lateinit var configurator: Configurator

    @Inject
    lateinit var analytics: Analytics

    /**
     * Kept so onViewCreated can set content on the view that onCreateView returned; nothing here
     * clears it.
     */
    private var composeView: ComposeView? = null


    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?

    ): View {

        return ComposeView(requireContext()).also { composeView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        composeView?.setContent {

            // Read inside setContent, so the flag is taken when the content composes, with false
            // passed as the default.
            val isInternational = configurator.getBoolean("DLP_INTERNATIONAL_PROJECT", false)

            AboutDeveloperScreen(appBuildConfig.buildConfigName, isInternational, analytics, findNavController())
        }
    }
}
