/*
 * Starts reporting the screen's name and email input once the target view is attached. Each change
 * goes to the screen's onEvent callback as NameChanged or EmailChanged after it stays unchanged
 * for 300 ms. The listener removes itself on the first attach, so the collectors are launched
 * once. Detach does nothing, and the work ends with the lifecycle owner's scope. Values present at
 * attach time count as already reported.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

internal class ScreenImplAttachListener(
    private val target: View,
    private val screen: ScreenImpl,
) : View.OnAttachStateChangeListener {

    @OptIn(FlowPreview::class)
    override fun onViewAttachedToWindow(view: View) {
        target.removeOnAttachStateChangeListener(this@ScreenImplAttachListener)
        // The owner is looked up from screen, not target; with no owner the safe calls skip the
        // launch and no changes are ever reported.
        val lifecycleOwner = screen.findViewTreeLifecycleOwner()

        lifecycleOwner?.lifecycleScope?.launch {
            var reportedName = screen.nameStateFlow.value
            var reportedEmail = screen.emailStateFlow.value
            // Collection stops below STARTED and restarts on return; the first value of every
            // restart is skipped unless it differs from the last reported value.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Skip the initial value and report input changes after 300 ms of quiet
                launch {
                    // Example: with reportedName "abc", a restart replays "abc" and it is dropped;
                    // had it become "abcd" while stopped, "abcd" passes and is sent.
                    var first = true
                    screen.nameStateFlow
                        .filter { name ->
                            val skip = first && name == reportedName
                            first = false
                            !skip
                        }
                        .debounce(300L)
                        .collect { name ->
                            reportedName = name
                            // While onEvent is null the event is lost, yet reportedName has
                            // already moved on, so it is not re-sent.
                            screen.onEvent?.invoke(Contract.Event.NameChanged(name))
                        }
                }
                launch {
                    var first = true
                    screen.emailStateFlow
                        .filter { email ->
                            val skip = first && email == reportedEmail
                            first = false
                            !skip
                        }
                        .debounce(300L)
                        .collect { email ->
                            reportedEmail = email
                            screen.onEvent?.invoke(Contract.Event.EmailChanged(email))
                        }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        /* no-op */
    }
}
