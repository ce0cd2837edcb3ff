/*
 * Binds the tank-edit layout to the contract. Typed text goes into a state flow and, after a 300
 * ms debounce and a duplicate filter, is sent as a volume-change event. The save button sends the
 * current text and then a save event. Rendering fills the field only from the initial state and
 * toggles the save button by validity. Bottom padding follows the larger of the system-bar and
 * keyboard insets, and on destroy the keyboard is hidden and the observer removed.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.tank_edit

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.databinding.FragmentTankEditBinding
import ru.cyrodor.ui.common.hideSoftKeyboard

internal class TankEditScreen(
    scope: CoroutineScope,
    private val lifecycle: Lifecycle,
    private val binding: FragmentTankEditBinding,
    override var onEvent: ((Contract.Event) -> Unit)?,
) : Contract.Screen, DefaultLifecycleObserver {

    override val view: View
        get() = binding.root

    private val volume = MutableStateFlow("")

    init {
        scope.launch {
            // Skips the value already held when collection starts, so only later edits become
            // events. distinctUntilChanged then drops a debounced text equal to the last one sent.
            volume.drop(1)
                .debounce(300)
                .distinctUntilChanged()
                .collectLatest { onEvent?.invoke(Contract.Event.VolumeChange(it)) }
        }
        lifecycle.addObserver(this)

        binding.volumeInputField.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(text: Editable?) {
                    volume.value = text?.toString() ?: ""
                }
            }
        )
        // The field's text goes ahead of the save, so a save within the debounce keeps what was
        // typed.
        binding.save.setOnClickListener {
            onEvent?.invoke(Contract.Event.VolumeChange(volume.value))
            onEvent?.invoke(Contract.Event.SaveClick)
        }

        ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            // With a 48 px navigation bar and a 700 px keyboard, the bottom padding becomes 700.
            // With the keyboard hidden its inset is 0, so the padding falls back to 48.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
                max(systemInsets.bottom, imeInsets.bottom))
            // Returns the insets unconsumed so child views still receive them.
            insets
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        view.hideSoftKeyboard()
        // Unregisters itself so the lifecycle keeps no reference to this screen after destroy.
        lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun render(state: Contract.State) {
        if (state is Contract.State.Initial) {
            binding.volumeInputField.editText?.setText(state.volume)
        }
        // Runs for both states, so every render refreshes the button's enabled flag.
        binding.save.isEnabled = state.isVolumeValid
    }
}
