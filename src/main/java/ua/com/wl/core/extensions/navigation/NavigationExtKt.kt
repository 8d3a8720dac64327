package ua.com.wl.core.extensions.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * Returns null unless the current destination is the given one, so callers can skip navigating
 * from any other screen.
 */
fun Fragment.findNavControllerForDestination(@IdRes destinationId: Int): NavController? {
    return if (findNavController().currentDestination?.id == destinationId) {
        findNavController()
    } else {
        null
    }
}

// Resets to the start destination, then runs the actions in order; only the last one gets the arguments
fun NavController.navigateWithActions(actionIds: List<Int>, arguments: Bundle?) {
    popToStartDestination()
    // An empty list leaves the back stack at the start destination.
    actionIds.forEachIndexed { index, action ->
        if (index == actionIds.lastIndex) {
            navigate(action, arguments)
        } else {
            navigate(action)
        }
    }
}

fun NavController.popToStartDestination() {
    // Passing false keeps the start destination itself on the back stack.
    popBackStack(graph.startDestinationId, false)
}
