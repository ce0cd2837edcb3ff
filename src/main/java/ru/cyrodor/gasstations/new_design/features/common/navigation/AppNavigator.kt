/*
 * Drives fragment navigation inside one container through a weakly held FragmentManager, and opens
 * other apps through implicit intents. init must run first: until then, and after clear, every
 * fragment operation silently does nothing. setStartDestination adds a tagged start fragment and
 * records whether later navigation should hide it or remove it. navigate uses that choice when it
 * swaps in a new primary navigation fragment, and popBackStack and returnToStartDestination unwind
 * the entries it recorded. The intent helpers report a missing handler by returning false, except
 * navigateToExternalApp, which throws.
 */
package ru.cyrodor.gasstations.new_design.features.common.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle

import java.lang.ref.WeakReference

import ru.cyrodor.gasstations.presentation.R

object AppNavigator {
    /**
     * Stays 0 until init sets it, so fragment transactions must not run before init.
     */
    private var containerId: Int = 0
    /**
     * Held weakly, so the singleton does not keep the manager alive; once the manager is
     * collected, each call finds null and skips its work.
     */
    private var fragmentManager: WeakReference<FragmentManager>? = null

    private const val START_DESTINATION_TAG = "START_DESTINATION_TAG"
    /**
     * Read by navigate: true hides the start fragment, false removes it.
     */
    private var keepStartDestination = false

    fun init(manager: FragmentManager, containerId: Int) {
        this.fragmentManager = WeakReference(manager)
        this.containerId = containerId
    }

    fun setStartDestination(fragment: Fragment, keep: Boolean) {
        fragmentManager?.get()?.run {
            keepStartDestination = keep
            // Runs synchronously, so primaryNavigationFragment is already set when a later
            // navigate reads it.
            commitNow {
                setReorderingAllowed(true)
                add(
                    containerId,
                    fragment,
                    START_DESTINATION_TAG
                )
                setPrimaryNavigationFragment(fragment)
            }
        }
    }

    fun navigate(target: Fragment, addToBackStack: Boolean) {
        fragmentManager?.get()?.run {
            // Captured before the transaction changes the primary to target.
            val primaryNavigationFragment = primaryNavigationFragment
            commit {
                setReorderingAllowed(true)
                setCustomAnimations(
                    R.anim.slide_in_right_fade,
                    R.anim.slide_out_left_fade,
                    R.anim.slide_in_left_fade,
                    R.anim.slide_out_right_fade
                )
                // The start fragment stays alive only when it is the current primary and keep was
                // true. Otherwise the current primary is removed, so this branch expects
                // setStartDestination or an earlier navigate to have set one.
                when {
                    primaryNavigationFragment != null
                            && primaryNavigationFragment.tag == START_DESTINATION_TAG
                            && keepStartDestination -> {
                        hide(primaryNavigationFragment)
                        // Caps the hidden start fragment at STARTED, so it keeps its view but is
                        // not resumed while covered.
                        setMaxLifecycle(primaryNavigationFragment, Lifecycle.State.STARTED)
                        add(containerId, target)
                    }

                    else -> {
                        remove(primaryNavigationFragment!!)
                        add(containerId, target)
                    }
                }
                setPrimaryNavigationFragment(target)
                // With an entry recorded, popping reverses the whole transaction, restoring the
                // previous fragment and the primary.
                if (addToBackStack) {
                    addToBackStack(null)
                }
            }
        }
    }

    fun navigateToDialer(context: Context, number: String) {
        tryToResolveNavigation(
            context = context,
            intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${number}"))
        )
    }

    fun navigateToExternalBrowser(context: Context, url: String) {
        tryToResolveNavigation(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun navigateToExternalMap(context: Context, lat: Double, lon: Double) {
        tryToResolveNavigation(
            context = context,
            intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("geo:$lat,$lon")
            }
        )
    }

    /**
     * Unlike the other helpers, returns whether an activity handled the link.
     */
    fun navigateToApp(context: Context, link: String): Boolean = tryToResolveNavigation(
        context = context,
        intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    )

    /**
     * Propagates a missing handler instead of returning false.
     */
    @Throws(ActivityNotFoundException::class)
    fun navigateToExternalApp(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * @return `true` if the stack was not empty before popping
     */
    fun popBackStack(): Boolean {
        var result = false
        fragmentManager?.get()?.run {
            val backStackEntryCount = backStackEntryCount
            // The pop itself is asynchronous; result only reports that entries existed.
            if (backStackEntryCount > 0) {
                popBackStack()
                result = true
            }
        }
        return result
    }

    fun returnToStartDestination() {
        fragmentManager?.get()?.run {
            // With a null name and the inclusive flag, every back stack entry is popped, leaving
            // the state from before the first recorded transaction.
            val flags = FragmentManager.POP_BACK_STACK_INCLUSIVE
            popBackStack(null, flags)
        }
    }

    fun clear() {
        // Clears the referent and the reference, so later calls do nothing until init runs again.
        fragmentManager?.clear()
        fragmentManager = null
    }

    private fun tryToResolveNavigation(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (ex: ActivityNotFoundException) {
        false
    }
}
