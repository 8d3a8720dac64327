/*
 * Passes each navigation destination change straight to the owning MainActivity, handing over the
 * controller, the new destination and the argument Bundle unchanged through
 * handleDestinationChanged.
 */
package ua.com.wl.presentation.screens.main;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class MainNavDestinationListener implements NavController.OnDestinationChangedListener {
    /**
     * Receiver of every forwarded change.
     */
    public final MainActivity activity;

    public MainNavDestinationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        this.activity.handleDestinationChanged(controller, destination, bundle);
    }
}
