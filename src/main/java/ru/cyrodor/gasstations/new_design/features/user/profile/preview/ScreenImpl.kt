/*
 * Builds a profile preview screen entirely in code. It has a toolbar with an edit action, a
 * scrolling column with a personal-data card, a settings card of switches, delete-account and
 * logout buttons, and a large progress indicator layered on top. Data comes in only through
 * render, which toggles the indicator and copies non-null profile and preference models into views
 * held in lateinit fields. User actions go out only as payload-free Contract.Event values through
 * onEvent. Delete and logout first ask for confirmation in a lazily created BottomSheet, which a
 * back-press callback closes while it is not hidden.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.extensions.handleInsetsMargin
import ru.cyrodor.gasstations.new_design.features.common.ui.BottomSheet
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheet
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.button
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.circularProgressIndicator
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.linearLayout
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.lparams
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.scrollView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.switch
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.textView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.view
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.common.BaseConfirmActionView
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.models.PreferencesUi
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.models.ProfileUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getIntDimen
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

/**
 * The class serves as its own Contract.Screen view and as its bottom sheet's listener. Every view
 * is created in init, so all lateinit fields are assigned before the constructor returns and
 * render can be called any time after that.
 */
class ScreenImpl(context: Context) : CoordinatorLayout(context), Contract.Screen, BottomSheet.Listener {

    /**
     * The owner sets this after construction. Every emitting site uses ?.invoke, so events raised
     * while it is null are dropped, not queued.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * Starts disabled, so once registered it takes no back presses from the activity until
     * onStateChanged enables it for a sheet that is not hidden. When it runs it hides the sheet. A
     * hidden state reported to onStateChanged then disables it again, and later back presses reach
     * the activity as usual.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (bottomSheet.isVisible() || !bottomSheet.isHidden()) bottomSheet.hide()
        }
    }

    /**
     * Created on first access with no locking, which relies on all access happening on the main
     * thread. In this code the first access is a delete or logout click, because the back callback
     * reads it only once enabled. setListener routes the sheet's state changes to onStateChanged.
     */
    private val bottomSheet: BottomSheet by lazy(LazyThreadSafetyMode.NONE) {
        bottomSheet().apply {
            setListener(this@ScreenImpl)
        }
    }

    /**
     * Value views of the personal-data card. They are assigned while init builds the layout and
     * filled by renderProfile.
     */
    private lateinit var name: MaterialTextView
    private lateinit var email: MaterialTextView
    private lateinit var gender: MaterialTextView
    private lateinit var birthday: MaterialTextView
    private lateinit var phone: MaterialTextView
    /**
     * Preference switches. renderPreferences sets them, and user toggles on them emit events.
     */
    private lateinit var emailNewsletterSwitch: MaterialSwitch
    private lateinit var smsMailingSwitch: MaterialSwitch
    private lateinit var receiptSwitch: MaterialSwitch
    /**
     * Shown and hidden together with advertSwitch, so the card never ends with a divider and no
     * row beneath it when advertising is not offered.
     */
    private lateinit var advertDivider: View
    private lateinit var advertSwitch: MaterialSwitch
    /**
     * True only during renderPreferences. The switch listeners read it to tell programmatic
     * changes apart from user taps.
     */
    private var isRenderingPreferences = false

    /**
     * A val with no initializer, so init must assign it. It is assigned last, after the content
     * column, which puts it above the column in child order.
     */
    private val progressIndicator: ProgressBar

