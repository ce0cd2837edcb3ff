/*
 * Builds a registration form in code and serves as the view half of a screen contract: user
 * actions leave through onEvent as Contract.Event values, and render writes Contract.State back
 * onto the widgets. A fixed title sits above a scroll view. The scroll view holds an agreements
 * card with three checkbox rows, a user card with name, email, gender and birthday fields, and
 * continue and cancel buttons. A full-screen loading overlay is added last so it lies on top. Name
 * and email edits are copied into two state flows, and a ScreenImplAttachListener is run for this
 * view once it is attached to a window. The two required agreement boxes gate the continue button
 * locally, while field errors, the loading flag, the gender list and the birthday come only from
 * render.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.TextUtils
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

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.doOnAttach
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.DocumentType
import ru.cyrodor.gasstations.new_design.features.common.input_filters.FullNameInputFilter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.LinkTouchMovementMethod
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatAsDate
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.makeLinks
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setDropDownItems
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.text
import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.CreatableUserUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString
import com.google.android.material.R as MaterialR
import ru.cyrodor.ui.R as UiR

/**
 * Every lateinit field below is assigned inside init before the constructor returns, so render and
 * the widget listeners never see one unset. The layout is its own root: view returns this, and no
 * separate hierarchy is inflated.
 */
class ScreenImpl(context: Context) : ConstraintLayout(context), Contract.Screen {

    /**
     * Receives every user action. While it is null, the checkboxes, the continue button state and
     * the two flows still update locally, but no event leaves the screen.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * Starts empty and holds the whole current text of the name field after each change; the email
     * flow below works the same way for the email field.
     */
    internal val nameStateFlow = MutableStateFlow(String())
    internal val emailStateFlow = MutableStateFlow(String())
    /**
     * Flips to true after the first render, so name and email are written into the fields only
     * once. Without it, each later state would overwrite what the user is typing and reset the
     * cursor.
     */
    private var currentCreationFormSet = false

    private lateinit var title: TextView
    private lateinit var personalDataCheckBox: MaterialCheckBox
    private lateinit var personalDataText: TextView
    private lateinit var licenseAndPrivacyCheckBox: MaterialCheckBox
    private lateinit var licenseAndPrivacyText: TextView
    private lateinit var promoCheckBox: MaterialCheckBox
    private lateinit var promoText: TextView
    private lateinit var nameEdit: TextInputLayout
    private lateinit var emailEdit: TextInputLayout
    private lateinit var genderMenu: TextInputLayout
    private lateinit var birthdayEdit: TextInputLayout
    private lateinit var continueRegistration: Button
    private lateinit var cancelRegistration: Button
    /**
     * Scrim overlay shown while state.isLoading is true. Unlike the lateinit views, it is a plain
     * val, and Kotlin checks that init assigns it exactly once.
     */
    private val progressIndicator: FrameLayout

    override val view: View
        get() = this

    init {
        // The container paints nothing of its own, so its own draw pass is skipped; the children
        // still draw.
        setWillNotDraw(true)

        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.registration_screen_title)

