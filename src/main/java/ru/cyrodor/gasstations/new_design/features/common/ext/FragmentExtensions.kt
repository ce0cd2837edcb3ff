/*
 * Fragment helpers: a coroutine runner bound to the view lifecycle, and a lookup of an enclosing
 * fragment or the host activity by type.
 */
package ru.cyrodor.gasstations.new_design.features.common.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Fragment.repeatOn(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    // Call only once the view exists, since viewLifecycleOwner throws before that; block restarts
    // each time the view lifecycle reaches state and is cancelled when it falls below.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(state, block)
    }
}

inline fun <reified T> Fragment.findParent(): T? {
    var parentFragment = parentFragment
    while (parentFragment != null) {

        if (parentFragment is T) {
            return parentFragment
        }

        parentFragment = parentFragment.parentFragment
    }

    return activity as T
}