    init {
        // dp1 stays a Float because it is used as an elevation. The others are converted with
        // toInt for margins and paddings, which truncates toward zero, so a converted 13.125
        // becomes 13.
        val dp1 = 1f.dpToPx
        val dp5 = 5f.dpToPx.toInt()
        val dp8 = 8f.dpToPx.toInt()
        val dp10 = 10f.dpToPx.toInt()
        val dp11 = 11f.dpToPx.toInt()
        val dp15 = 15f.dpToPx.toInt()
        val dp16 = 16f.dpToPx.toInt()
        val dp18 = 18f.dpToPx.toInt()
        val dp19 = 19f.dpToPx.toInt()
        val dp20 = 20f.dpToPx.toInt()
        val dp30 = 30f.dpToPx.toInt()

        setWillNotDraw(true)
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))

        linearLayout {
            // Here and throughout, -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout-param
            // constants. This column fills the whole coordinator.
            lparams(-1, -1)
            orientation = LinearLayout.VERTICAL

            // Read once and shared by every divider in both cards, so all dividers have the same
            // thickness and colour.
            val dividerHeight = getIntDimen(ru.cyrodor.ui.R.dimen.dp1_5)
            val dividerColor = getColor(ru.cyrodor.ui.R.color.grey_base_half)

            toolbar(
                R.string.profile_settings,
                R.menu.user_profile_menu
            ) {
                // Only the edit item emits EditClick. The listener returns true only for that
                // item, so any other menu item is reported as not handled.
                if (it.itemId == R.id.item_edit_profile) onEvent?.invoke(Contract.Event.EditClick)
                return@toolbar it.itemId == R.id.item_edit_profile
            }

            scrollView {
                lparams(-1, -1) {
                    topMargin = dp18
                }
                // Only the side and bottom paddings change; paddingTop keeps its current value.
                setPadding(
                    dp16,
                    paddingTop,
                    dp16,
                    dp30
                )
                // With clipToPadding off, content scrolls through the 30dp bottom padding instead
                // of being cut at its edge. With clipChildren off, children may draw past their
                // bounds, such as the cards' elevation shadows.
                clipToPadding = false
                clipChildren = false
                isVerticalScrollBarEnabled = false
                disableOverscroll()

                linearLayout {
                    // Wrap-content height lets the scroll view scroll once the cards and buttons
                    // are taller than the screen.
                    lparams(-1, -2)
                    orientation = LinearLayout.VERTICAL

                    // Profile info card.
                    linearLayout {
                        lparams(-1, -2)
                        orientation = LinearLayout.VERTICAL
                        // A 1dp elevation raises the card above the background. The progress
                        // indicator later uses 2dp, so it is drawn above both cards.
                        elevation = dp1
                        background = cardShape(20f.dpToPx)
                        setPadding(
                            dp15,
                            dp16,
                            dp15,
                            dp16
                        )

                        // Common info.
                        textView(R.string.personal_data_title) {
                            lparams(-1, -2)
                            drawableWithIntrinsicBounds(
                                R.drawable.ic_user,
                                Gravity.START
                            )
                            compoundDrawablePadding = dp8
                            appearance(ru.cyrodor.ui.R.style.TextAppearance_Cyrodor_Header_21_21)
                        }

                        // Horizontal line.
                        view {
                            lparams(-1, dividerHeight) {
                                topMargin = dp19
                            }
                            setBackgroundColor(dividerColor)
                        }

                        // Username.
                        textView(R.string.user_name_title) {
                            // Each field follows the same pattern: a small grey title 11dp below
                            // the previous divider, then its value view 5dp below the title, then
                            // a divider with a 19dp top margin.
                            lparams(-1, -2) {
                                topMargin = dp11
                            }
                            appearance(TextAppearance.SMALL_1)
                            color(ru.cyrodor.ui.R.color.grey_text_small)
                        }

                        // Starts empty and stays empty until the first state that carries a
                        // profile.
                        name = textView {
                            lparams(-1, -2) {
                                topMargin = dp5
                            }
                            appearance(TextAppearance.BASE_2)
                        }

                        // Horizontal line.
                        view {
                            lparams(-1, dividerHeight) {
                                topMargin = dp19
                            }
                            setBackgroundColor(dividerColor)
                        }

                        // Phone number.
                        textView(R.string.user_phone_number_title) {
                            lparams(-1, -2) {
                                topMargin = dp11
                            }
                            appearance(TextAppearance.SMALL_1)
                            color(ru.cyrodor.ui.R.color.grey_text_small)
                        }

                        phone = textView {
                            lparams(-1, -2) {
                                topMargin = dp5
                            }
                            appearance(TextAppearance.BASE_2)

                            // Each underscore is a digit slot, giving eleven slots with fixed
                            // plus, space and dash characters between them. For example, the
                            // digits 12345678901 display as +1 234 567-89-01. A terminated mask
                            // does not grow past its slots, so extra digits are not shown.
                            val mask = UnderscoreDigitSlotsParser().parseSlots("+_ ___ ___-__-__")
                            // The watcher is installed before any text is set, so the phone string
                            // that renderProfile assigns later is formatted through it.
                            MaskFormatWatcher(MaskImpl.createTerminated(mask)).installOn(this)
                        }

                        // Horizontal line.
                        view {
                            lparams(-1, dividerHeight) {
                                topMargin = dp19
                            }
                            setBackgroundColor(dividerColor)
                        }

                        // Email.
                        textView(R.string.user_email_title) {
                            lparams(-1, -2) {
                                topMargin = dp11
                            }
                            appearance(TextAppearance.SMALL_1)
                            color(ru.cyrodor.ui.R.color.grey_text_small)
                        }

                        email = textView {
                            lparams(-1, -2) {
                                topMargin = dp5
                            }
                            appearance(TextAppearance.BASE_2)
                        }

                        // Horizontal line.
                        view {
                            lparams(-1, dividerHeight) {
                                topMargin = dp19
                            }
                            setBackgroundColor(dividerColor)
                        }

                        // Gender.
                        textView(R.string.user_gender_title) {
                            lparams(-1, -2) {
                                topMargin = dp11
                            }
                            appearance(TextAppearance.SMALL_1)
                            color(ru.cyrodor.ui.R.color.grey_text_small)
                        }

                        gender = textView {
                            lparams(-1, -2) {
                                topMargin = dp5
                            }
                            appearance(TextAppearance.BASE_2)
                        }

                        // Horizontal line.
                        view {
                            lparams(-1, dividerHeight) {
                                topMargin = dp19
                            }
                            setBackgroundColor(dividerColor)
                        }

                        // Birth day.
                        textView(R.string.user_birthday_title) {
                            lparams(-1, -2) {
                                topMargin = dp11
                            }
                            appearance(TextAppearance.SMALL_1)
                            color(ru.cyrodor.ui.R.color.grey_text_small)
                        }

                        birthday = textView {
                            lparams(-1, -2) {
                                topMargin = dp5
                            }
                            appearance(TextAppearance.BASE_2)
                        }
                    }

                    // Settings card.
                    linearLayout {
                        lparams(-1, -2) {
                            topMargin = dp20
                        }
                        orientation = LinearLayout.VERTICAL
                        elevation = dp1
                        background = cardShape(dp20.toFloat())
                        setPadding(
                            dp15,
                            dp16,
                            dp15,
                            dp16
                        )

                        // App settings title.
                        textView(R.string.user_app_settings) {
                            lparams(-1, -2)
                            drawableWithIntrinsicBounds(
                                R.drawable.ic_settings,
                                Gravity.START
                            )
                            compoundDrawablePadding = dp8
                            appearance(ru.cyrodor.ui.R.style.TextAppearance_Cyrodor_Header_21_21)
                        }

                        // Horizontal line.
                        view {
                            lparams(-1, dividerHeight) {
                                topMargin = dp19
                            }
                            setBackgroundColor(dividerColor)
                        }

                        // Email newsletter.
                        emailNewsletterSwitch = switch(R.string.email_newsletter) {
                            lparams(-1, -2) {
                                topMargin = dp15
                            }
                            appearance(TextAppearance.BASE_2)
                            color(ru.cyrodor.ui.R.color.grey_text_small)
                            // renderPreferences sets isChecked from code, which also fires this
                            // listener, so the flag it raises keeps a render from echoing back as
                            // a click event. The event carries no checked value, so the receiver
                            // works out the new setting itself.
                            setOnCheckedChangeListener { switch, _ ->
                                if (!isRenderingPreferences) onEvent?.invoke(Contract.Event.EmailNewsletterClick)
                            }
                        }

                        // Horizontal line.
                        view {
                            lparams(-1, dividerHeight) {
                                topMargin = dp19
                            }
                            setBackgroundColor(dividerColor)
                        }

                        // Sms mailing.
                        smsMailingSwitch = switch(R.string.sms_mailing) {
                            lparams(-1, -2) {
                                topMargin = dp15
                            }
                            appearance(TextAppearance.BASE_2)
                            color(ru.cyrodor.ui.R.color.grey_text_small)
                            // Same guard as the email switch: only user toggles emit
                            // SmsMailingClick.
                            setOnCheckedChangeListener { switch, _ ->
                                if (!isRenderingPreferences) onEvent?.invoke(Contract.Event.SmsMailingClick)
                            }
                        }

                        // Horizontal line.
                        view {
                            lparams(-1, dividerHeight) {
                                topMargin = dp19
                            }
                            setBackgroundColor(dividerColor)
                        }

                        // Receive electronic receipts.
                        receiptSwitch = switch(R.string.receive_electronic_receipts) {
                            lparams(-1, -2) {
                                topMargin = dp15
                            }
                            appearance(TextAppearance.BASE_2)
                            color(ru.cyrodor.ui.R.color.grey_text_small)
                            // Only a user toggle emits ReceiveElectronicReceiptClick. The switch
                            // shows the new checked state immediately and keeps it until the next
                            // preferences render overwrites it.
                            setOnCheckedChangeListener { switch, _ ->
                                if (!isRenderingPreferences) onEvent?.invoke(Contract.Event.ReceiveElectronicReceiptClick)
                            }
                        }

                        // Horizontal line.
                        advertDivider = view {
                            lparams(-1, dividerHeight) {
                                topMargin = dp19
                            }
                            setBackgroundColor(dividerColor)
                        }

                        // Receive advertising.
                        advertSwitch = switch(ru.cyrodor.gasstations.R.string.user_profile_marketing_agree_switch) {
                            // Before the first preferences render this row is visible and
                            // unchecked. After a render with a null isReceiveAdvertising it is
                            // GONE and cannot be toggled.
                            lparams(-1, -2) {
                                topMargin = dp15
                            }
                            appearance(TextAppearance.BASE_2)
                            color(ru.cyrodor.ui.R.color.grey_text_small)
                            setOnCheckedChangeListener { switch, _ ->
                                if (!isRenderingPreferences) onEvent?.invoke(Contract.Event.ToggleAdvertising)
                            }
                        }
                    }

                    // A new confirmation view is built on every click and replaces whatever the
                    // sheet held before, so the delete and logout dialogs never share listener
                    // state.
                    button(R.string.request_delete_account, ru.cyrodor.ui.R.attr.materialSecondaryDarkButton) {
                        lparams(-1, -2) {
                            topMargin = dp20
                        }
                        setOnClickListener {
                            val confirm = BaseConfirmActionView(
                                context,
                                R.string.delete_account,
                                R.string.delete_account_description,
                                R.string.common_delete,
                                R.string.common_cancel
                            ).apply {
                                // In the callbacks below, it is the clicked button, used only to
                                // reach the hosting activity.
                                listener = object : BaseConfirmActionView.Listener {
                                    override fun onConfirmed() {
                                        // The dispatched back press reaches backPressedCallback,
                                        // provided onStateChanged has enabled it, and the callback
                                        // hides the sheet. The delete event is emitted after that,
                                        // so the owner handles it while the sheet is already
                                        // closing. If no activity is found, the sheet stays open
                                        // but the event is still sent.
                                        it.findActivity()?.onBackPressedDispatcher?.onBackPressed()
                                        onEvent?.invoke(Contract.Event.DeleteProfileClick)
                                    }

                                    // Cancel closes the sheet the same way and emits no event.
                                    override fun onCancelled() {
                                        it.findActivity()?.onBackPressedDispatcher?.onBackPressed()
                                    }
                                }
                            }
                            // Bottom gravity with wrap-content height pins the dialog to the lower
                            // edge at its natural height.
                            bottomSheet.setBottomSheetContent(
                                confirm,
                                FrameLayout.LayoutParams(-1, -2).apply {
                                    gravity = Gravity.BOTTOM
                                }
                            )
                            bottomSheet.show()
                            // Requests a fresh inset pass for the content container after its
                            // content was replaced. The newly added view then receives the current
                            // window insets instead of waiting for the next inset change.
                            ViewCompat.requestApplyInsets(bottomSheet.getContentContainer())
                        }
                    }

                    // Follows the same flow as the delete button with its own texts. Only
                    // confirmation emits LogoutClick, sent after the back dispatch that closes the
                    // sheet.
                    button(R.string.logout, ru.cyrodor.ui.R.attr.materialSecondaryDarkButton) {
                        lparams(-1, -2) {
                            topMargin = dp10
                        }
                        // Only this last view in the column calls handleInsetsMargin with
                        // applyBottom, so the bottom inset affects only the space below the final
                        // button.
                        handleInsetsMargin(applyBottom = true)
                        setOnClickListener {
                            val confirm = BaseConfirmActionView(
                                context,
                                R.string.common_attention,
                                R.string.logout_description,
                                R.string.common_logout,
                                R.string.common_cancel
                            ).apply {
                                listener = object : BaseConfirmActionView.Listener {
                                    override fun onConfirmed() {
                                        it.findActivity()?.onBackPressedDispatcher?.onBackPressed()
                                        onEvent?.invoke(Contract.Event.LogoutClick)
                                    }

                                    override fun onCancelled() {
                                        it.findActivity()?.onBackPressedDispatcher?.onBackPressed()
                                    }
                                }
                            }
                            bottomSheet.setBottomSheetContent(
                                confirm,
                                FrameLayout.LayoutParams(-1, -2).apply {
                                    gravity = Gravity.BOTTOM
                                }
                            )
                            bottomSheet.show()
                            ViewCompat.requestApplyInsets(bottomSheet.getContentContainer())
                        }
                    }
                }
            }
        }

        // Circular progress indicator.
        progressIndicator = circularProgressIndicator(ProgressIndicatorStyle.LARGE) {
            // Centred over the whole coordinator. It is a sibling of the content column, so the
            // content stays laid out and visible beneath it while loading.
            lparams(-2, -2) {
                gravity = Gravity.CENTER
            }
            setElevationWithShadow(2f.dpToPx)
        }
    }

    /**
     * Returns the coordinator itself as the screen's root view.
     */
    override val view: View
        get() = this

    /**
     * Registers the callback each time the view is attached, using the activity as lifecycle
     * owner. The callback is still disabled at this point unless a sheet state enabled it earlier.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no activity is found, nothing is registered and back presses never reach the sheet.
        findActivity()?.let { it.onBackPressedDispatcher.addCallback(it, backPressedCallback) }
    }

    /**
     * Removed before super, so a later re-attach registers the callback once rather than twice.
     */
    override fun onDetachedFromWindow() {
        backPressedCallback.remove()
        super.onDetachedFromWindow()
    }

    /**
     * Slide offsets go only to the Listener's default behaviour and are not otherwise used here.
     */
    override fun onSlide(slideOffset: Float, view: View?) {
        super.onSlide(slideOffset, view)
    }

    /**
     * Loading only toggles the indicator. A null profile or null preferences leave the views
     * showing their previous values, so earlier data stays visible during a reload.
     */
    override fun render(state: Contract.State) {
        progressIndicator.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        state.profile?.let { renderProfile(it) }
        state.preferences?.let { renderPreferences(it) }
    }

    /**
     * Any state other than STATE_HIDDEN, such as dragging, settling, collapsed or expanded,
     * enables the callback; only hidden disables it. The content argument is not used.
     */
    override fun onStateChanged(state: Int, content: View) {
        backPressedCallback.isEnabled = state != BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Copies the model strings straight into the views. The phone text passes through the mask
     * watcher installed in init.
     */
    private fun renderProfile(profile: ProfileUi) {
        name.text = profile.fullName
        email.text = profile.email
        gender.text = profile.gender
        birthday.text = profile.birthDay
        phone.text = profile.phone
    }

    /**
     * The flag covers every isChecked assignment so the listeners stay quiet for programmatic
     * changes. For example, a render that turns the SMS switch on does not emit SmsMailingClick.
     */
    private fun renderPreferences(preferences: PreferencesUi) {
        isRenderingPreferences = true
        emailNewsletterSwitch.isChecked = preferences.isEmailNewsletterEnabled
        smsMailingSwitch.isChecked = preferences.isSmsMailingEnabled
        receiptSwitch.isChecked = preferences.isReceiveElectronicReceiptsEnabled
        // Null means the advertising choice is not offered: the divider and switch both become
        // GONE, and the switch keeps its last checked value. Non-null shows both and smart-casts
        // the value to Boolean to set the switch.
        if (preferences.isReceiveAdvertising != null) {
            advertDivider.visibility = View.VISIBLE
            advertSwitch.visibility = View.VISIBLE
            advertSwitch.isChecked = preferences.isReceiveAdvertising
        } else {
            advertDivider.visibility = View.GONE
            advertSwitch.visibility = View.GONE
        }
        // Reset last, so user taps after this render emit events again.
        isRenderingPreferences = false
    }
}
