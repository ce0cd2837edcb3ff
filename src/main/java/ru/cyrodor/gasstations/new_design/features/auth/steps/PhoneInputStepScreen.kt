/*
 * Builds a login step in code: a header, a country-code phone input, a hidden error label and a
 * login button, stacked vertically on a bottom-sheet background. The button sends the entered
 * number and country to the shared LoginViewModel as a LoginClick event. While the view is
 * attached, it observes the model's screen state and shows the error when render gets an
 * invalid-phone signal. The typed text and the error flag are copied into one Bundle. That Bundle
 * is given to the view tree's SavedStateRegistry and applied again on attach.
 */
package ru.cyrodor.gasstations.new_design.features.auth.steps

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.auth.LoginScreenContract
import ru.cyrodor.gasstations.new_design.features.auth.LoginViewModel
import ru.cyrodor.gasstations.new_design.features.auth.views.CountryCodePhoneInputView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

internal class PhoneInputStepScreen(context: Context) : LinearLayout(context), StepScreen,
    SavedStateRegistry.SavedStateProvider {

    /**
     * Found through the view tree, so it works only once the view is attached, and the !! throws
     * if no owner exists; init uses it only inside the click listener, so construction does not
     * trigger it.
     */
    private val loginViewModel: LoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this.findViewTreeViewModelStoreOwner()!!)[LoginViewModel::class]
    }

    /**
     * Null when the tree has no registry owner; saving and restoring are then skipped.
     */
    private val savedStateRegistry: SavedStateRegistry? by lazy(LazyThreadSafetyMode.NONE) {
        this.findViewTreeSavedStateRegistryOwner()?.savedStateRegistry
    }

    /**
     * One stored instance, so removeObserver on detach removes the same object that was added on
     * attach.
     */
    private val stateObserver = Observer(this::render)

    /**
     * Kept up to date on each user edit and each error shown; saveState returns this object
     * itself.
     */
    private val savedState = Bundle()

    private val phoneInput: CountryCodePhoneInputView
    /**
     * lateinit because the text watcher above refers to it before assignment; the watcher runs
     * only on later text changes, after init has set it.
     */
    private lateinit var phoneInputError: TextView

    init {
        val smallMargin: Int = 10f.dpToPx.toInt()
        val mediumMargin: Int = 15f.dpToPx.toInt()
        val mediumMarginF: Float = 20f.dpToPx
        val margin30: Int = 30f.dpToPx.toInt()
        val margin36: Int = 36f.dpToPx.toInt()
        val margin130: Int = 130f.dpToPx.toInt()

        setWillNotDraw(true)
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)

        orientation = VERTICAL
        background = bottomSheetShape(mediumMarginF)
        setPadding(mediumMargin, margin36, mediumMargin, margin130)

        addView(MaterialTextView(context).apply {
            id = generateViewId()
            setText(R.string.login_to_app)

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

            appearance(TextAppearance.HEADER_24_30)
            gravity = Gravity.CENTER_HORIZONTAL
        })

        phoneInput = CountryCodePhoneInputView(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = margin30
            }

            phoneEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                override fun afterTextChanged(s: Editable?) {
                    // The focus check lets user typing clear the error and record the number,
                    // while setText from restoreSavedState on an unfocused field leaves the
                    // restored error flag as it is.
                    if (phoneEdit.hasFocus()) {
                        setErrorVisible(false)
                        phoneInputError.visibility = View.GONE

                        savedState.putString(PHONE_NUMBER, s.toString())
                        savedState.putBoolean(INVALID_PHONE_ERROR_VISIBILITY, false)
                    }
                }
            })
        }
        addView(phoneInput)

        phoneInputError = MaterialTextView(context).apply {
            id = generateViewId()
            setText(R.string.login_phone_input_error)

            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = smallMargin
                gravity = Gravity.CENTER_HORIZONTAL
            }

            appearance(TextAppearance.BASE_16_21)
            color(ru.cyrodor.ui.R.color.red_base)

            visibility = View.GONE
        }
        addView(phoneInputError)

        addView(MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = generateViewId()
            text = getString(R.string.login)

            setOnClickListener {
                loginViewModel.handleEvent(
                    LoginScreenContract.Event.LoginClick(phoneInput.phoneNumber, phoneInput.country)
                )
            }
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = mediumMarginF.toInt()
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // observeForever ignores lifecycles, so the removal in onDetachedFromWindow is what ends
        // observation.
        loginViewModel.screenState.observeForever(stateObserver)
        savedStateRegistry?.apply {
            registerSavedStateProvider(SAVED_STATE_PROVIDER, this@PhoneInputStepScreen)
            // consumeRestoredStateForKey hands back the stored bundle once and then returns null,
            // so only the first attach after recreation applies the restored values.
            consumeRestoredStateForKey(SAVED_STATE_PROVIDER)?.also { restoreSavedState(it) }
        }
    }

    override fun onDetachedFromWindow() {
        loginViewModel.screenState.removeObserver(stateObserver)
        savedStateRegistry?.unregisterSavedStateProvider(SAVED_STATE_PROVIDER)
        super.onDetachedFromWindow()
    }

    override fun render(state: LoginScreenContract.State) {
        // Shows the error through consume and records the visibility as true, so a restored screen
        // shows the error again.
        state.showInvalidPhoneError?.consume {
            phoneInput.setErrorVisible(true)
            phoneInputError.visibility = View.VISIBLE

            savedState.putBoolean(INVALID_PHONE_ERROR_VISIBILITY, true)
        }
    }

    private fun restoreSavedState(bundle: Bundle) {
        savedState.apply {
            // Clearing first replaces the content, so keys missing from the restored bundle do not
            // remain from earlier edits.
            clear()
            putAll(bundle)
        }
        phoneInput.phoneEdit.setText(savedState.getString(PHONE_NUMBER))
        phoneInput.setErrorVisible(bundle.getBoolean(INVALID_PHONE_ERROR_VISIBILITY))
        // A missing key reads as false, so the error stays hidden when nothing was saved.
        phoneInputError.visibility = when(bundle.getBoolean(INVALID_PHONE_ERROR_VISIBILITY)) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * The registry calls this when its owner saves state, and it gets the live bundle with the
     * latest number and error flag.
     */
    override fun saveState(): Bundle = savedState

    private companion object {
        /**
         * The key that ties this provider to its restored bundle; it has to be unique among the
         * providers in the same registry.
         */
        const val SAVED_STATE_PROVIDER = "PHONE_INPUT_SCREEN"
        const val INVALID_PHONE_ERROR_VISIBILITY = "INVALID_PHONE_ERROR_VISIBILITY"
        const val PHONE_NUMBER = "PHONE_NUMBER"
    }
}
