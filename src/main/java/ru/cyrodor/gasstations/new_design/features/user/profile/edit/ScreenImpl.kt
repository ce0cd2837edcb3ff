/*
 * Builds a profile editing screen in code and hosts it in a CoordinatorLayout. A header holds back
 * and done actions, a scrolling card holds name, phone, email, gender and birthday fields, a
 * full-screen progress overlay sits on top, and a lazily created bottom sheet shows hints and the
 * email confirmation steps. User actions go out only as Contract.Event values through onEvent, and
 * state comes in through render. Name and email keystrokes are mirrored into two state flows that
 * are forwarded, debounced, while the hosting lifecycle is STARTED. A back-press callback is
 * registered while the view is attached and is enabled only while the sheet is not hidden.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.doOnAttach
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.new_design.features.common.ui.BottomSheet
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.*
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheet as createBottomSheet
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.EmailConfirmStepsContainer
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.models.EditableProfileUi
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.models.InputFieldsErrorUi
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.views.ChangeBirthdayHint
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.views.ChangePhoneHint
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.*
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class ScreenImpl(
    context: Context
) : CoordinatorLayout(context), Contract.Screen, BottomSheet.Listener {

    /**
     * Receives every user action as a Contract.Event. The calls below use ?.invoke, so while this
     * is null every event is silently dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    override val view: View get() = this

    /**
     * Created disabled, so back presses go to other handlers until onStateChanged enables it for a
     * sheet that is not hidden.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            with(bottomSheet) {
                // While enabled, the callback consumes the press even when neither check passes,
                // in which case nothing happens.
                if (isVisible() || !isHidden()) {
                    hide()
                }
            }
        }
    }

    /**
     * The sheet is built on first access: a hint or confirm click, a back press, or render's lock
     * lambda. Creation is unsynchronized. Registering this screen as listener is what routes sheet
     * state changes into onStateChanged.
     */
    private val bottomSheet by lazy(LazyThreadSafetyMode.NONE) {
        createBottomSheet().apply {
            setListener(this@ScreenImpl)
        }
    }

    /**
     * Guards the one-time fill in renderProfile. Without it, every render would overwrite what the
     * user is typing and move the cursor.
     */
    private var currentProfileSet = false

    private lateinit var done: TextView
    private lateinit var nameInputField: TextInputLayout
    private lateinit var phoneEdit: TextInputLayout
    private lateinit var emailTitle: TextView
    private lateinit var emailEdit: TextInputLayout
    private lateinit var confirmEmail: Button
    private lateinit var genderMenu: TextInputLayout
    private lateinit var birthdayEdit: TextInputLayout
    private lateinit var progressIndicator: FrameLayout

    /**
     * Holds the latest typed text, including text set programmatically, since onTextChanged fires
     * for both. As a StateFlow it skips a value equal to the current one. The collectors' drop(1)
     * skips whatever value the flow holds when collection starts, so the profile's own name is
     * sent back as NameChanged only if rendering happens after collection has begun.
     */
    internal val nameStateFlow = MutableStateFlow("")
    internal val emailStateFlow = MutableStateFlow("")

    init {
        val elevation1Dp = 1f.dpToPx
        val padding6Dp = 6f.dpToPx.toInt()
        val padding8Dp = 8f.dpToPx.toInt()
        val padding15Dp = 15f.dpToPx.toInt()
        val padding16Dp = 16f.dpToPx.toInt()
        val padding19Dp = 19f.dpToPx.toInt()
        val radius20Dp = 20f.dpToPx
        val padding24Dp = 24f.dpToPx.toInt()
        val padding30Dp = 30f.dpToPx.toInt()
        val buttonSize48Dp = 48f.dpToPx.toInt()

        setWillNotDraw(true)
        setBackgroundColor(getColor(UiR.color.app_background))

        // Root for the header, the scroll area and the overlay. The overlay is added last so it
        // draws above everything else.
        val constraintLayout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        val backButton = MaterialButton(
            constraintLayout.context,
            null,
            MaterialR.attr.materialIconButtonStyle
        ).apply {
            id = View.generateViewId()
            icon = getDrawable(UiR.drawable.ic_left_24)
            iconSize = 24f.dpToPx.toInt()
            backgroundTint(android.R.color.white)
            layoutParams = ConstraintLayout.LayoutParams(buttonSize48Dp, buttonSize48Dp).apply {
                marginStart = padding6Dp
                topMargin = padding6Dp
                startToStart = PARENT_ID
                topToTop = PARENT_ID
            }
            backgroundTint(android.R.color.transparent)
            iconTint(UiR.color.green_base)
            ripple(UiR.color.green_base_50)
            setOnClickListener { onEvent?.invoke(Contract.Event.BackClick) }
        }
        constraintLayout.addView(backButton)

        // The title below is created after done because it references done.id in its constraints.
        done = MaterialTextView(constraintLayout.context).apply {
            id = View.generateViewId()
            setText(R.string.done)
            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                marginEnd = padding15Dp
                endToEnd = PARENT_ID
                constraintVertically(backButton.id, backButton.id)
            }
            appearance(TextAppearance.HEADER_1)
            setTextColor(getColorStateList(UiR.color.green_base_color_selector))
            setOnClickListener { onEvent?.invoke(Contract.Event.DoneClick) }
        }
        constraintLayout.addView(done)

        val titleView = MaterialTextView(constraintLayout.context).apply {
            id = View.generateViewId()
            setText(R.string.profile_settings)
            // A width of 0 between the start and end constraints makes the title fill the gap
            // between the back button and done, ellipsized on one line.
            layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                startToEnd = backButton.id
                endToStart = done.id
                constraintVertically(backButton.id, backButton.id)
                setMargins(padding8Dp, topMargin, padding8Dp, bottomMargin)
            }
            appearance(TextAppearance.HEADER_2)
            gravity = Gravity.CENTER
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
        }
        constraintLayout.addView(titleView)

        val scrollView = ScrollView(constraintLayout.context).apply {
            id = View.generateViewId()
            // A size of 0x0 with these constraints stretches the scroll area from below the title
            // down to the parent's bottom.
            layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = titleView.id
                bottomToBottom = PARENT_ID
                topMargin = padding30Dp
            }
            setPadding(padding16Dp, paddingTop, padding16Dp, padding30Dp)
            // Disabling clipping lets content scroll through the bottom padding and lets the
            // card's elevation shadow draw outside its bounds.
            clipToPadding = false
            clipChildren = false
            isVerticalScrollBarEnabled = false
            disableOverscroll()
        }

        val linearLayout = LinearLayout(scrollView.context).apply {
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL
            // FrameLayout params are used because ScrollView is a FrameLayout subclass.
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            elevation = elevation1Dp
            background = cardShape(radius20Dp)
            setPadding(padding15Dp, padding16Dp, padding15Dp, padding16Dp)
        }

        linearLayout.addView(MaterialTextView(linearLayout.context).apply {
            id = View.generateViewId()
            setText(R.string.personal_data_title)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            appearance(TextAppearance.HEADER_2)
            drawableWithIntrinsicBounds(R.drawable.ic_user, Gravity.START)
            compoundDrawablePadding = padding8Dp
        })

        linearLayout.addView(MaterialTextView(linearLayout.context).apply {
            id = View.generateViewId()
            setText(R.string.user_name_title)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = padding24Dp
            }
            appearance(TextAppearance.SMALL_1)
            color(UiR.color.grey_text_small)
        })

        nameInputField = TextInputLayout(
            linearLayout.context,
            null,
            MaterialR.attr.textInputOutlinedStyle
        ).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(TextInputEditText(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                // This is only the initial input type. renderProfile replaces it according to
                // isNameEditable on the first render.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    // NameErrorReset is sent at once on every change, while the text itself
                    // reaches the presenter only after the debounce below.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        nameStateFlow.value = s.toString()
                        onEvent?.invoke(Contract.Event.NameErrorReset)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
            })
        }
        linearLayout.addView(nameInputField)

        linearLayout.addView(MaterialTextView(linearLayout.context).apply {
            id = View.generateViewId()
            setText(R.string.user_phone_number_title)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = padding24Dp
            }
            appearance(TextAppearance.SMALL_1)
            color(UiR.color.grey_text_small)
            drawableWithIntrinsicBounds(R.drawable.ic_info, Gravity.END)
            setOnClickListener {
                bottomSheet.setBottomSheetContent(
                    ChangePhoneHint(context),
                    FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = padding15Dp
                        gravity = Gravity.BOTTOM
                    }
                )
                bottomSheet.show()
                ViewCompat.requestApplyInsets(bottomSheet.getContentContainer())
            }
        })

        phoneEdit = TextInputLayout(
            linearLayout.context,
            null,
            MaterialR.attr.textInputOutlinedStyle
        ).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(TextInputEditText(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                // The phone field is read-only: TYPE_NULL blocks the keyboard and focus is
                // disabled, so its text comes only from renderProfile.
                inputType = InputType.TYPE_NULL

                // Each underscore is a digit slot, eleven in all. The terminated mask accepts
                // nothing beyond the last slot, so the digits 79991234567 display as +7 999
                // 123-45-67.
                MaskFormatWatcher(
                    MaskImpl.createTerminated(UnderscoreDigitSlotsParser().parseSlots("+_ ___ ___-__-__"))
                ).installOn(this)

                isFocusable = false
            })
        }
        linearLayout.addView(phoneEdit)

        // Its text is set in renderProfile, because it depends on whether the email still needs
        // confirmation.
        emailTitle = MaterialTextView(linearLayout.context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = padding24Dp
            }
            appearance(TextAppearance.SMALL_1)
            color(UiR.color.grey_text_small)
        }
        linearLayout.addView(emailTitle)

        emailEdit = TextInputLayout(
            linearLayout.context,
            null,
            MaterialR.attr.textInputOutlinedStyle
        ).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(TextInputEditText(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    // This mirrors the name watcher: the error reset is sent at once, and the
                    // email value is sent debounced.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        emailStateFlow.value = s.toString()
                        onEvent?.invoke(Contract.Event.EmailErrorReset)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
            })
        }
        linearLayout.addView(emailEdit)

        confirmEmail = MaterialButton(
            linearLayout.context,
            null,
            MaterialR.attr.materialButtonOutlinedStyle
        ).apply {
            id = View.generateViewId()
            text = getString(R.string.confirm_email)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = padding19Dp
            }
            // When this sheet is later hidden, onStateChanged sends EmailConfirmEvent.Reset.
            // Unlike the hints, this content gets no top margin.
            setOnClickListener {
                bottomSheet.setBottomSheetContent(
                    EmailConfirmStepsContainer(context),
                    FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        gravity = Gravity.BOTTOM
                    }
                )
                bottomSheet.show()
                // Insets are requested again after the content is swapped, so the newly added
                // content receives the current window insets.
                ViewCompat.requestApplyInsets(bottomSheet.getContentContainer())
            }
        }
        linearLayout.addView(confirmEmail)

        linearLayout.addView(MaterialTextView(linearLayout.context).apply {
            id = View.generateViewId()
            setText(R.string.user_gender_title)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = padding24Dp
            }
            appearance(TextAppearance.SMALL_1)
            color(UiR.color.grey_text_small)
        })

        genderMenu = TextInputLayout(
            linearLayout.context,
            null,
            MaterialR.attr.textInputOutlinedExposedDropdownMenuStyle
        ).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(MaterialAutoCompleteTextView(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                // TYPE_NULL blocks typing, so a gender can only be picked from the list. The
                // position is the index in the items that renderProfile passes to
                // setDropDownItems.
                inputType = InputType.TYPE_NULL
                setOnItemClickListener { _, _, position, _ ->
                    onEvent?.invoke(Contract.Event.GenderChanged(position))
                }
            })
        }
        linearLayout.addView(genderMenu)

        linearLayout.addView(MaterialTextView(linearLayout.context).apply {
            id = View.generateViewId()
            setText(R.string.user_birthday_title)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = padding24Dp
            }
            appearance(TextAppearance.SMALL_1)
            color(UiR.color.grey_text_small)
            drawableWithIntrinsicBounds(R.drawable.ic_info, Gravity.END)
            setOnClickListener {
                bottomSheet.setBottomSheetContent(
                    ChangeBirthdayHint(context),
                    FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = padding15Dp
                        gravity = Gravity.BOTTOM
                    }
                )
                bottomSheet.show()
                ViewCompat.requestApplyInsets(bottomSheet.getContentContainer())
            }
        })

        birthdayEdit = TextInputLayout(
            linearLayout.context,
            null,
            MaterialR.attr.textInputOutlinedStyle
        ).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(TextInputEditText(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                inputType = InputType.TYPE_NULL
                // The date is picked elsewhere; a tap only asks for the picker.
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Both events fire only on ACTION_UP, once per tap, with the click sent
                        // before the error reset.
                        onEvent?.invoke(Contract.Event.BirthdayClick)
                        onEvent?.invoke(Contract.Event.BirthdayErrorReset)
                    }
                    // Returning false leaves the touch unconsumed, so the edit text still handles
                    // it normally.
                    false
                }
            })
        }
        linearLayout.addView(birthdayEdit)

        scrollView.addView(linearLayout)
        constraintLayout.addView(scrollView)

        // The overlay covers the whole root, and being clickable it swallows touches aimed at the
        // fields beneath while it is shown. render toggles its visibility from isLoading.
        progressIndicator = FrameLayout(constraintLayout.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                constraintVertically(PARENT_ID, PARENT_ID)
            }
            setBackgroundColor(getColor(UiR.color.scrim))
            isClickable = true
            addView(CircularProgressIndicator(
                context,
                null,
                UiR.attr.circularProgressIndicatorLargeStyle
            ).apply {
                id = View.generateViewId()
                setElevationWithShadow(2f.dpToPx)
                layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                    val margin = 8f.dpToPx.toInt()
                    setMargins(margin, margin, margin, margin)
                }
                indicatorSize = 24f.dpToPx.toInt()
                indicatorInset = 18f.dpToPx.toInt()
                trackThickness = 3f.dpToPx.toInt()
            })
        }
        constraintLayout.addView(progressIndicator)

        addView(constraintLayout)

        // Typed name and email reach the presenter debounced while the screen is started.
        doOnAttach {
            // doOnAttach runs once, at the first attach. If no lifecycle owner is found at that
            // moment, collection never starts and NameChanged or EmailChanged is never sent.
            with(this.findViewTreeLifecycleOwner() ?: return@doOnAttach) {
                lifecycleScope.launch {
                    // Collection is cancelled on stop and restarted on each start, and every
                    // restart drops the value the flow holds at that moment.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        launch {
                            // Here every value is logged before the debounce. With 300 ms, typing
                            // "a" and then "ab" within 300 ms sends only NameChanged("ab").
                            nameStateFlow
                                .drop(1)
                                .onEach { println("Edit prof: $it") }
                                .debounce(300)
                                .collect { onEvent?.invoke(Contract.Event.NameChanged(it)) }
                        }
                        launch {
                            // Here the debounce comes before the log, so only values that survive
                            // the 300 ms quiet period are printed.
                            emailStateFlow
                                .drop(1)
                                .debounce(300)
                                .onEach { println("Edit prof: $it") }
                                .collect { onEvent?.invoke(Contract.Event.EmailChanged(it)) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call applies the whole state. Done becomes invisible rather than gone, so it keeps its
     * space and the centered title does not shift.
     */
    override fun render(state: Contract.State) {
        progressIndicator.isVisible = state.isLoading
        renderProfile(state.profile)
        renderFieldsError(state.inputFieldsError)
        done.isInvisible = !state.isProfileChanged
        // The lock value reaches the sheet only through consume's lambda. If the lambda runs, it
        // forces the lazy sheet to be created.
        state.isBottomSheetLocked.consume { bottomSheet.lock(it) }
    }

    private fun renderProfile(profile: EditableProfileUi) {
        // Name, phone and email are taken from the profile only once. Later profile changes to
        // these fields, including isNameEditable, do not reach the views.
        if (!currentProfileSet) {
            nameInputField.text = profile.name
            nameInputField.editText?.apply {
                // Places the cursor after the filled-in text, for example at index 4 for the name
                // "Anna".
                setSelection(profile.name.length)
                // A non-editable name gets the same read-only setup as the phone field.
                if (profile.isNameEditable) {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    isFocusable = true
                } else {
                    inputType = InputType.TYPE_NULL
                    isFocusable = false
                }
            }
            phoneEdit.text = profile.phone
            emailEdit.text = profile.email
            emailEdit.editText?.apply {
                setSelection(profile.email.length)
            }
            currentProfileSet = true
        }

        // Unlike the fields above, the gender list and birthday are refreshed on every render,
        // since the user sets them through events rather than by typing.
        genderMenu.setDropDownItems(
            profile.genders.toTypedArray(),
            profile.genderIndex
        )

        birthdayEdit.text = profile.getBirthday()

        confirmEmail.isVisible = profile.isNeedConfirmation

        // While confirmation is pending, the profile supplies the email title. Otherwise the fixed
        // email title string is shown.
        emailTitle.text = if (profile.isNeedConfirmation) {
            profile.emailFieldTitle
        } else {
            getString(R.string.user_email_title)
        }
    }

    /**
     * Each flag maps to its message or to null, and null clears the error shown on a
     * TextInputLayout.
     */
    private fun renderFieldsError(inputFieldsError: InputFieldsErrorUi) {
        nameInputField.error = if (inputFieldsError.name) {
            getString(R.string.user_name_edit_error)
        } else {
            null
        }
        emailEdit.error = if (inputFieldsError.email) {
            getString(R.string.user_email_edit_error)
        } else {
            null
        }
        birthdayEdit.error = if (inputFieldsError.birthday) {
            getString(R.string.user_birthdate_edit_error)
        } else {
            null
        }
    }

    /**
     * With the activity as lifecycle owner, the dispatcher also drops the callback when the
     * activity is destroyed. If findActivity returns null, the sheet gets no back handling.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findActivity()?.apply {
            onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the callback on detach keeps a later re-attach from registering it twice.
        onBackPressedCallback.remove()
        super.onDetachedFromWindow()
    }

    /**
     * The bottom sheet calls this as its listener. Any state other than hidden, such as dragging
     * or expanded, enables back handling.
     */
    override fun onStateChanged(state: Int, content: View) {
        onBackPressedCallback.isEnabled = state != BottomSheetBehavior.STATE_HIDDEN
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            // Reset is sent on every hide, including after a phone or birthday hint was shown.
            onEvent?.invoke(Contract.Event.EmailConfirmEvent.Reset)
        }
    }
}
