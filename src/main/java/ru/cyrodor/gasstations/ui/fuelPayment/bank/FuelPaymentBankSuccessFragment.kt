/*
 * Shows the receipt for a successful bank card fuel payment, built from navigation arguments,
 * above a carousel of banners that turns on its own. The close button, the refuel button and
 * system back all log the same analytics event and go to the fuel filling screen with the order
 * id. Banners come from the activity-scoped view model's banner controller and are filtered to
 * this screen. A single coroutine job advances the pager: a touch cancels it, a release restarts
 * it, and it is cancelled when the view is destroyed.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.bank

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticRefuelProcessOpenFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.databinding.FragmentFuelPaymentBankSuccessBinding
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.pay.BankResponse
import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner
import ru.cyrodor.gasstations.new_design.domain.banners.model.Screen
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters.BannerAdapter

class FuelPaymentBankSuccessFragment : SuperFragment() {
    private val args: FuelPaymentBankSuccessFragmentArgs by navArgs()
    /**
     * Lazy, so the argument is read on first use in onViewCreated, after the fragment has its
     * arguments.
     */
    private val orderId: String
            by lazy { args.orderId }

    private val bankResponse: BankResponse
            by lazy { args.bankResponse }

    private val currency: Currency
            by lazy { args.currency }

    /**
     * Activity-scoped, so the banner controller is the same instance the other payment screens of
     * this activity use.
     */
    private val viewModel: FuelPaymentViewModel by activityViewModels()
    /**
     * startAutoScroll cancels this job before it launches another, so at most one auto-scroll loop
     * runs.
     */
    private var bannerJob: Job? = null

    private var _binding: FragmentFuelPaymentBankSuccessBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFuelPaymentBankSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setData(
            bankResponse = bankResponse,
            currency = currency,
        )

        binding.apply {
            fragmentFuelPaymentSuccessCloseButton.setOnClickListener {
                navigateToFuelFilling()
            }

            fragmentFuelPaymentSuccessToRefuelButton.setOnClickListener {
                navigateToFuelFilling()
            }
        }

        // Tied to the view lifecycle, so the callback is removed with the view. It replaces the
        // default back pop with the same exit as the buttons.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigateToFuelFilling()
        }

        // The click first logs the banner id, then opens its link if it has one.
        val bannersAdapter = BannerAdapter(0f) { banner ->
            AnalyticsManager.logEvent(AnalyticEvent.AdvertBannerClick(banner.id))
            openBannerInBrowser(banner)
        }

        binding.fuelPaymentBannersViewpager.adapter = bannersAdapter

        // Pause auto-scroll while the user touches the banners, resume on release
        (binding.fuelPaymentBannersViewpager.getChildAt(0) as RecyclerView).addOnItemTouchListener(
            object : RecyclerView.SimpleOnItemTouchListener() {
                // Returning false means the touch is only watched, not taken, so the user can
                // still swipe the pager.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> bannerJob?.cancel()
                        // Restarts with the configured duration, or 5 seconds when there is no
                        // config. For example, displayDurationSec 3 gives a 3000 ms delay.
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> startAutoScroll(
                            bannersAdapter,
                            (viewModel.bannerController.banners.value?.displayDurationSec
                                ?: 5L) * 1000
                        )
                    }
                    return false
                }
            }
        )

        // Only banners whose screens include REFUEL_PAY_SUCCESS are kept, and a null config gives
        // an empty list.
        viewModel.bannerController.banners.observe(viewLifecycleOwner) { bannerConfig ->
            val banners = bannerConfig?.banners
                .orEmpty()
                .filter { banner ->
                    banner.screens.contains(Screen.REFUEL_PAY_SUCCESS)
                }
            val adapter = binding.fuelPaymentBannersViewpager.adapter as BannerAdapter
            adapter.updateAspectRatio(bannerConfig?.aspectRatio ?: 0f)
            adapter.submitList(banners)
            // The timer restarts on each update, so the loop always uses the current item count
            // and duration.
            startAutoScroll(bannersAdapter, (bannerConfig?.displayDurationSec ?: 5L) * 1000)
        }
    }

    override fun onDestroyView() {
        _binding = null
        // The job runs in the fragment's lifecycleScope, which outlives the view. Without this
        // cancel, the loop would read the nulled binding and throw.
        bannerJob?.cancel()
        super.onDestroyView()
    }

    private fun openBannerInBrowser(banner: Banner) {
        // A banner without a target URL does nothing beyond the logged click.
        val targetUrl = banner.targetUrl ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
        startActivity(intent)
    }

    private fun startAutoScroll(adapter: BannerAdapter, delayMs: Long) {
        val count = adapter.itemCount

        // With zero or one banner there is nothing to rotate, so any running loop is stopped.
        if (count <= 1) {
            bannerJob?.cancel()
            return
        }

        bannerJob?.cancel()
        bannerJob = lifecycleScope.launch {
            while (isActive) {
                delay(delayMs)
                // Wraps around to the start. For example, with count 3 and current item 2, next is
                // 0.
                val next = (binding.fuelPaymentBannersViewpager.currentItem + 1) % count
                binding.fuelPaymentBannersViewpager.setCurrentItem(next, true)
            }
        }
    }

    private fun navigateToFuelFilling() {
        AnalyticsManager.logEvent(
            AnalyticEvent.RefuelProcessOpen(
                from = AnalyticRefuelProcessOpenFrom.ORDER,
            )
        )

        val action = FuelPaymentBankSuccessFragmentDirections
                .actionBankSuccessFragmentToFuelFillingFragment(
                    orderId = orderId,
                    isPaySbp = false,
                )

        findNavController().navigate(action)
    }

    private fun setData(
        bankResponse: BankResponse,
        currency: Currency,
    ) {
        binding.apply {
            fragmentFuelPaymentSuccessTerminalIdValueTextView.text = bankResponse.terminal
            fragmentFuelPaymentSuccessAuthCodeValueTextView.text = bankResponse.authCode
            fragmentFuelPaymentSuccessCardNumberValueTextView.text = bankResponse.cardNum
            fragmentFuelPaymentSuccessOrderTitleValueTextView.text = bankResponse.description
            // The amount is formatted by the currency passed in the arguments.
            fragmentFuelPaymentSuccessSumValueTextView.text = currency.formatted(
                context = requireContext(),
                price = bankResponse.amount,
            )
        }
    }
}
