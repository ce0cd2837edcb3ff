/*
 * Shows the waiting screen for a fuel payment made through SBP. On creation it tries to open the
 * payer's bank: first the app link, then the web link, then, if remote config allows, a
 * confirmation dialog for the common NSPK link, and otherwise a dialog saying no redirect is
 * possible. While started, it asks the activity-scoped FuelPaymentViewModel to watch the order
 * given by args.orderId. Status changes then move the user to refueling or to the result screen.
 * The back press and the close button both open a cancel confirmation, which cancels the order and
 * moves to the final step.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.databinding.FragmentPendingSbpPaymentBinding
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.extensions.showAlertMessageWithNegativeButton
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.models.pay.OrderStatus
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.paymentResults.FuelPaymentResultType
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.SbpPaymentLinks

class PendingSbpPaymentFragment : Fragment() {

    private val args: PendingSbpPaymentFragmentArgs by navArgs()
    private val paymentViewModel: FuelPaymentViewModel by activityViewModels()

    private var _binding: FragmentPendingSbpPaymentBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as owner, so the callback is removed along with it; back
        // presses open the cancel dialog instead of leaving the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            showCloseConfirmationDialog()
        }

        // Runs in onCreate, before any view exists, each time a fragment instance is created; the
        // openBankApp button repeats the same redirect chain on demand.
        redirectToPayment(args.paymentLinks)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPendingSbpPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.openBankApp.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpWaitingToAppClick)

            redirectToPayment(args.paymentLinks)
        }

        binding.close.setOnClickListener {
            showCloseConfirmationDialog()
        }

        // The status is taken through getContentIfNotHandled, so an event whose content it returns
        // as null falls into the empty else branch and triggers no navigation.
        paymentViewModel.order.observe(viewLifecycleOwner) { event ->
            when (event.getContentIfNotHandled()?.status) {
                // Both statuses open the filling screen for the same orderId with isPaySbp set to
                // true.
                OrderStatus.PROCESSING, OrderStatus.REFUELING -> {
                    navigateToRefueling()
                }
                // peekContent is used here because getContentIfNotHandled on the line above has
                // already taken the content.
                OrderStatus.SUCCESS -> onOrderCompleted(event.peekContent(), FuelPaymentResultType.SUCCESS)
                OrderStatus.FAILED -> onOrderCompleted(event.peekContent(), FuelPaymentResultType.FAILURE)
                else -> { }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Watching starts in onStart and stops in onStop. While the bank app is in front, this
        // fragment is stopped and not watching, and returning to it resumes the watch.
        paymentViewModel.startObserveFuelFilling(args.orderId)
    }

    override fun onStop() {
        super.onStop()
        paymentViewModel.stopObserveFuelFilling()
    }

    /**
     * попытка перехода по реквизитам банка отправителя
     * @param link ссылка для перехода в Android приложение
     * @return true в случае успешного перехода (установленно необходимое приложение)
     */
    private fun redirect(link: String?): Boolean {
        // A failure to parse or launch the link, such as no installed app handling the URI, is
        // caught and reported as false rather than crashing.
        return try {
            requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Переходим на приложение с платежными реквизитами
     */
    private fun redirectToPayment(links: SbpPaymentLinks) {
        // пробуем перейти на приложение по ссылке банка отправителя
        if (redirect((links.bankApp))) {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpRedirect(AnalyticEvent.RefuelSbpRedirect.Type.MOBILE_APP))
            return
        }

        // пробуем перейти на web сайт банка отправителя
        if (redirect(links.webClient)) {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpRedirect(AnalyticEvent.RefuelSbpRedirect.Type.WEB_CLIENT))
            return
        }

        // пробуем перейти на общую ссылку НСПК
        val nspkLink = links.origin
        // Example: the bank app and web links both fail and the remote flag is off. The code then
        // logs RefuelSbpRedirectUnavailable and shows the unavailable dialog even if origin is
        // set.
        if (RemoteConfig.isCommonSbpLinkEnabled && nspkLink != null) {
            showRedirectToNspkDialog(nspkLink)
        }
        else { // если у нас нет mobile приложения, нет web версии, то показываем окно с сообщением
            AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpRedirectUnavailable)
            showRedirectUnavailableDialog()
        }
    }

    private fun showRedirectToNspkDialog(nspkLink: String) {
        // Only the OK action retries; its redirect result is used just for logging, so a failed
        // NSPK redirect leaves the user on this waiting screen with no message.
        showAlertMessageWithNegativeButton(
            context = requireContext(),
            title = null,
            message = RemoteConfig.commonLinkConfirmMessage,
            actionTitle = getString(R.string.common_ok),
            negativeTitle = getString(R.string.common_cancel),
            action = {
                val success = redirect(nspkLink)
                if (success) {
                    AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpRedirect(AnalyticEvent.RefuelSbpRedirect.Type.NSPK))
                }
            }
        )
    }

    private fun showRedirectUnavailableDialog() {
        // Confirming cancels the order and pops back, whereas the close confirmation instead
        // navigates forward to the final step.
        showAlertMessage(
            context = requireContext(),
            title = null,
            message = getString(R.string.fuel_payment_sbp_no_bank_app_message),
            actionTitle = getString(R.string.common_ok),
            action = {
                paymentViewModel.cancelOrder()
                findNavController().popBackStack()
            }
        )
    }

    private fun showCloseConfirmationDialog() {
        showAlertMessageWithNegativeButton(
            context = requireContext(),
            title = getString(R.string.fuel_payment_sbp_cancel_order),
            message = getCancelOrderWarningMessage(),
            actionTitle = resources.getString(R.string.common_cancel_confirmation),
            negativeTitle = resources.getString(R.string.common_no),
            action = {
                paymentViewModel.cancelOrder()
                findNavController().navigate(PendingSbpPaymentFragmentDirections.actionPendingSbpPaymentFragmentToFuelPaymentFinalStepFragment())
            }
        )
    }

    private fun getCancelOrderWarningMessage(): String {
        // Reads the latest order without consuming the event, so the observer above is unaffected;
        // with no order yet, bonuses count as 0.0.
        val order = paymentViewModel.order.value?.peekContent()
        val bonuses = order?.pointSpending ?: 0.0

        return buildString {
            append(getString(R.string.fuel_payment_sbp_cancel_order_change_payment_method))
            // Example: pointSpending 150.0 appends a blank line and the unblocking text with the
            // formatted sum, while null or 0.0 leaves only the change-payment-method sentence.
            if (bonuses > 0.0) {
                append("\n\n")
                append(getString(R.string.fuel_payment_sbp_cancel_order_unblocking_used_bonuses, bonuses.toStringAsSum()))
            }
        }
    }

    private fun navigateToRefueling() {
        AnalyticsManager.logEvent(AnalyticEvent.RefuelPayNavigateToRefuelling)
        findNavController().navigate(
            PendingSbpPaymentFragmentDirections.actionPendingSbpPaymentFragmentToFuelFillingFragment(
                orderId = args.orderId,
                isPaySbp = true
            )
        )
    }

    private fun onOrderCompleted(order: Order, resultType: FuelPaymentResultType) {
        // Only SUCCESS and FAILURE are logged; any other result type is logged as nothing but
        // still navigates below.
        when (resultType) {
            FuelPaymentResultType.SUCCESS -> {
                AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpPaySuccess)
            }
            FuelPaymentResultType.FAILURE -> {
                AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpPayError)
            }
            else -> { }
        }

        // The order passes to the result screen as received from the observer, together with the
        // result type and a trailing true argument.
        findNavController().navigate(
            PendingSbpPaymentFragmentDirections.actionPendingSbpPaymentFragmentToFuelPaymentResultFragment(
                order,
                resultType,
                true
            )
        )
    }
}
