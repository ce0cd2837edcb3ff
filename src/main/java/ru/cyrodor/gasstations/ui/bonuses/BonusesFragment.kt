/*
 * Shows the user's bonus card screen: it inflates the binding, wires the card, banner and button
 * callbacks, then observes the BonusesViewModel LiveData streams. Card data picks a private State
 * whose setter calls updateState. updateState applies visibilities for that state, using cached
 * visibility fields that the other observers fill in. Loading starts through viewModel.updateData,
 * either from onStart when the tab's motion layout is in its full or preview state, or once from
 * onViewLoaded. Blocking and unblocking go through a confirmation dialog, then the view model, and
 * their progress comes back through blockCardState.
 */
package ru.cyrodor.gasstations.ui.bonuses

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticSupportCallFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.databinding.FragmentBonusesBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.responseStatusCode
import ru.cyrodor.gasstations.extensions.showToast
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardLevel
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.models.card.CardStatus
import ru.cyrodor.gasstations.ui.bonuses.viewModels.BonusesViewModel
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesBurnInfoView
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesCardView
import ru.cyrodor.gasstations.ui.common.FragmentState
import ru.cyrodor.gasstations.ui.qrcode.QRCodeSuperFragment
import ru.cyrodor.gasstations.utilities.supportCall
import java.net.HttpURLConnection

class BonusesFragment : QRCodeSuperFragment() {

    /**
     * Assigned in onCreateView; being lateinit, any access before that throws.
     */
    private lateinit var binding: FragmentBonusesBinding

