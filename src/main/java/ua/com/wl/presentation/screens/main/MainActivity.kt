/*
 * Hosts four bottom-navigation tabs, each a NavHostFragment kept in the fragment manager under its
 * own tag and attached only while its tab is selected. setupBottomNavigationView builds the hosts
 * and publishes the selected tab's NavController in navControllerLiveData. navigateTo and
 * routeNotification act on that controller, and the destination listener is attached to each
 * controller published there. Destination changes decide whether the bottom bar and cart button
 * show. The view model is built from the launch intent's extras, and its RequireCity event is
 * wired up in onCreate before any notification is routed.
 */
package ua.com.wl.presentation.screens.main

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.navigation.BackStackChangedListener
import app.navigation.BottomNavItemSelectedListener
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.uployal.brokenbro.R
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import ua.com.wl.archetype.mvvm.livebus.LiveEvent
import ua.com.wl.archetype.mvvm.view.activity.BindingActivity
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.popToStartDestination
import ua.com.wl.databinding.ActivityMainBinding
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Navigabless

/**
 * The signed-in part of the app: one NavHostFragment a bottom navigation tab (home, offers, card,
 * other), the cart button over them and the city requirement of [MainActivityVM].
 */
@Injectable
class MainActivity : BindingActivity<ActivityMainBinding, MainActivityVM>(), HasAndroidInjector, Navigable {

    /**
     * Served to hosted fragments through HasAndroidInjector, so Dagger Android can inject the
     * fragments this activity holds.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /** The controller of the selected tab; null until the bottom navigation is set up. */
    var navControllerLiveData: LiveData<NavController>? = null

    /**
     * Set as a side effect of createViewModel; onCreate reads it only through safe calls, so while
     * it is null no RequireCity event is registered.
     */
    private var viewModel: MainActivityVM? = null

    /**
     * One instance for the whole activity, so the remove-then-add in setupBottomNavigationView
     * always removes the same listener it adds.
     */
    private val destinationListener = MainNavDestinationListener(this)

    override fun createViewModel(): MainActivityVM = ViewModelProvider(
        this,
        // The launch extras (LOGIN_WITHOUT_REGISTRATION, data_string) reach the view model as its
        // bundle.
        viewModelFactories.extraAssistedStatelessFactory(intent.extras ?: Bundle())
    )[MainActivityVM::class.java].also { viewModel = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before routeNotification, because it sets navControllerLiveData and
        // routeNotification returns early while that is null.
        setupBottomNavigationView()

        binding?.cardView?.setOnClickListener(CartClickListener(this))

        // The view model sends RequireCity only while this event is registered in its bus.
        val requireCity = LiveEvent<MainEvent.RequireCity>()
        viewModel?.liveBus?.liveEvents?.put(MainEvent.RequireCity::class, requireCity)
        requireCity.observe(this, RequireCityObserver(this))

        routeNotification(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        routeNotification(intent)
    }

    /**
     * Selects the tab first, then pops whatever controller navControllerLiveData holds at that
     * point back to its start destination.
     */
    override fun navigateTo(itemId: Int, clearBackStack: Boolean) {
        binding?.bottomNavigationView?.selectedItemId = itemId
        if (clearBackStack) navControllerLiveData?.value?.popToStartDestination()
    }

    /**
     * Screens marked [Navigabless] hide the bottom navigation and the cart button; every other
     * destination shows them.
     */
    fun handleDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Only fragment destinations have a class name; any other kind of destination leaves the
        // bar shown.
        val className = (destination as? FragmentNavigator.Destination)?.className
        val navigationHidden = className != null && try {
            // For example, NewsFeedFragment implements Navigabless, so a destination whose class
            // is NewsFeedFragment hides the bar and the cart button; a class that cannot be loaded
            // counts as not marked.
            Navigabless::class.java.isAssignableFrom(Class.forName(className))
        } catch (e: ClassNotFoundException) {
            false
        }
        binding?.coordinatorLayout?.isVisible = !navigationHidden
        binding?.cardView?.isVisible = !navigationHidden
    }

    /**
     * A tapped notification's extras carry its type and click action; the route runs once the
     * selected tab's controller is there.
     */
    private fun routeNotification(intent: Intent?) {
        // A notification is recognised by its "type" extra; an intent without extras, or without
        // that key, is ignored.
        val extras = intent?.extras ?: return
        val notificationType = extras.getString("type") ?: return
        val liveNavController = navControllerLiveData ?: return
        @Suppress("UNCHECKED_CAST")
        val route = MainRouteNavigation(
            notificationType, extras, extras.getString("click_action"), liveNavController, this
        ) as (Any?) -> Unit
        // The route runs through an observer of the controller LiveData, tied to this activity's
        // lifecycle; each routed intent adds one more observer.
        liveNavController.observe(this, MainRouterSamObserver(route))
    }