            // Constrained to both parent sides with horizontal bias 0, the title keeps to the left
            // edge but cannot overflow the parent. setMargins sets only the left and top margins
            // and passes the current right and bottom values back unchanged.
            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToTop = PARENT_ID
                horizontalBias = 0f
                setMargins(15.dp, 6.dp, rightMargin, bottomMargin)
            }

            appearance(TextAppearance.HEADER_2)
            gravity = Gravity.START
            // Forced to one line with an ellipsis, so a long title never grows taller and pushes
            // the scroll view down.
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(title)

        val scrollView = ScrollView(context).apply {
            id = View.generateViewId()
            // MATCH_CONSTRAINT on both axes stretches the scroll view from just below the title to
            // the parent bottom. Only the form scrolls, and the title stays fixed.
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, MATCH_CONSTRAINT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = title.id
                bottomToBottom = PARENT_ID
                topMargin = 30.dp
            }
            // Padding with child and padding clipping off lets card shadows draw into the side
            // padding. It also lets the last button scroll up clear of the bottom edge with 30dp
            // to spare.
            setPadding(16.dp, paddingTop, 16.dp, 30.dp)
            clipToPadding = false
            clipChildren = false
            isVerticalScrollBarEnabled = false
            disableOverscroll()

            // Vertical column holding the two cards and the two buttons. Its WRAP_CONTENT height
            // lets it grow past the viewport so the scroll view has something to scroll.
            val content = LinearLayout(context).apply {
                id = View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                orientation = LinearLayout.VERTICAL

                val agreementsCard = ConstraintLayout(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    orientation = LinearLayout.VERTICAL

                    setElevationWithShadow(2f.dpToPx)
                    background = cardShape(20.dp.toFloat())
                    setPadding(15.dp, 16.dp, 15.dp, 16.dp)

                    val agreementsTitle = MaterialTextView(context).apply {
                        id = View.generateViewId()
                        setText(R.string.registration_agreements_title)

                        layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            constraintHorizontally(PARENT_ID, PARENT_ID)
                            horizontalBias = 0f
                            topToTop = PARENT_ID
                        }

                        appearance(TextAppearance.HEADER_2)
                        drawableWithIntrinsicBounds(R.drawable.ic_terms_of_use, Gravity.START)
                        compoundDrawablePadding = 8.dp
                    }
                    addView(agreementsTitle)

                    // First required consent. The continue button reads its check state, and its
                    // error flag drives both the box drawable (through setBackground) and the red
                    // link color.
                    personalDataCheckBox = MaterialCheckBox(context).apply {
                        id = View.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(24.dp, 24.dp).apply {
                            startToStart = PARENT_ID
                            topToBottom = agreementsTitle.id
                            topMargin = 20.dp
                        }
                        // The stock box graphic is removed, and the 24dp background drawn by
                        // setBackground serves as the box instead, so the normal and error looks
                        // can be swapped as drawables.
                        buttonDrawable = null
                        setBackground()
                    }.also { checkBox ->
                        checkBox.setOnCheckedChangeListener { _, isChecked ->
                            if (checkBox.isErrorShown) {
                                // Any toggle after a failed continue press clears the error. That
                                // restores the normal box drawable through the error listener and
                                // redraws the consent link in green.
                                checkBox.isErrorShown = false
                                setPersonalDataText(UiR.color.green_base)
                            }
                            // This only ever re-enables the button, never disables it. The button
                            // comes back once both required boxes are checked after a failed
                            // press. Unchecking a box leaves the button enabled, because the
                            // continue click checks the boxes itself.
                            if (isChecked) {
                                if (licenseAndPrivacyCheckBox.isChecked) {
                                    continueRegistration.isEnabled = true
                                }
                            }
                        }
                    }
                    addView(personalDataCheckBox)

                    // MATCH_CONSTRAINT between the box and the parent end lets long consent text
                    // wrap beside the 24dp box, with its top aligned to the box top.
                    personalDataText = MaterialTextView(context).apply {
                        id = View.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                            startToEnd = personalDataCheckBox.id
                            endToEnd = PARENT_ID
                            topToTop = personalDataCheckBox.id
                            marginStart = 10.dp
                        }
                        setupCheckBoxText()
                    }
                    addView(personalDataText)
                    // Runs after personalDataText is assigned, because the helper writes into that
                    // view; green is the normal link color.
                    setPersonalDataText(UiR.color.green_base)

                    licenseAndPrivacyCheckBox = MaterialCheckBox(context).apply {
                        id = View.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(24.dp, 24.dp).apply {
                            startToStart = PARENT_ID
                            // Anchored below the previous text rather than the previous box, so a
                            // wrapped multi-line sentence above never overlaps this row.
                            topToBottom = personalDataText.id
                            topMargin = 10.dp
                        }
                        buttonDrawable = null
                        setBackground()
                    }.also { checkBox ->
                        checkBox.setOnCheckedChangeListener { _, _ ->
                            if (checkBox.isErrorShown) {
                                checkBox.isErrorShown = false
                                setLicenseAndPrivacyText(UiR.color.green_base)
                            }
                            // Reads isChecked from the box instead of the listener argument; both
                            // give the new state. The rule is the same as for the first box: both
                            // required boxes checked re-enables continue.
                            if (checkBox.isChecked) {
                                if (personalDataCheckBox.isChecked) {
                                    continueRegistration.isEnabled = true
                                }
                            }
                        }
                    }
                    addView(licenseAndPrivacyCheckBox)

                    licenseAndPrivacyText = MaterialTextView(context).apply {
                        id = View.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                            startToEnd = licenseAndPrivacyCheckBox.id
                            endToEnd = PARENT_ID
                            topToTop = licenseAndPrivacyCheckBox.id
                            marginStart = 10.dp
                        }
                        setupCheckBoxText()
                    }
                    addView(licenseAndPrivacyText)
                    setLicenseAndPrivacyText(UiR.color.green_base)

                    // Optional consent with a plain selector background and no error listener. It
                    // never gates the continue button, and its state is read only when DoneClick
                    // is sent.
                    promoCheckBox = MaterialCheckBox(context).apply {
                        id = View.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(24.dp, 24.dp).apply {
                            startToStart = PARENT_ID
                            topToBottom = licenseAndPrivacyText.id
                            topMargin = 10.dp
                        }
                        buttonDrawable = null
                        background =
                            getDrawable(UiR.drawable.checkbox_square_selector)
                    }
                    addView(promoCheckBox)

                    promoText = MaterialTextView(context).apply {
                        id = View.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                            startToEnd = promoCheckBox.id
                            endToEnd = PARENT_ID
                            topToTop = promoCheckBox.id
                            marginStart = 10.dp
                        }
                        setupCheckBoxText()
                        // The promo sentence is built once, with its link in green, because this
                        // row never shows an error; a tap on the link sends
                        // LinkClick(PROMOTIONAL).
                        setText(
                            getString(R.string.registration_agreement_promo).makeLinks {
                                link(
                                    getString(R.string.registration_agreement_promo_link),
                                    getColor(UiR.color.green_base)
                                ) {
                                    onEvent?.invoke(Contract.Event.LinkClick(DocumentType.PROMOTIONAL))
                                }
                            }
                        )
                    }
                    addView(promoText)
                }
                addView(agreementsCard)

                // Card of labelled inputs, where each field is preceded by a small grey caption.
                // LinearLayout.LayoutParams are used because the parent column is a LinearLayout.
                val userCard = LinearLayout(context).apply {
                    id = View.generateViewId()
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = 20.dp
                    }
                    orientation = LinearLayout.VERTICAL

                    setElevationWithShadow(2f.dpToPx)
                    background = cardShape(20.dp.toFloat())
                    setPadding(15.dp, 16.dp, 15.dp, 16.dp)

                    addView(MaterialTextView(context).apply {
                        id = View.generateViewId()
                        setText(R.string.registration_title)

                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

                        appearance(TextAppearance.HEADER_2)
                        drawableWithIntrinsicBounds(R.drawable.ic_user, Gravity.START)
                        compoundDrawablePadding = 8.dp
                    })

                    addView(MaterialTextView(context).apply {
                        id = View.generateViewId()
                        setText(R.string.user_name_title)

                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            topMargin = 24.dp
                        }

                        appearance(TextAppearance.SMALL_1)
                        color(UiR.color.grey_text_small)
                    })

                    // The outlined style is passed as the default style attribute. The
                    // TextInputEditText added inside becomes the layout's edit text, which the
                    // error and text handling in render act on.
                    nameEdit = TextInputLayout(
                        context,
                        null,
                        MaterialR.attr.textInputOutlinedStyle
                    ).apply {
                        id = View.generateViewId()
                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

                        addView(TextInputEditText(this.context).apply {
                            id = View.generateViewId()
                            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                            // Word capitalisation and the person-name variation shape the soft
                            // keyboard, and FullNameInputFilter further limits which characters
                            // are accepted.
                            inputType = InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                                    InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                            filters = arrayOf(FullNameInputFilter())

                            // Each change copies the whole text into nameStateFlow. NameErrorReset
                            // is sent only while the field has focus, so text set while the field
                            // is unfocused, for example by code, does not clear a shown error.
                            addTextChangedListener(
                                onTextChanged = { text, _, _, _ ->
                                    nameStateFlow.value = text.toString()

                                    if (hasFocus()) {
                                        onEvent?.invoke(Contract.Event.NameErrorReset)
                                    }
                                }
                            )
                        })
                    }
                    addView(nameEdit)

                    addView(MaterialTextView(context).apply {
                        id = View.generateViewId()
                        setText(R.string.user_email_title)

                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            topMargin = 24.dp
                        }

                        appearance(TextAppearance.SMALL_1)
                        color(UiR.color.grey_text_small)
                    })

                    emailEdit = TextInputLayout(
                        context,
                        null,
                        MaterialR.attr.textInputOutlinedStyle
                    ).apply {
                        id = View.generateViewId()
                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

                        // Same pattern as the name field, with an email keyboard and no input
                        // filter; only edits made while the field has focus send EmailErrorReset.
                        addView(TextInputEditText(this.context).apply {
                            id = View.generateViewId()
                            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                            inputType = InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                            addTextChangedListener(
                                onTextChanged = { text, _, _, _ ->
                                    emailStateFlow.value = text.toString()

                                    if (hasFocus()) {
                                        onEvent?.invoke(Contract.Event.EmailErrorReset)
                                    }
                                }
                            )
                        })
                    }
                    addView(emailEdit)

                    addView(MaterialTextView(context).apply {
                        id = View.generateViewId()
                        setText(R.string.user_gender_title)

                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            topMargin = 24.dp
                        }

                        appearance(TextAppearance.SMALL_1)
                        color(UiR.color.grey_text_small)
                    })

                    // The exposed-dropdown style turns the field into a menu. Its items and
                    // selected index are supplied on every render through setDropDownItems.
                    genderMenu = TextInputLayout(
                        context,
                        null,
                        MaterialR.attr.textInputOutlinedExposedDropdownMenuStyle
                    ).apply {
                        id = View.generateViewId()
                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

                        addView(MaterialAutoCompleteTextView(this.context).apply {
                            id = View.generateViewId()
                            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                            // TYPE_NULL keeps the soft keyboard away, so the value changes only by
                            // picking a menu row.
                            inputType = InputType.TYPE_NULL
                            // Sends the zero-based index of the tapped row; for example, picking
                            // the second row sends GenderChanged(1). The shown selection is then
                            // whatever the next render passes as selectedGenderIndex.
                            setOnItemClickListener { _, _, position, _ ->
                                onEvent?.invoke(Contract.Event.GenderChanged(position))
                            }
                        })
                    }
                    addView(genderMenu)

                    addView(MaterialTextView(context).apply {
                        id = View.generateViewId()
                        setText(R.string.user_birthday_title)

                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            topMargin = 24.dp
                        }

                        appearance(TextAppearance.SMALL_1)
                        color(UiR.color.grey_text_small)
                    })

                    birthdayEdit = TextInputLayout(
                        context,
                        null,
                        MaterialR.attr.textInputOutlinedStyle
                    ).apply {
                        id = View.generateViewId()
                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

                        addView(TextInputEditText(this.context).apply {
                            id = View.generateViewId()
                            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                            // No keyboard opens; the field only reports touches, and its text is
                            // always the formatted birthday from state.
                            inputType = InputType.TYPE_NULL
                            // On finger lift it sends BirthdayClick and then BirthdayErrorReset,
                            // in that order; ACTION_DOWN and other actions send nothing. Returning
                            // false leaves the touch unconsumed, so the edit text still gets its
                            // normal touch handling.
                            setOnTouchListener { _, event ->
                                when (event.action) {
                                    MotionEvent.ACTION_UP -> {
                                        onEvent?.invoke(Contract.Event.BirthdayClick)
                                        onEvent?.invoke(
                                            Contract.Event.BirthdayErrorReset
                                        )
                                    }
                                }

                                false
                            }
                        })
                    }
                    addView(birthdayEdit)
                }
                addView(userCard)

                // Starts enabled. Only a press with a required box unchecked disables it, and only
                // the two required checkbox listeners turn it back on.
                continueRegistration = MaterialButton(
                    context,
                    null,
                    MaterialR.attr.materialButtonStyle
                ).apply {
                    id = View.generateViewId()
                    text = getString(R.string.registration_continue)
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = 27.dp
                    }

                    setOnClickListener {
                        // Example: with personal data checked and license unchecked,
                        // ContinueWithoutCheckBoxClick is sent, only the license box gets the
                        // error drawable and red links, and the button stays off until the license
                        // box is checked.
                        if (!personalDataCheckBox.isChecked || !licenseAndPrivacyCheckBox.isChecked) {
                            onEvent?.invoke(Contract.Event.ContinueWithoutCheckBoxClick)

                            if (!personalDataCheckBox.isChecked) {
                                personalDataCheckBox.isErrorShown = true
                                setPersonalDataText(UiR.color.red_base)
                            }
                            if (!licenseAndPrivacyCheckBox.isChecked) {
                                licenseAndPrivacyCheckBox.isErrorShown = true
                                setLicenseAndPrivacyText(UiR.color.red_base)
                            }

                            // Disabling the button stops repeated presses from resending
                            // ContinueWithoutCheckBoxClick while a required box is still
                            // unchecked.
                            continueRegistration.isEnabled = false
                        } else {
                            // Both required boxes are known to be checked here; the optional promo
                            // choice is passed along in DoneClick.
                            onEvent?.invoke(Contract.Event.DoneClick(promoCheckBox.isChecked))
                        }
                    }
                }
                addView(continueRegistration)

                cancelRegistration = MaterialButton(
                    context,
                    null,
                    UiR.attr.materialSecondaryLightButton
                ).apply {
                    id = View.generateViewId()
                    text = getString(R.string.common_cancel)
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = 15.dp
                    }
                    // Text color and ripple are applied after the style is set through the
                    // constructor, so these values override the style's own.
                    color(UiR.color.green_base)
                    ripple(UiR.color.green_base_50)

                    setOnClickListener {
                        onEvent?.invoke(Contract.Event.CancelClick)
                    }
                }
                addView(cancelRegistration)
            }
            addView(content)
        }
        addView(scrollView)

        // The style is fixed to LARGE, so only the LARGE branches below take effect: a 24dp
        // indicator, an 18dp inset and a 3dp track.
        val progressStyle = ProgressIndicatorStyle.LARGE
        // Added after the scroll view so it draws above the whole form, title included.
        // Constraints to all four parent edges make it cover the full screen.
        progressIndicator = FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, MATCH_CONSTRAINT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                constraintVertically(PARENT_ID, PARENT_ID)
            }
            setBackgroundColor(getColor(UiR.color.scrim))
            // Being clickable, the overlay takes taps that would otherwise reach the form, so
            // inputs and buttons underneath cannot be used while loading.
            isClickable = true

            // The style attribute and the size block both switch on progressStyle, so changing the
            // style value keeps them in step.
            val indicator = CircularProgressIndicator(
                context,
                null,
                when (progressStyle) {
                    ProgressIndicatorStyle.SMALL -> UiR.attr.circularProgressIndicatorSmallStyle
                    ProgressIndicatorStyle.LARGE -> UiR.attr.circularProgressIndicatorLargeStyle
                }
            ).apply {
                id = View.generateViewId()
                setElevationWithShadow(2f.dpToPx)
                layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                    val margin = 8.dp
                    setMargins(margin, margin, margin, margin)
                }

                when (progressStyle) {
                    ProgressIndicatorStyle.SMALL -> {
                        indicatorSize = 16.dp
                        indicatorInset = 12.dp
                        trackThickness = 2.dp
                    }
                    ProgressIndicatorStyle.LARGE -> {
                        indicatorSize = 24.dp
                        indicatorInset = 18.dp
                        trackThickness = 3.dp
                    }
                }
            }
            addView(indicator)
        }
        addView(progressIndicator)

        // The lifecycle owner is looked up through the view tree, so it is normally found only once
        // the view is attached. Without an owner the input is never collected.
        if (isAttachedToWindow) {
            // A listener added to an already attached view would not fire until the next attach,
            // so the attach callback is called directly here instead.
            ScreenImplAttachListener(this, this).onViewAttachedToWindow(this)
        } else {
            // In init the view is usually not attached yet, so collection starts on the first
            // attach. The listener removes itself then, so a later re-attach does not launch a
            // second collector.
            addOnAttachStateChangeListener(ScreenImplAttachListener(this, this))
        }
    }

    /**
     * Applies a complete state on each call. Loading only toggles the overlay. Gender, birthday
     * and the three field errors are rewritten every time, while name and email are set only on
     * the first call.
     */
    override fun render(state: Contract.State) {
        progressIndicator.isVisible = state.isLoading

        renderCreatableUser(state.creatableUser)
        renderFieldsError(
            state.isNameValid,
            state.isEmailValid,
            state.isBirthdayValid,
        )
    }

    /**
     * After the first render, the name and email fields hold their own text, which flows out
     * through the state flows. Gender items, the selected index and the birthday are reapplied
     * from state each time.
     */
    private fun renderCreatableUser(creatableUser: CreatableUserUi) {
        if (!currentCreationFormSet) {
            nameEdit.text = creatableUser.fullName
            emailEdit.text = creatableUser.email

            currentCreationFormSet = true
        }

        genderMenu.setDropDownItems(
            creatableUser.genders.toTypedArray(),
            creatableUser.selectedGenderIndex
        )
        // The birthday always comes from state through formatAsDate, because the field itself
        // accepts no typing.
        birthdayEdit.text = creatableUser.birthday.formatAsDate()
    }

    /**
     * Each flag is applied to its own field independently. A valid flag clears the message and
     * turns error mode off, which also frees the space kept for it. An invalid flag turns error
     * mode on and sets the field's message from resources.
     */
    private fun renderFieldsError(
        isNameValid: Boolean,
        isEmailValid: Boolean,
        isBirthdayValid: Boolean,
    ) {
        if (isNameValid) {
            nameEdit.error = null
            nameEdit.isErrorEnabled = false
        } else {
            nameEdit.isErrorEnabled = true
            nameEdit.error = getString(R.string.user_name_edit_error)
        }

        if (isEmailValid) {
            emailEdit.error = null
            emailEdit.isErrorEnabled = false
        } else {
            emailEdit.isErrorEnabled = true
            emailEdit.error = getString(R.string.user_email_edit_error)
        }

        if (isBirthdayValid) {
            birthdayEdit.error = null
            birthdayEdit.isErrorEnabled = false
        } else {
            birthdayEdit.isErrorEnabled = true
            birthdayEdit.error = getString(R.string.user_birthdate_edit_error)
        }
    }

    /**
     * Rebuilds the whole personal data sentence, with the consent phrase as a link in the given
     * color. It is called with green at start and after the error clears, and with red after a
     * failed continue press. A tap on the link sends LinkClick(PERSONAL_DATA).
     */
    private fun setPersonalDataText(@ColorRes clickableTextColor: Int) {
        personalDataText.setText(
            getString(R.string.registration_agreement_personal_data).makeLinks {
                link(
                    getString(R.string.registration_agreement_personal_data_consent),
                    getColor(clickableTextColor)
                ) {
                    onEvent?.invoke(Contract.Event.LinkClick(DocumentType.PERSONAL_DATA))
                }
            }
        )
    }

    /**
     * Works like setPersonalDataText, but one sentence carries two links in the same color: the
     * license phrase sends LinkClick(LICENSE), and the privacy phrase sends
     * LinkClick(PRIVACY_POLICY).
     */
    private fun setLicenseAndPrivacyText(@ColorRes clickableTextColor: Int) {
        licenseAndPrivacyText.setText(
            getString(R.string.registration_agreement_license_and_privacy).makeLinks {
                link(
                    getString(R.string.registration_agreement_license),
                    getColor(clickableTextColor)
                ) {
                    onEvent?.invoke(Contract.Event.LinkClick(DocumentType.LICENSE))
                }
                link(
                    getString(R.string.registration_agreement_privacy),
                    getColor(clickableTextColor)
                ) {
                    onEvent?.invoke(Contract.Event.LinkClick(DocumentType.PRIVACY_POLICY))
                }
            }
        )
    }

    /**
     * An extension on the check box, so background here is the box's own. It starts with the
     * normal selector and switches to the error drawable whenever isErrorShown changes, so the
     * listeners above only need to flip that flag.
     */
    private fun MaterialCheckBox.setBackground() {
        background =
            getDrawable(UiR.drawable.checkbox_square_selector)
        addOnErrorChangedListener { _, isError ->
            background =
                if (isError) {
                    getDrawable(UiR.drawable.checkbox_square_error)
                } else {
                    getDrawable(UiR.drawable.checkbox_square_selector)
                }
        }
    }

    /**
     * Shared setup for the three consent texts: small grey text, with touches on links handled by
     * LinkTouchMovementMethod. A transparent highlight color keeps a tapped link span from being
     * tinted.
     */
    private fun MaterialTextView.setupCheckBoxText() {
        appearance(TextAppearance.SMALL_2)
        color(UiR.color.grey_text_small)
        movementMethod = LinkTouchMovementMethod()
        isClickable = true
        highlightColor = Color.TRANSPARENT
        isFocusable = true
    }

    /** Converts a dp value to whole pixels. */
    private val Int.dp: Int
        get() = toFloat().dpToPx.toInt()
}
