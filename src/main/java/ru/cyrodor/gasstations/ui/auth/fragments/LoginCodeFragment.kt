/*
 * Runs the login screen where the user enters a confirmation code sent by SMS or given in a phone
 * call, taking the phone number, auth method and marketing flag from the navigation arguments. The
 * view model's state stream drives the loading indicator, the error text and the code length. On
 * success it either navigates to registration or hands off to the login activity. A separate
 * observer follows LoginManager's SMS or call send state, whichever matches the current method,
 * and drives the resend button's countdown and enablement. For a call whose explanation is still
 * pending, a short idle countdown runs first; otherwise the code is requested at once.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthCloseFrom
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.broadcastReceivers.SmsVerificationListener
import ru.cyrodor.gasstations.broadcastReceivers.SmsVerificationReceiver
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.LoginManager
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.databinding.FragmentLoginCodeBinding
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.ui.auth.viewModels.LoginCodeViewModel
import ru.cyrodor.gasstations.ui.auth.viewModels.StateLoginCodeViewModel

class LoginCodeFragment : LoginSuperFragment(), SmsVerificationListener {
    private val args: LoginCodeFragmentArgs by navArgs()
    internal val viewModel: LoginCodeViewModel by viewModels()
    private var _binding: FragmentLoginCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws, so
     * callbacks that write to views must be stopped along with the view.
     */
    internal val binding get() = _binding!!
    private var idleTimer: CountDownTimer? = null

    /**
     * Created lazily on first use from onCreate; when this yields null, every later use goes
     * through safe calls, so SMS autofill is simply skipped.
     */
    private val smsVerificationReceiver: SmsVerificationReceiver? by lazy(LazyThreadSafetyMode.NONE) {
        if ("google".lowercase() == "google") {
            SmsVerificationReceiver()
        } else {
            null
        }
    }

    // кнопки выключаем после отправки запроса и ждем ответа,
    // чтобы нельзя было запросить код повторно эти кнопки добавлены в этот список
    private val listOfClickableItems = mutableListOf<View>()

    // оставшееся время таймера
    internal var remainingTime: Long = IDLE_TIMER_SECONDS * 1_000L

    // вызов
    private val timerCodeCallTimeId by lazy { R.string.login_code_call_resend_timer }

    // смс
    private val timerCodeSmsTimeId by lazy { R.string.login_code_sms_resend_timer }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment's own lifetime, not the view's, and undone in onDestroy.
        smsVerificationReceiver?.registerLauncher(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoginCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViewModel()

        // When the argument does not map to a known method, nothing is set and the view model
        // keeps whatever method it already holds.
        AuthMethod.from(args.authMethod)?.let { viewModel.setAuthMethod(it) }

        // Cancels the idle countdown together with the view, because every tick writes to the
        // binding.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                idleTimer?.cancel()
            }
        })

        viewModel.setPhone(args.phoneNumber)
        listOfClickableItems.addAll(
            listOf(
                binding.loginCodeSmsCodeButton,
                binding.loginCodeResendCodeButton,
                binding.loginCodeCodeItemView
            )
        )

        binding.loginCodeCloseButton.setOnClickListener {
            logAnalyticEventForClose()
            activity?.finish()
        }

        // Flips between call and SMS (any non-call value, including null, becomes CALL) and
        // immediately requests a code over the new channel.
        binding.loginCodeSmsCodeButton.setOnClickListener {
            viewModel.setAuthMethod(
                if (viewModel.authMethod.value == AuthMethod.CALL) {
                    AuthMethod.SMS
                } else {
                    AuthMethod.CALL
                }
            )
            viewModel.confirmPhone()
        }

        binding.loginCodeBackButton.setOnClickListener {
            viewModel.setAuthMethod(
                if (viewModel.authMethod.value == AuthMethod.CALL) {
                    AuthMethod.SMS
                } else {
                    AuthMethod.CALL
                }
            )
            viewModel.confirmPhone()

            // The authMethod observer shows the back button only when previousAuthMethod is
            // non-null and differs from the new method, so resetting it keeps the button hidden
            // until a method is recorded again.
            viewModel.previousAuthMethod = null
            binding.loginCodeBackButton.visibility = View.GONE
        }

        binding.loginCodeResendCodeButton.setOnClickListener {
            viewModel.resendConfirmCode()
        }
        binding.loginCodeCodeItemView.codeEntered = {
            viewModel.confirmCode(it)
        }
        binding.loginCodeCodeItemView.onCodeInputStarted = {
            if (viewModel.authMethod.value == AuthMethod.CALL) {
                binding.loginCodeDescriptionVoiceCode.visibility = View.VISIBLE
            }
        }

        // The switch-channel button is only useful when remote config offers both methods; if
        // either one is missing, it is hidden.
        binding.loginCodeSmsCodeButton.visibility = if (
            RemoteConfig.authAvailableMethods.contains(AuthMethod.CALL).not()
            || RemoteConfig.authAvailableMethods.contains(AuthMethod.SMS).not()
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // SMS, or a call whose explanation was already shown, goes straight to the code input and
        // requests the code now; otherwise the idle countdown is shown and requests the code just
        // before it ends.
        if (viewModel.authMethod.value == AuthMethod.SMS ||
            LoginManager.shouldOpenCallExplanation.not()
        ) {
            showCodeInput()
            viewModel.confirmPhone()
        } else {
            startIdleTimer(remainingTime)
            showIdleTimer()
        }
    }

    override fun onDestroyView() {
        // The listener is stopped before the binding is dropped.
        stopSmsVerificationListener()
        // Drops references to the destroyed views; onViewCreated fills the list again for a new
        // view.
        listOfClickableItems.clear()
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        smsVerificationReceiver?.clearLauncher()
        super.onDestroy()
    }

    override fun onSmsCodeReceived(smsCode: String) {
        // Called by the SMS receiver while it is listening; the receiver listens only while SMS is
        // the active method.
        binding.loginCodeCodeItemView.codeAutofill(smsCode)
    }

    private fun startIdleTimer(time: Long) {
        idleTimer?.cancel()
        // Ticks every second and shows whole seconds, for example 4990 ms remaining displays 4.
        idleTimer = object : CountDownTimer(time, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                remainingTime = millisUntilFinished
                binding.loginCodeIdleTimerTextView.text = resources.getString(
                    R.string.login_code_seconds_timer,
                    millisUntilFinished / 1000
                )

                // запрашиваем код незадолго до окончания таймера
                if (millisUntilFinished <= 2_000L) {
                    // Fires on every tick at or below 2 seconds, so the code request is already
                    // under way when onFinish reveals the input.
                    viewModel.confirmPhone()
                }
            }

            override fun onFinish() {
                showCodeInput()
            }
        }
            .start()
    }

    private fun showIdleTimer() {
        // Clearing this global flag means later openings of the screen skip the call explanation
        // and take the direct branch in onViewCreated.
        LoginManager.shouldOpenCallExplanation = false
        binding.loginCodeIdleTimerCardView.visibility = View.VISIBLE
        binding.loginCodeInputCodeLayout.visibility = View.GONE
    }

    internal fun showCodeInput() {
        binding.loginCodeIdleTimerCardView.visibility = View.GONE
        binding.loginCodeInputCodeLayout.visibility = View.VISIBLE
    }

    private fun configureViewModel() {
        viewModel.observeState(viewLifecycleOwner) {
            when (it) {
                StateLoginCodeViewModel.Default -> {
                    setLoading(false)
                }

                is StateLoginCodeViewModel.Error -> {
                    binding.loginCodeDescriptionVoiceCode.visibility = View.GONE
                    setLoading(false)
                    // A null text resolves to an empty string, so the item still enters its error
                    // state.
                    binding.loginCodeCodeItemView.setErrorState(
                        it.textResource.getText(requireContext()).orEmpty()
                    )
                }

                is StateLoginCodeViewModel.IsLoading -> {
                    if (viewModel.authMethod.value == AuthMethod.CALL) {
                        binding.loginCodeDescriptionVoiceCode.visibility = View.VISIBLE
                        // Calls use a 4-digit code and SMS a 6-digit one; the same lengths are set
                        // in the authMethod observer below.
                        binding.loginCodeCodeItemView.set(4)
                    } else {
                        binding.loginCodeCodeItemView.set(6)
                    }

                    setLoading(true)
                }

                is StateLoginCodeViewModel.SuccessSendCodeNeedRegistration -> {
                    findNavController().navigate(
                        LoginCodeFragmentDirections.toRegistrationProfile(
                            it.phone,
                            it.code,
                            args.marketingAgreement
                        )
                    )
                }

                is StateLoginCodeViewModel.SuccessSendCode -> {
                    setLoading(false)
                    loginActivity?.onSuccess()
                }
            }
        }
        viewModel.authMethod.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // Visible only when the method changed from a known earlier one, for example SMS then
            // CALL; the first value seen leaves it hidden.
            binding.loginCodeBackButton.visibility = if (
                viewModel.previousAuthMethod != null &&
                viewModel.previousAuthMethod != it
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            viewModel.previousAuthMethod = it

            when (it) {
                AuthMethod.SMS -> {
                    binding.loginCodeDescriptionVoiceCode.visibility = View.GONE

                    binding.loginCodeTitleSmsTextView.visibility = View.VISIBLE
                    binding.loginCodeTitleCallTextView.visibility = View.GONE

                    binding.loginCodeHintTextView.visibility = View.VISIBLE
                    binding.loginCodeButtonsDivider.visibility = View.GONE

                    binding.loginCodeSmsCodeButton.text = resources.getString(
                        R.string.login_code_resend_button_call
                    )
                    binding.loginCodeHintTextView.text = resources.getString(
                        R.string.login_code_sms_hint,
                        viewModel.phone.value
                    )
                    binding.loginCodeCodeItemView.set(6)
                    binding.loginCodeResendCodeButton.text = timerCodeResendId
                    startSmsVerificationListener(this)

                    // Only the active channel's send state may drive the resend button, so the
                    // observer is moved off the other channel's LiveData.
                    LoginManager.smsState.observe(viewLifecycleOwner, timerObserver)
                    LoginManager.callState.removeObserver(timerObserver)
                }

                AuthMethod.CALL -> {
                    binding.loginCodeDescriptionVoiceCode.visibility = View.VISIBLE

                    binding.loginCodeTitleSmsTextView.visibility = View.GONE
                    binding.loginCodeTitleCallTextView.visibility = View.VISIBLE

                    binding.loginCodeHintTextView.visibility = View.GONE
                    binding.loginCodeButtonsDivider.visibility = View.VISIBLE

                    binding.loginCodeSmsCodeButton.text = resources.getString(
                        R.string.login_code_resend_button_sms
                    )
                    binding.loginCodeCodeItemView.set(4)
                    binding.loginCodeResendCodeButton.text = timerCodeResendId
                    stopSmsVerificationListener()

                    LoginManager.callState.observe(viewLifecycleOwner, timerObserver)
                    LoginManager.smsState.removeObserver(timerObserver)
                }
            }
        }
    }

    /**
     * Shared by both the SMS and the call send-state LiveData, but attached to only one at a time
     * by the authMethod observer.
     */
    private val timerObserver = Observer<CodeSendState?> {
        when (it) {
            null -> Unit

            is CodeSendState.IsLoading -> {
                setLoading(true)
            }

            is CodeSendState.Error -> {
                setLoading(false)
            }

            is CodeSendState.CanResend -> {
                // Restores the plain resend label for the current method and re-enables both
                // buttons before setLoading clears the spinner.
                binding.loginCodeResendCodeButton.text = timerCodeResendId
                setButtonsEnabled(true)
                setLoading(false)
            }

            is CodeSendState.Timer -> {
                // setLoading(false) re-enables the buttons, so it must come before
                // setButtonsEnabled(false); in the other order, the buttons would stay active
                // during the countdown.
                setLoading(false)
                // The remaining seconds go into the method-specific format string as text, for
                // example Timer with 30 seconds fills the placeholder with "30".
                binding.loginCodeResendCodeButton.text = resources.getString(
                    timerCodeTimeId,
                    it.seconds.toString()
                )
                setButtonsEnabled(false)
            }
        }
    }

    /**
     * Toggles the spinner and blocks every item in listOfClickableItems, so a second code request
     * cannot start while one is pending.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.loginCodeProgressBar.visibility =
            if (isLoading) View.VISIBLE else View.GONE

        listOfClickableItems.forEach {
            it.isEnabled = !isLoading
            it.isClickable = !isLoading
        }
    }

    private fun setButtonsEnabled(isEnabled: Boolean) {
        // Unlike setLoading, this also dims the two buttons to 30% opacity while a resend
        // countdown runs.
        val alpha = if (isEnabled) 1F else .3F

        binding.loginCodeSmsCodeButton.isEnabled = isEnabled
        binding.loginCodeSmsCodeButton.alpha = alpha
        binding.loginCodeResendCodeButton.isEnabled = isEnabled
        binding.loginCodeResendCodeButton.alpha = alpha
    }

    private fun startSmsVerificationListener(listener: SmsVerificationListener) {
        // A non-null listener means the receiver is already listening, so switching to SMS again
        // does not start it twice.
        if (smsVerificationReceiver?.listener == null) {
            smsVerificationReceiver?.startSmsListener(requireContext(), listener)
        }
    }

    private fun stopSmsVerificationListener() {
        // Stops only when a listener is attached, which makes the call path and onDestroyView
        // harmless when the receiver is idle.
        if (smsVerificationReceiver?.listener != null) {
            smsVerificationReceiver?.stopSmsListener(requireActivity())
        }
    }

    private fun logAnalyticEventForClose() {
        // Logs nothing when no method is set; otherwise it maps the method to the matching close
        // source.
        viewModel.authMethod.value?.let { authMethod ->
            val from = when (authMethod) {
                AuthMethod.SMS -> AnalyticAuthCloseFrom.SMS_CODE
                AuthMethod.CALL -> AnalyticAuthCloseFrom.CALL_CODE
            }
            AnalyticsManager.logEvent(AnalyticEvent.AuthClose(from))
        }
    }

    private val timerCodeTimeId: Int
        get() = when (viewModel.authMethod.value) {
            AuthMethod.SMS -> timerCodeSmsTimeId
            AuthMethod.CALL, null -> timerCodeCallTimeId
        }

    private val timerCodeResendId: String?
        get() = when (viewModel.authMethod.value) {
            AuthMethod.SMS -> resources.getString(R.string.login_code_sms_resend)
            AuthMethod.CALL -> resources.getString(R.string.login_code_call_resend)
            null -> null
        }

    companion object {
        private const val IDLE_TIMER_SECONDS = 6

        private const val CODE_REQUEST_START_TIME = 2000L
    }
}
