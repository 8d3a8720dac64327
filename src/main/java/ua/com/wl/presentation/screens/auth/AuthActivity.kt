/*
 * Hosts the authentication navigation graph and acts as the Dagger injector for its fragments.
 * onCreate inflates the layout, styles the status bar and registers fragment lifecycle callbacks.
 * It then reads a one-shot "skip_splash" flag from the launch intent and passes it to the graph as
 * start arguments. The callbacks repaint the window background when any fragment pauses, except
 * the nav host, AuthenticationFragment and SignInFragment.
 */
package ua.com.wl.presentation.screens.auth

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.presentation.screens.auth.authentication.AuthenticationFragment
import ua.com.wl.presentation.screens.auth.sign_in.SignInFragment
import ua.com.wl.utils.setupStatusBar

@Injectable
class AuthActivity : BaseActivity(), HasAndroidInjector {

    /**
     * Returned by androidInjector so fragments hosted here can be injected through this activity.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        setupStatusBar(this)

        // Passing true makes the callbacks also fire for nested fragments, such as those inside
        // the nav host.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)

        val mNavController = Navigation.findNavController(this, R.id.nav_host_auth)
        // Stays false when the intent has no extras or no such key.
        var skipSplash = false

        intent.extras?.let {
            if (it.containsKey("skip_splash")) {
                skipSplash = it.getBoolean("skip_splash")
                // After removal, any later read of this intent sees no key and passes false.
                intent.removeExtra("skip_splash")
            }
        }

        // The bundle becomes the arguments of the graph's start destination.
        mNavController.setGraph(R.navigation.nav_graph_auth, bundleOf("skip_splash" to skipSplash))
    }

    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {

        // For example, pausing a fragment outside the three excluded types sets the window to
        // color_background_primary. Pausing an excluded type leaves the window unchanged.
        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            if (f !is NavHostFragment && f !is AuthenticationFragment && f !is SignInFragment) {
                window?.setBackgroundDrawable(
                    ColorDrawable(f.requireContext().getColor(R.color.color_background_primary))
                )
            }
        }
    }
}
