/*
 * Builds the "other" tab screen: it inflates the layout, binds the user header and card cells, and
 * sends each tap to the hosting tab activity or the payment-methods flow. `onCreateView` wires the
 * views, registers observers on `OtherViewModel`, and then asks it to load the user and the bank
 * card list. The observers fill in the name, avatar initials and selected payment method, and send
 * load errors either to the unauthorized handler or to a toast. A remote-config flag decides
 * whether to offer a button that restarts the app in the new design.
 */
package ru.cyrodor.gasstations.ui.other

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticRefuelPaymentMethodsShowFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.responseStatusCode
import ru.cyrodor.gasstations.extensions.showToast
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.new_design.app.NewDesignMainActivity
import ru.cyrodor.gasstations.ui.common.CommonCardCell
import ru.cyrodor.gasstations.ui.common.HighlightedLinearLayout
import ru.cyrodor.gasstations.ui.other.viewModels.OtherViewModel
import ru.cyrodor.gasstations.ui.user.views.UserAvatarView
import ru.cyrodor.ui.common.dpToPx
import java.net.HttpURLConnection

/**
 * Extends `OtherSuperFragment`, so the about, phone, server, debug, version and legal-text views
 * assigned in `onCreateView` are fields this class does not declare itself.
 */
class OtherFragment : OtherSuperFragment() {

    private lateinit var userInfoLayout: HighlightedLinearLayout
    private lateinit var userAvatarView: UserAvatarView
    private lateinit var usernameTextView: TextView
    private lateinit var notificationsCardCell: CommonCardCell
    private lateinit var requestsCardCell: CommonCardCell
    private lateinit var promoCodeCardCell: CommonCardCell
    private lateinit var paymentTypeCardCell: CommonCardCell

    private lateinit var newDesignButtonBg: FrameLayout
    private lateinit var newDesignButton: Button
    /**
     * The `viewModels()` delegate scopes the view model to this fragment, so its loaded user and
     * payment method survive view recreation.
     */
    private val viewModel: OtherViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null root means the container's layout params are not applied to the
        // layout's root view. The annotation only silences the lint warning about this.
        @SuppressLint("InflateParams")
        val view = inflater.inflate(R.layout.fragment_other, null)
        userInfoLayout = view.findViewById(R.id.other_user_info_layout)
        userAvatarView = view.findViewById(R.id.other_user_avatar_view)
        usernameTextView = view.findViewById(R.id.other_userName_textView)
        notificationsCardCell = view.findViewById(R.id.other_notifications_cardCell)
        requestsCardCell = view.findViewById(R.id.other_requests_cardCell)
        aboutCardCell = view.findViewById(R.id.other_about_cardCell)
        phoneCardCell = view.findViewById(R.id.other_phone_cardCell)
        promoCodeCardCell = view.findViewById(R.id.other_promo_code_cardCell)
        serverCardCell = view.findViewById(R.id.other_server_cardCell)
        debugCardCell = view.findViewById(R.id.other_debug_cardCell)
        paymentTypeCardCell = view.findViewById(R.id.other_payment_type_cardCell)
        versionTextView = view.findViewById(R.id.other_version_textView)
        licenseTextView = view.findViewById(R.id.other_license_button)
        personalDataTextView = view.findViewById(R.id.other_personal_data_button)
        receivePromotionalTextView = view.findViewById(R.id.other_receive_promotional_button)
        privacyPolicyTextView = view.findViewById(R.id.other_privacy_policy_button)

        newDesignButtonBg = view.findViewById(R.id.other_new_design_button_bg)
        newDesignButton = view.findViewById(R.id.other_new_design_button)

        // Each click handler only forwards to a small method below, which does the navigation and
        // any analytics.
        userInfoLayout.setOnClickListener { userInfoPressed() }
        notificationsCardCell.onClick = { notificationsPressed() }
        requestsCardCell.onClick = { requestsPressed() }
        promoCodeCardCell.onClick = { showApplyPromoCodeBottomSheet() }
        paymentTypeCardCell.onClick = { paymentMethodsPressed() }

        setNewDesignButton()

