/*
 * Shows the customer card's QR code and bonus balance, driven by LiveData held in UserManager.
 * onViewCreated wires the buttons and calls configureViewModel, whose observers send card changes
 * to updateCard, QR code changes to updateQRCode, and loading states to processError and the
 * progress bar. A 401 error that arrives before the view first reaches FULL state is stored in
 * unauthorizeUser and handled later in onViewLoaded. Screen brightness is raised to full after
 * each rendered QR code, and the earlier value is restored in onStop.
 */
package ru.cyrodor.gasstations.ui.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.databinding.FragmentQrcodeBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showToast
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.extensions.responseStatusCode
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.ui.common.FragmentState
import java.net.HttpURLConnection

class QRCodeFragment: QRCodeSuperFragment() {

    private lateinit var binding: FragmentQrcodeBinding

    /**
     * Set once, on the first FULL state; processError checks it to decide whether a 401 is handled
     * now or deferred.
     */
    private var isFragmentAppeared = false
    private var isQRCodeGenerating = false
    private var unauthorizeUser = false
    /**
     * Brightness saved before setMaxBrightness overrode it; null means no override is active, so a
     * second render does not save full brightness as the user's value.
     */
    var userBrightness: Float? = null
    private val maxQRCodeSide by lazy { resources.getDimensionPixelSize(R.dimen.qrcode_max_width) }

    /**
     * Read once when the fragment instance is created, so a remote config change only applies to a
     * new instance.
     */
    private val updateButtonVisibility = if (RemoteConfig.qrCodeUpdateBtnShow) View.VISIBLE else View.GONE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrcodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The progress bar combines this flag with both loading states, so it stays visible until the
     * generation callback clears it.
     */
    private fun setQRCodeGenerating(isGenerating: Boolean) {
        isQRCodeGenerating = isGenerating
        updateProgressBarVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragmentQrcodeUpdateButton.visibility = updateButtonVisibility
        binding.fragmentQrcodeUpdateButton.setOnClickListener {
            UserManager.updateCard()
            UserManager.card.value?.number?.let { number ->
                UserManager.updateCardQRCodeIfNeeded(number, true)
            } ?: UserManager.updateCard()
            AnalyticsManager.logEvent(AnalyticEvent.QRCodeReloadClick)
        }
        binding.fragmentQrcodeCardInactiveView.detailsButton.setOnClickListener {
            tabActivity?.gotoBonuses()
        }
        binding.fragmentQrcodeHintTextView.text = RemoteConfig.qrCodeDescription
        configureViewModel()
    }

    override fun onStop() {
         val attributes = activity?.window?.attributes
        // Restores brightness only if setMaxBrightness saved a value; resetting to null lets the
        // next rendered QR code raise brightness again.
        userBrightness?.let { if (attributes != null) attributes.screenBrightness = it }
        activity?.window?.attributes = attributes
        userBrightness = null
        super.onStop()
    }

    override fun onViewLoaded(state: FragmentState) {
        super.onViewLoaded(state)
        // Runs once per fragment instance: either the postponed unauthorized handling or a QR code
        // refresh for the current card number.
        if (state == FragmentState.FULL && !isFragmentAppeared) {
            isFragmentAppeared = true
            if (unauthorizeUser)
                tabActivity?.onUnauthorized()
            else
                UserManager.card.value?.number?.let { number ->
                    UserManager.updateCardQRCodeIfNeeded(number)
                }
        }
    }

    private fun configureViewModel() {
        // Обработка обновлений карты клиента
        UserManager.card.observe(viewLifecycleOwner) { card ->
            if (card == null && Core.isAuthorized.value != true)
                tabActivity?.onUnauthorized()
            else
                updateCard(card)
        }
        UserManager.cardLoadingState.observe(viewLifecycleOwner) { state ->
            // Обработка информации о процессе загрузке/ошибке
            if (state is LoadingDataState.Error)
                processError(state)
            updateProgressBarVisibility()
        }

        // Обработка изменений QR кода
        UserManager.cardQRCode.observe(viewLifecycleOwner) { cardQRCode ->
            updateQRCode(cardQRCode)
        }
        UserManager.cardQRCodeLoadingState.observe(viewLifecycleOwner) { state ->
            // Обработка информации о процессе загрузке/ошибке
            if (state is LoadingDataState.Error)
                processError(state)
            updateProgressBarVisibility()
        }
        UserManager.cardQRCodeErrorMessage.observe(viewLifecycleOwner) { errorMessage ->
            binding.fragmentQrcodeErrorTextView.text = errorMessage
            binding.fragmentQrcodeErrorTextView.visibility = if (errorMessage.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun processError(state: LoadingDataState.Error) {
        // isObserved marks an Error as handled, so when LiveData redelivers its last value to a
        // new observer the toast or redirect does not repeat.
        if (state.isObserved)
            return
        val statusCode = state.error.responseStatusCode
        // A 401 before the fragment has appeared is deferred through unauthorizeUser; any other
        // error becomes a toast with the decoded message.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED)
            if (isFragmentAppeared)
                tabActivity?.onUnauthorized()
            else
                unauthorizeUser = true
        else
            showToast(ErrorDecoder.getMessage(state.error))
        state.isObserved = true
    }

    private fun updateCard(card: Card?) {
        // A null card counts as active: card?.isActive() gives null, and null != false is true, so
        // the inactive view is hidden and the group is hidden because card is null.
        val isCardActive = card?.isActive() != false
        if (!isCardActive) {
            binding.fragmentQrcodeCardInactiveView.visibility = View.VISIBLE
            binding.fragmentQrcodeCardInactiveView.setCard(card)
            binding.fragmentQrcodeGroup.visibility = View.GONE
        }
        else {
            binding.fragmentQrcodeCardInactiveView.visibility = View.GONE
            binding.fragmentQrcodeBonusesTextView.text = card?.bonusCount?.toStringAsSum()
            binding.fragmentQrcodeGroup.visibility = if (card == null) View.GONE else View.VISIBLE
        }
    }

    private fun updateQRCode(cardQRCode: CardQRCode?) {
        // When showQRCode is not true, null is passed on as the code, and the callback still sets
        // the image and raises brightness.
        val qrCodeCode = if (cardQRCode?.showQRCode == true) cardQRCode.code else null
        setQRCodeGenerating(true)
        generateQRCode(qrCodeCode, maxQRCodeSide) {
            binding.fragmentQrcodeImageView.setImageBitmap(it)
            setMaxBrightness()
            setQRCodeGenerating(false)
        }
    }

    private fun updateProgressBarVisibility() {
        // States are compared with IsLoading by equality, so an Error state leaves the bar hidden
        // unless a QR code is still being generated.
        val isLoadingQRCode = UserManager.cardQRCodeLoadingState.value == LoadingDataState.IsLoading
        val isLoadingCard = UserManager.cardLoadingState.value == LoadingDataState.IsLoading
        // INVISIBLE rather than GONE keeps the bar's layout space, so surrounding views do not
        // shift while loading toggles.
        val visibility = if (isLoadingQRCode || isLoadingCard || isQRCodeGenerating) View.VISIBLE else View.INVISIBLE
        binding.fragmentQrcodeProgressBar.visibility = visibility
    }

    private fun setMaxBrightness() {
        // Keeps the first saved brightness; without this guard a second QR code would save full
        // brightness and onStop would restore that.
        if (userBrightness != null)
            return
        val attributes = activity?.window?.attributes
        userBrightness = attributes?.screenBrightness
        attributes?.let { it.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL }
        activity?.window?.attributes = attributes
    }

}