    private fun setupBottomNavigationView() {
        val navigationView = binding!!.bottomNavigationView
        navigationView.inflateMenu(R.menu.menu_main_bottom_navigation)
        navigationView.centerItemView = binding!!.floatingButton
        binding!!.floatingButton.setOnClickListener {
            navigationView.selectedItemId = navigationView.defaultItemId
        }

        // Item id, graph and the start destination of the tab's NavHostFragment.
        val tabs = listOf(
            Triple(R.id.nav_item_home, R.navigation.nav_graph_main_home, R.id.homeFragment),
            Triple(R.id.nav_item_offers, R.navigation.nav_graph_main_home, R.id.rubricsFragment),
            Triple(R.id.nav_item_card, R.navigation.nav_graph_main_home, R.id.cardFragment),
            Triple(R.id.nav_item_other, R.navigation.nav_graph_main_other, R.id.otherFragment),
        )
        val fragmentManager = supportFragmentManager
        // Maps each menu item id to its host's tag, e.g. nav_item_card to "bottomNavigation#2",
        // and is handed to the item listener.
        val tagsByItemId = SparseArray<String>()
        val selectedNavController = MutableLiveData<NavController>()
        val initialTag = getFragmentTag(0)

        tabs.forEachIndexed { index, (itemId, graphId, startDestinationId) ->
            val tag = getFragmentTag(index)
            val navHostFragment = obtainNavHostFragment(tag, graphId, startDestinationId)
            tagsByItemId.put(itemId, tag)
            // Only the selected tab's host is attached and supplies the first controller; every
            // other host is detached, which keeps it in the fragment manager without a view.
            // commitNow applies each step before the next tab is handled. Only the first tab's
            // host, and only when it is selected, becomes the primary navigation fragment here.
            if (navigationView.selectedItemId == itemId) {
                selectedNavController.value = navHostFragment.navController
                fragmentManager.beginTransaction()
                    .attach(navHostFragment)
                    .apply { if (index == 0) setPrimaryNavigationFragment(navHostFragment) }
                    .commitNow()
            } else {
                fragmentManager.beginTransaction().detach(navHostFragment).commitNow()
            }
        }

        // These Ref holders are mutable boxes, and the same instances go to both listeners, so the
        // selected tag, the initial-tab flag and the initial item id are state the two share.
        val selectedTag = Ref.ObjectRef<String?>().apply {
            element = tagsByItemId[navigationView.selectedItemId]
        }
        val isOnInitialTab = Ref.BooleanRef().apply { element = selectedTag.element == initialTag }
        val initialItemId = Ref.IntRef().apply { element = tabs.first().first }

        navigationView.setOnItemSelectedListener(
            BottomNavItemSelectedListener(
                fragmentManager, tagsByItemId, selectedTag, initialTag, isOnInitialTab, selectedNavController
            )
        )
        // Reselecting the shown tab takes its back stack back to the tab's start.
        navigationView.setOnItemReselectedListener { selectedNavController.value?.popToStartDestination() }
        fragmentManager.addOnBackStackChangedListener(
            BackStackChangedListener(
                isOnInitialTab, fragmentManager, initialTag, navigationView, initialItemId, selectedNavController
            )
        )

        // Each newly published controller gets destinationListener; removing it first keeps it
        // from being registered twice when the same controller is emitted again.
        selectedNavController.observe(this) { controller ->
            controller.removeOnDestinationChangedListener(destinationListener)
            controller.addOnDestinationChangedListener(destinationListener)
        }
        navControllerLiveData = selectedNavController
    }

    private fun obtainNavHostFragment(tag: String, graphId: Int, startDestinationId: Int): NavHostFragment {
        // A fragment restored with the activity keeps its graph and back stack.
        (supportFragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
        // The new host is added and committed at once, so its navController and graph can be read
        // on the next lines.
        val navHostFragment = NavHostFragment.create(graphId)
        supportFragmentManager.beginTransaction()
            .add(R.id.main_host_fragment, navHostFragment, tag)
            .commitNow()
        val navController = navHostFragment.navController
        // E.g. the offers tab asks for rubricsFragment: unless nav_graph_main_home already starts
        // there, the graph is inflated again with that start and set without arguments.
        if (navController.graph.startDestinationId != startDestinationId) {
            navController.setGraph(
                navController.navInflater.inflate(graphId).apply { setStartDestination(startDestinationId) },
                null
            )
        }
        return navHostFragment
    }

    /**
     * Tags run from "bottomNavigation#0" to "bottomNavigation#3", one per entry of tabs, and must
     * stay the same between launches for restored hosts to be found.
     */
    private fun getFragmentTag(index: Int) = "bottomNavigation#$index"
}