        // Observers are registered before the two update calls, so the results of those loads
        // reach this view's observers.
        configureViewModel()
        viewModel.updateUser()
        viewModel.updateBankCardList()

        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first. A session lost while the screen was in the
        // background is therefore caught when the user returns.
        if (!Core.isAuthorized.value) {
            tabActivity?.onUnauthorized()
        }
    }

    private fun configureViewModel() {
        // A null user clears both the initials and the name, so a stale name is not left on
        // screen.
        viewModel.user.observe(viewLifecycleOwner) { user: User? ->
            if (user == null) {
                userAvatarView.setName(null)
                usernameTextView.text = ""
            } else {
                userAvatarView.setName(user.initials)
                usernameTextView.text = user.fullName
            }
        }
        // Only error states are handled here. Loading and success states are ignored because the
        // user observer above already updates the header.
        viewModel.userLoadingState.observe(viewLifecycleOwner) { state: LoadingDataState? ->
            if (state is LoadingDataState.Error) {
                val stateError = state
                // The `isObserved` flag makes each error act once. When the view is recreated,
                // LiveData re-delivers the same error, and without the flag the toast or
                // unauthorized handling would repeat.
                if (stateError!!.isObserved) return@observe
                val responseStatusCode = stateError.error.responseStatusCode
                // An HTTP 401 means the session is invalid, so it leads to the unauthorized flow.
                // Any other error, including one with no status code, shows a decoded message
                // instead.
                if (responseStatusCode != null && responseStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    tabActivity?.onUnauthorized()
                } else {
                    showToast(ErrorDecoder.getMessage(stateError.error))
                }
                stateError.isObserved = true
            }
        }

        // The card's second line shows the selected method's title, or receives null when no
        // method is selected.
        viewModel.selectedPaymentMethod.observe(
            viewLifecycleOwner
        ) { value -> paymentTypeCardCell.setSecondText(value?.getTitle(paymentTypeCardCell.context)) }
    }

    private fun userInfoPressed() {
        tabActivity?.gotoUserProfile()
        AnalyticsManager.logEvent(AnalyticEvent.UserProfileOpen)
    }

    private fun requestsPressed() {
        tabActivity?.gotoRequests()
    }

    private fun showApplyPromoCodeBottomSheet() {
        tabActivity?.gotoPromoCode()
    }

    private fun notificationsPressed() {
        tabActivity?.gotoNotifications()
    }

    private fun paymentMethodsPressed() {
        // The event is logged before navigating and records that the payment methods were opened
        // from this "more" screen.
        AnalyticsManager.logEvent(AnalyticEvent.RefuelPaymentMethodsShow(AnalyticRefuelPaymentMethodsShowFrom.MORE))
        tabActivity?.gotoPaymentMethods()
    }

    private fun setNewDesignButton() {
        val needToShow = RemoteConfig.isNewDesignSwitchOfferNeedToShow
        // When remote config says not to show the offer, only the button is hidden. The return
        // also skips the gradient and click listener setup.
        if (!needToShow) {
            newDesignButton.isVisible = false
            return
        }

        val gradient = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            colors = intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.new_design_switch_gradient_start),
                ContextCompat.getColor(requireContext(), R.color.new_design_switch_gradient_end),
            )
            // A 100dp radius is larger than half of an ordinary button's height, which gives the
            // background fully rounded ends.
            cornerRadius = 100f.dpToPx
        }
        newDesignButtonBg.background = gradient
        newDesignButton.setOnClickListener {
            val activity: FragmentActivity = requireActivity()
            // Start the new design in a fresh task, replacing the current one
            val intent = Intent(requireContext(), NewDesignMainActivity::class.java).apply {
                // `CLEAR_TASK` together with `NEW_TASK` finishes every activity in the current
                // task. This makes the new-design activity the root, so Back cannot return to this
                // screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            activity.startActivity(intent)

            // Stored after the activity is launched, so the choice of the new design persists in
            // `KeyStoreManager`.
            KeyStoreManager.newDesignActive = true
            AnalyticsManager.logEvent(RedesignAnalyticEvent.DesignActivateNew)
        }
    }
}
