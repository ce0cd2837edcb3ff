/*
 * Navigates with the given directions only when the NavController's current destination, fragment
 * or dialog, belongs to the calling fragment's class, and otherwise does nothing.
 */
package ru.cyrodor.gasstations.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

fun Fragment.navigate(directions: NavDirections, navOptions: NavOptions? = null) {
    val nc = findNavController()
    // A destination of any other navigator type yields null, which never equals a class name, so
    // no navigation happens.
    val currentDestinationName =
        (nc.currentDestination as? FragmentNavigator.Destination)?.className
            ?: (nc.currentDestination as? DialogFragmentNavigator.Destination)?.className

    if (currentDestinationName == javaClass.name) {
        nc.navigate(directions, navOptions)
    }
}
