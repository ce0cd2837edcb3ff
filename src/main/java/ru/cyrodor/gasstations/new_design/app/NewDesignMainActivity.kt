/*
 * Hosts the app's single-activity shell: it applies the theme, initializes the map SDK, inflates
 * the layout and hands the fragment manager to AppNavigator, starting at HomeFragment on a fresh
 * launch. Errors from the shared ErrorManagerImpl flow are shown by the notifications layout while
 * the activity is started. Fragment lifecycle callbacks turn the secure window flag on and off as
 * ProtectedScreen fragments resume and pause. The lifecycle overrides forward start and stop to
 * the map SDK and tear down the secure controller and navigator on destroy.
 */
package ru.cyrodor.gasstations.new_design.app

import android.app.Activity
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.mapkit.MapKitFactory
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.debug.DebugOverlayDelegate
import ru.cyrodor.gasstations.new_design.debug.DebugOverlayDelegateImpl
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.SecureWindowController
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.home.HomeFragment
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.view.NotificationsLayout

class NewDesignMainActivity : AppCompatActivity(), DebugOverlayDelegate {

    private lateinit var secureWindowController: SecureWindowController

    private val debugOverlayDelegate = DebugOverlayDelegateImpl()
    val errorManager = ErrorManagerImpl.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that inflated views pick it
        // up.
        setTheme(ru.cyrodor.ui.R.style.Theme_Cyrodor_Base)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        MapKitFactory.initialize(this)
        setContentView(R.layout.activity_new_design)
        val notifications = findViewById<NotificationsLayout>(R.id.notifications_layout)
        notifications.handleInsetsPadding(applyTop = true)
        AppNavigator.init(supportFragmentManager, R.id.fragment_container)
        // On recreation the FragmentManager restores its own back stack, so the start destination
        // is only set on a fresh launch; setting it again would stack a second HomeFragment.
        if (savedInstanceState == null) {
            AppNavigator.setStartDestination(HomeFragment(), true)
        }

        notifications.errorManager = errorManager
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on the
            // next start, so notifications are only shown while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                errorManager.errors.collect { error ->
                    notifications.showNotification(error)
                }
            }
        }

        showDebugOverlay(this)

        // The controller must exist before the callbacks below are registered, since they call
        // into it.
        secureWindowController = SecureWindowController(window, isSecureEnabled = true)

        // Protected screens hold the secure window flag while they are resumed
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {

                // Because the callbacks are registered as recursive, child fragments that
                // implement ProtectedScreen are also tracked.
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    if (f is ProtectedScreen) {
                        secureWindowController.acquire(f)
                    }
                }

                override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                    if (f is ProtectedScreen) {
                        secureWindowController.release(f)
                    }
                }

                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    if (f is ProtectedScreen) {
                        secureWindowController.release(f)
                    }
                }
            },
            /* recursive = */ true
        )
    }

    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        // Map SDK stop runs before super.onStop, mirroring onStart where it runs after
        // super.onStart.
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    override fun onDestroy() {
        secureWindowController.clearAll()
        super.onDestroy()
        // AppNavigator received this activity's fragment manager in onCreate. It is cleared here
        // and initialized again on the next onCreate.
        AppNavigator.clear()
    }

    // region DebugOverlayDelegate
    override fun showDebugOverlay(activity: Activity) {
        debugOverlayDelegate.showDebugOverlay(activity)
    }
    // endregion
}