    /**
     * Set once a load has been triggered; while it stays true, onViewLoaded skips its own
     * updateData call, but onStart still loads whenever the motion state matches.
     */
    private var isFragmentAppeared = false
    /**
     * Mirrors whether the card view shows its REVERSE side; it only changes the show/hide details
     * button title.
     */
    private var isReversed: Boolean = false
    /**
     * Resolved at construction through the application context rather than the fragment's, and
     * passed to generateQRCode, so the QR code is drawn on a transparent background.
     */
    private val qrCodeBgColor = ContextCompat.getColor(GSApplication.applicationContext(), android.R.color.transparent)
    private val qrCodeContentColor = ContextCompat.getColor(GSApplication.applicationContext(), R.color.n0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBonusesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Lazily created and scoped to this fragment by the viewModels delegate.
     */
    private val viewModel by viewModels<BonusesViewModel>()

    /**
     * Every assignment re-runs updateState, even when the value is unchanged; the screen starts in
     * LOADING until a card arrives.
     */
    private var state = State.LOADING
        set(value) {
            field = value
            updateState()
        }

    /**
     * Each branch sets only some views, and untouched views keep their previous visibility; for
     * example, only INACTIVE and BLOCKED hide the QR error text, and LOADING changes no visibility
     * at all.
     */
    private fun updateState() {
        when (state) {
            State.LOADING -> {
                // The spinner starts only if the card request is actually in progress, so
                // re-applying LOADING after data arrived does nothing.
                if (viewModel.userCardLoadingState.value == LoadingDataState.IsLoading) {
                    binding.bonusesCardView.startLoading()
                }
            }
            State.ACTIVE_REGULAR -> {
                binding.bonusesActiveGroup.visibility = VISIBLE
                binding.bonusesBlockReasonTextView.visibility = GONE
                binding.bonusesUnblockButton.visibility = GONE
                binding.bonusesSupportCallButton.visibility = GONE
                // These three values are cached by the observers in configureViewModel, which call
                // updateState after changing them, so the latest value is used whichever arrives
                // first.
                binding.bonusesDetailsView.visibility = detailsViewVisibility
                binding.bonusesUpgradeCardView.visibility = upgradeCardVisibility
                binding.bonusesCharityCardView.visibility = charityVisibility
            }
            State.ACTIVE_VIP -> {
                binding.bonusesActiveGroup.visibility = VISIBLE
                // VIP cards never show the details view, even when bonusesDetailsData has set
                // detailsViewVisibility to VISIBLE.
                binding.bonusesDetailsView.visibility = GONE
                binding.bonusesBlockReasonTextView.visibility = GONE
                binding.bonusesUnblockButton.visibility = GONE
                binding.bonusesSupportCallButton.visibility = GONE
                binding.bonusesUpgradeCardView.visibility = upgradeCardVisibility
                binding.bonusesCharityCardView.visibility = charityVisibility
            }
            State.INACTIVE -> {
                binding.bonusesActiveGroup.visibility = GONE
                // The text comes from updateCardUi, which writes it only when the card has a
                // non-null blockReason.
                binding.bonusesBlockReasonTextView.visibility = if (binding.bonusesBlockReasonTextView.text.isNullOrBlank()) GONE else VISIBLE
                binding.bonusesUnblockButton.visibility = GONE
                binding.bonusesSupportCallButton.visibility = VISIBLE
                binding.bonusesUpgradeCardView.visibility = GONE
                binding.bonusesCharityCardView.visibility = GONE
                binding.bonusesCardQrcodeErrorTextView.visibility = GONE
            }
            State.BLOCKED -> {
                binding.bonusesActiveGroup.visibility = GONE
                binding.bonusesBlockReasonTextView.visibility = if (binding.bonusesBlockReasonTextView.text.isNullOrBlank()) GONE else VISIBLE
                // Shown only when remote config enables unblocking; the card view's own
                // onBlockClicked callback also reaches blockPressed.
                binding.bonusesUnblockButton.visibility = if (RemoteConfig.bonusCardUnblockEnabled) VISIBLE else GONE
                binding.bonusesSupportCallButton.visibility = VISIBLE
                binding.bonusesUpgradeCardView.visibility = GONE
                binding.bonusesCharityCardView.visibility = GONE
                binding.bonusesCardQrcodeErrorTextView.visibility = GONE
            }
        }

        // Runs after every state branch, so flipping the card updates the button title in any
        // state.
        val buttonTitle = when (isReversed) {
            true -> R.string.bonuses_hide_card_details
            false -> R.string.bonuses_show_card_details
        }
        binding.bonusesCardShowDetailsButton.text = getString(buttonTitle)
    }

    /**
     * Seeded from the cached light card info so the card shows a level before the full card is
     * loaded, then replaced in updateCardUi.
     */
    private var currentCardLevel = CardLevel.UNKNOWN
    /**
     * All three stay GONE until the matching observer reports data.
     */
    private var detailsViewVisibility = GONE
    private var upgradeCardVisibility = GONE
    private var charityVisibility = GONE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The card view reports flips here; REVERSE counts as reversed and every other state does
        // not.
        binding.bonusesCardView.onStateChanged = {
            val reversed = (it == BonusesCardView.State.REVERSE)
            setReversed(reversed)
        }

        // The card view supplies the text and pixel size; the bitmap is generated by the
        // superclass and handed back to the card view asynchronously through the callback.
        binding.bonusesCardView.onRegenerateQRCode = { text, size ->
            generateQRCode(text, size, qrCodeBgColor, qrCodeContentColor) { code ->
                binding.bonusesCardView.setQRCodeImage(code)
            }
        }

        binding.bonusesCardView.onBlockClicked = {
            blockPressed(binding.bonusesCardView.context)
        }

        val cardInfo = UserManager.cardLightInfo
        currentCardLevel = cardInfo?.level ?: CardLevel.UNKNOWN
        binding.bonusesCardView.setCardLevel(currentCardLevel)

        // A tap opens the QR screen only when remote config enables QR codes, and taps during a
        // flip animation are ignored.
        binding.bonusesCardView.faceCardView.setOnClickListener {
            if (!RemoteConfig.qrCodeEnabled) return@setOnClickListener
            if (!binding.bonusesCardView.animationInProgress) {
                AnalyticsManager.logEvent(AnalyticEvent.QrCodeBonusesCardClick)
                tabActivity?.gotoQRCode()
            }
        }
        binding.bonusesCharityCardView.setOnClickListener {
            charityPressed()
        }
        binding.bonusesCardShowDetailsButton.setOnClickListener {
            binding.bonusesCardView.changeCardState()
        }
        binding.bonusesUpgradeCardView.setOnClickListener {
            upgradeCardPressed()
        }
        // Persisting the flag makes the user observer compute GONE from then on, not just for this
        // view instance.
        binding.bonusesUpgradeCardView.onCloseClicked = {
            KeyStoreManager.upgradeCardBannerShown = true
            binding.bonusesUpgradeCardView.visibility = GONE

            AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardBannerHide)
        }
        binding.bonusesBurnInfoView.contentClicked = {
            bonusBurnInfoPressed()
        }
        binding.bonusesDetailsHistoryCardView.setOnClickListener {
            historyPressed()
        }
        binding.bonusesUnblockButton.setOnClickListener {
            blockPressed(it.context)
        }
        binding.bonusesSupportCallButton.setOnClickListener {
            supportCallPressed()
        }

        configureViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Only the full and preview motion states trigger a load here; in any other state loading
        // is left to onViewLoaded.
        when (motionLayoutState) {
            R.id.tab_item_full_state,
            R.id.tab_item_preview_state -> {
                isFragmentAppeared = true
                viewModel.updateData()
            }
        }
    }

    override fun onStop() {
        // Both flip animations are ended together, so the card is not left halfway through a flip
        // when the fragment stops.
        if (binding.bonusesCardView.animationInProgress) {
            binding.bonusesCardView.faceAnimation.end()
            binding.bonusesCardView.reverseAnimation.end()
        }
        super.onStop()
    }

    override fun onViewLoaded(state: FragmentState) {
        super.onViewLoaded(state)
        // Skips the load if onStart, or an earlier call here, already started one.
        if (isFragmentAppeared) return

        isFragmentAppeared = true
        viewModel.updateData()
    }

    private fun configureViewModel() {
        // A null person hides the charity card; otherwise it is filled before visibility is
        // re-applied.
        viewModel.activePerson.observe(viewLifecycleOwner) {
            if (it == null) {
                charityVisibility = GONE
                updateState()
                return@observe
            }
            charityVisibility = VISIBLE
            binding.bonusesCharityCardView.set(it)
            updateState()
        }
        viewModel.activePersonLoadingState.observe(viewLifecycleOwner) {
            when (it) {
                LoadingDataState.IsLoading -> {
                    binding.bonusesCharityCardView.startLoading()
                }
                LoadingDataState.Data -> {
                    binding.bonusesCharityCardView.stopLoading()
                }
                is LoadingDataState.Error -> {
                    // The isObserved flag makes each error handled once; LiveData redelivers its
                    // latest value to a new observer, for example after the view is recreated, and
                    // without the flag the error would be shown again.
                    if (it.isObserved) return@observe

                    val errorMsg = ErrorDecoder.getMessage(it.error).getText(requireContext())
                    binding.bonusesCharityCardView.setError(errorMsg)
                    binding.bonusesCharityCardView.stopLoading()
                    it.isObserved = true
                }
            }
        }
        viewModel.user.observe(viewLifecycleOwner) {
            // Example: canUpgradeCard true and banner never closed gives VISIBLE; a null user, or
            // a banner the user already closed, gives GONE.
            val canUpgrade = it?.canUpgradeCard == true
            val canUpgradeAndNotShown = canUpgrade && !KeyStoreManager.upgradeCardBannerShown
            val visibility = if (canUpgradeAndNotShown) VISIBLE else GONE
            upgradeCardVisibility = visibility
            updateState()
        }
        viewModel.userCard.observe(viewLifecycleOwner) {
            updateCardUi(it)
        }
        viewModel.userCardLoadingState.observe(viewLifecycleOwner) {
            when (it) {
                LoadingDataState.IsLoading -> {
                    binding.bonusesCardView.startLoading()
                }
                LoadingDataState.Data -> {
                    binding.bonusesCardView.stopLoading()
                }
                is LoadingDataState.Error -> {
                    if (it.isObserved) return@observe

                    // A 401 is handed to the tab activity's onUnauthorized and the spinner is left
                    // as is; any other error shows a toast and stops loading.
                    when (it.error.responseStatusCode) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            tabActivity?.onUnauthorized()
                        }
                        else -> {
                            showToast(ErrorDecoder.getMessage(it.error))
                            binding.bonusesCardView.stopLoading()
                        }
                    }
                    it.isObserved = true
                }
            }
        }
        viewModel.bonusesDetailsData.observe(viewLifecycleOwner) {
            // Details need both a card and a non-empty levelsInfo list; either one missing hides
            // the view.
            if (it?.card == null || it.levelsInfo.isNullOrEmpty()) {
                detailsViewVisibility = GONE
                updateState()
                return@observe
            }

            detailsViewVisibility = VISIBLE
            binding.bonusesDetailsView.setData(it.levelsInfo, it.card)
            updateState()
        }
        viewModel.userCardQRCode.observe(viewLifecycleOwner) {
            updateCardQRCode(it)
        }
        // Visibility is driven only by the message text, independent of state, except that
        // INACTIVE and BLOCKED hide the view again on their next updateState.
        viewModel.cardQRCodeErrorMessage.observe(viewLifecycleOwner) {
            binding.bonusesCardQrcodeErrorTextView.text = it
            binding.bonusesCardQrcodeErrorTextView.visibility = if (it.isNullOrBlank()) GONE else VISIBLE
        }
        viewModel.bonusBurnInfo.observe(viewLifecycleOwner) {
            // A null info or no bonuses burning soon shows the regular view; otherwise the warning
            // carries the burningSoon value.
            val type = when {
                (it == null) || !it.hasBurningSoonBonuses -> BonusesBurnInfoView.BonusBurnViewType.Regular

                else -> BonusesBurnInfoView.BonusBurnViewType.Warning(it.burningSoon)
            }

            binding.bonusesBurnInfoView.setInfo(type)
        }
        viewModel.bonusBurnLoadingState.observe(viewLifecycleOwner) {
            when (it) {
                LoadingDataState.IsLoading -> {
                    // The spinner appears only on the first load, so a refresh keeps the earlier
                    // burn info on screen.
                    if (viewModel.bonusBurnInfo.value == null) {
                        binding.bonusesBurnInfoView.startLoading()
                    }
                }
                LoadingDataState.Data -> {
                    binding.bonusesBurnInfoView.stopLoading()
                }
                is LoadingDataState.Error -> {
                    if (it.isObserved) return@observe

                    binding.bonusesBurnInfoView.stopLoading()
                    showToast(ErrorDecoder.getMessage(it.error))
                    it.isObserved = true
                }
            }
        }
        // Block and unblock progress is shown on the unblock button, whichever control started the
        // request; Data and Success both end it.
        viewModel.blockCardState.observe(viewLifecycleOwner) {
            when (it) {
                SendDataState.IsLoading -> {
                    binding.bonusesUnblockButton.startLoading()
                }
                SendDataState.Data, SendDataState.Success -> {
                    binding.bonusesUnblockButton.stopLoading()
                }
                is SendDataState.Error -> {
                    binding.bonusesUnblockButton.stopLoading()
                    showToast(ErrorDecoder.getMessage(it.error))
                }
            }
        }
    }

    private fun updateCardUi(card: Card?) {
        // With no card, an authorized user falls back to the cached light level, and an
        // unauthorized one is sent to onUnauthorized; in both cases state is left unchanged.
        if (card == null) {
            if (Core.isAuthorized.value == true) {
                binding.bonusesCardView.setCardLevel(UserManager.cardLightInfo?.level)
            } else {
                tabActivity?.onUnauthorized()
            }
            return
        }

        currentCardLevel = card.level

        if (card.additionalInfo != null) {
            binding.bonusesCardAdditionalInfoTextView.text = card.additionalInfo
            binding.bonusesCardAdditionalInfoTextView.visibility = VISIBLE
        } else {
            binding.bonusesCardAdditionalInfoTextView.visibility = GONE
        }

        binding.bonusesCardView.setCard(card)

        if (card.blockReason != null) {
            binding.bonusesBlockReasonTextView.text = card.blockReason
        }

        // Checks run in order: status first, then level. Example: a blocked VIP card becomes
        // BLOCKED, and a cancelled VIP card becomes INACTIVE.
        state = when {
            card.status == CardStatus.BLOCKED -> State.BLOCKED
            card.status == CardStatus.CANCELLED -> State.INACTIVE
            card.level == CardLevel.VIP -> State.ACTIVE_VIP
            else -> State.ACTIVE_REGULAR
        }
    }

    private fun updateCardQRCode(cardQRCode: CardQRCode?) {
        // The QR code is passed on only when its showQRCode flag is true; otherwise null is
        // passed.
        val qrCode = if (cardQRCode?.showQRCode == true) cardQRCode else null
        binding.bonusesCardView.setQRCode(qrCode)
    }

    private fun charityPressed() {
        tabActivity?.gotoCharity()
    }

    private fun upgradeCardPressed() {
        tabActivity?.gotoUpgradeCard()
    }

    private fun bonusBurnInfoPressed() {
        tabActivity?.gotoBonusesBurnInfo()
    }

    private fun historyPressed() {
        tabActivity?.gotoBonusesHistory()
    }

    private fun blockPressed(context: Context) {
        // Any state other than BLOCKED, including INACTIVE and LOADING, asks to block the card.
        val willBlock = state != State.BLOCKED
        val descriptionRes = if (willBlock) {
            R.string.bonuses_details_confirm_block_description
        } else {
            R.string.bonuses_details_confirm_unblock_description
        }
        // The message is formatted with the loaded card's number, which is null if no card has
        // been loaded yet.
        val dialogBuilder = MaterialAlertDialogBuilder(context)
            .setTitle(getString(R.string.bonuses_details_confirm_block_title))
            .setMessage(getString(descriptionRes, viewModel.userCard.value?.number))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.common_yes)) { dialog, _ ->
                changeBlockCardState(willBlock)
                // Closes the dialog after the request has been issued; the outcome arrives through
                // the blockCardState observer.
                dialog.cancel()
            }
            .setNegativeButton(getString(R.string.common_no), null)

        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    private fun changeBlockCardState(block: Boolean) {
        // Analytics are logged as soon as the request is issued, before its result is known.
        viewModel.changeBlockCardState(block)

        if (block) {
            AnalyticsManager.logEvent(AnalyticEvent.BonusCardBlock)
        } else {
            AnalyticsManager.logEvent(AnalyticEvent.BonusCardUnblock)
        }
    }

    private fun supportCallPressed() {
        supportCall(activity, AnalyticSupportCallFrom.CARD_INACTIVE)
    }

    private fun setReversed(value: Boolean) {
        // Stored before updateState so the button title reflects the new side.
        isReversed = value
        updateState()
    }

    /**
     * LOADING is the initial state; the other four are chosen only by updateCardUi from the card's
     * status and level.
     */
    private enum class State {
        LOADING,
        ACTIVE_REGULAR,
        ACTIVE_VIP,
        INACTIVE,
        BLOCKED
    }
}
