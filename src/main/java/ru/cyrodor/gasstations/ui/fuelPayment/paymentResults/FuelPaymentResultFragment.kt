/*
 * Shows the outcome of a fuel payment from the navigation arguments. The result type picks the
 * title, image, description and button text. On success, rows for liters, sum, spent bonuses,
 * refund and discount are filled from the order; on failure they are hidden. Banners come from the
 * activity-scoped view model's bannerController. The observer keeps only banners for the SBP
 * success screen, feeds the pager's adapter and restarts a coroutine that advances the pager in a
 * loop. Touching the pager cancels that coroutine, lifting the finger restarts it, and
 * onDestroyView cancels it before the binding is cleared.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentResults

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.databinding.FragmentFuelPaymentResultBinding
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner
import ru.cyrodor.gasstations.new_design.domain.banners.model.Screen
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.bonuses.BonusesHistoryActivity
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters.BannerAdapter
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentAmountType

class FuelPaymentResultFragment : SuperFragment() {
    private var _binding: FragmentFuelPaymentResultBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so banner data and the station currency are shared with the
     * other screens of that activity.
     */
    private val viewModel: FuelPaymentViewModel by activityViewModels()

    private val args: FuelPaymentResultFragmentArgs by navArgs()

    /**
     * Read once from the navigation arguments on first use; it may be null, and every consumer
     * below handles that.
     */
    private val order: Order? by lazy {
        args.order
    }

    private val resultType: FuelPaymentResultType by lazy {
        args.resultType
    }

    private val isPaySbp by lazy {
        args.isPaySbp
    }

    /**
     * The single auto-scroll coroutine. Every start cancels the previous one first, so at most one
     * loop drives the pager.
     */
    private var bannerJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentFuelPaymentResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateUI()

        // Closing finishes the whole hosting activity rather than returning to an earlier step.
        binding.fragmentFuelPaymentResultCloseButton.setOnClickListener {
            activity?.finish()
        }

        binding.fragmentFuelPaymentResultBottomButton.setOnClickListener {
            when (resultType) {
                FuelPaymentResultType.SUCCESS -> gotoBonusesHistory()
                FuelPaymentResultType.FAILURE -> {
                    activity?.finish()
                    // The activity finishes asynchronously, so the binding is still set when this
                    // line runs.
                    binding.fuelPaymentBannersViewpager.isVisible = false
                }
            }
        }

        // The pager is shown only for SBP payments, but the banner observer below is registered
        // either way.
        binding.fuelPaymentBannersViewpager.isVisible = isPaySbp
        val sbpScreen = Screen.REFUEL_PAY_SUCCESS_SBP
        // Starts with aspect ratio 0; the observer replaces it with the value delivered alongside
        // the banners.
        val bannerAdapter = BannerAdapter(
            aspectRatio = 0f,
            onBannerClick = { banner ->
                AnalyticsManager.logEvent(AnalyticEvent.AdvertBannerClick(banner.id))
                openBannerInBrowser(banner)
            }
        ).also {
            binding.fuelPaymentBannersViewpager.adapter = it
        }
        // Pause auto-scroll while the user is touching the banners
        (binding.fuelPaymentBannersViewpager.getChildAt(0) as RecyclerView)
            .addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                // Always returns false, so touches still reach the pager and it keeps swiping
                // normally. ACTION_DOWN stops auto-scroll. UP or CANCEL restarts it with the
                // current display duration, or 5 seconds when no banner data has arrived.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> bannerJob?.cancel()
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startAutoScroll(
                            bannerAdapter,
                            viewModel.bannerController.banners.value?.displayDurationSec ?: 5L
                        )
                    }
                    return false
                }
            })

        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed and resumes
        // with the latest value after the view is recreated.
        viewModel.bannerController.banners
            .observe(viewLifecycleOwner) {
                // Null data becomes an empty list. Only banners whose screens include
                // REFUEL_PAY_SUCCESS_SBP are kept, so banners meant for other screens never show
                // here.
                val fuelPaymentBanners =
                    (it?.banners ?: emptyList()).filter { b -> sbpScreen in b.screens }

                (binding.fuelPaymentBannersViewpager.adapter as BannerAdapter).apply {
                    updateAspectRatio(it?.aspectRatio ?: 0f)
                    submitList(fuelPaymentBanners)
                }
                // Each new banner list restarts the loop, so the count and delay always come from
                // the latest delivery.
                startAutoScroll(bannerAdapter, it?.displayDurationSec ?: 5L)
            }
    }

    override fun onDestroyView() {
        // The loop runs in the fragment's lifecycleScope, which outlives the view. It must stop
        // here, or its next tick would read the binding after it is nulled.
        bannerJob?.cancel()
        _binding = null
        super.onDestroyView()
    }

    private fun openBannerInBrowser(banner: Banner) {
        // A banner without a target URL ignores the click; the analytics event has already been
        // logged by the adapter callback.
        val url = banner.targetUrl ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    /**
     * With zero or one item, any running loop is stopped and nothing is scheduled. For example,
     * with 3 items and 5 seconds, the pager moves 0→1→2→0 every 5000 ms.
     */
    private fun startAutoScroll(adapter: BannerAdapter, delaySeconds: Long) {
        val itemCount = adapter.itemCount
        if (itemCount <= 1) {
            bannerJob?.cancel()
            return
        }

        bannerJob?.cancel()
        bannerJob = lifecycleScope.launch {
            val delayMs = delaySeconds * 1000
            while (isActive) {
                delay(delayMs)
                // The modulo wraps from the last page back to the first. It uses the item count
                // captured when the loop started.
                val next = (binding.fuelPaymentBannersViewpager.currentItem + 1) % itemCount
                binding.fuelPaymentBannersViewpager.setCurrentItem(next, true)
            }
        }
    }

    private fun updateUI() {
        var title: String
        var description: CharSequence?
        var image: Drawable?
        var bottomButtonText: String
        // Stays null in the FAILURE branch, so setFuelPaymentElements hides every amount row after
        // a failed payment.
        var order: Order? = null
        when (resultType) {
            FuelPaymentResultType.SUCCESS -> {
                title = resources.getString(R.string.fuel_payment_result_success_title)
                order = this.order
                description = getPayerContactText(order)
                image = ContextCompat.getDrawable(requireContext(), R.drawable.common_success)
                bottomButtonText =
                    resources.getString(R.string.fuel_payment_result_success_bottom_button_text)
            }
            FuelPaymentResultType.FAILURE -> {
                title = resources.getString(R.string.fuel_payment_result_failure_title)
                // Falls back to an empty description when there is no order or no error text.
                description = this.order?.errorText ?: ""
                image = ContextCompat.getDrawable(requireContext(), R.drawable.common_failure)
                bottomButtonText = resources.getString(R.string.common_close)
            }
        }

        binding.fragmentFuelPaymentResultTitleTextView.text = title
        binding.fragmentFuelPaymentResultDescriptionTextView.text = description
        binding.fragmentFuelPaymentResultImageView.setImageDrawable(image)
        binding.fragmentFuelPaymentResultBottomButton.text = bottomButtonText

        setFuelPaymentElements(order)
    }

    /**
     * Returns null when the order or its payer contact is missing, which leaves the description
     * empty. A contact containing '@' selects the email wording; anything else selects the phone
     * wording. The contact is appended to that prefix, and only the contact part is coloured. For
     * example, a 10-character prefix and an 11-character contact give a span from 10 to 21.
     */
    private fun getPayerContactText(order: Order?): CharSequence? {
        if (order == null) return null

        val payerContact = order.payerContact ?: return null

        val sentTextRes = if (payerContact.contains('@')) {
            R.string.fuel_payment_success_receipt_sent_to_email
        } else {
            R.string.fuel_payment_success_receipt_sent_to_phone
        }
        val sentText = requireContext().resources.getString(sentTextRes)
        val text = SpannableString(sentText + payerContact)
        text.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color1,
                    null
                )
            ),
            sentText.length, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        return text
    }

    /**
     * All five rows depend on both fuelQuantityComplete and amountComplete being present. If
     * either is missing, every string stays null and every row is hidden.
     */
    private fun setFuelPaymentElements(order: Order?) {
        val litersStr: String?
        val sumStr: String?
        val bonusesStr: String?
        val refundStr: String?
        val discountStr: String?

        val fuelQuantity = order?.fuelQuantityComplete
        val amountComplete = order?.amountComplete
        if (fuelQuantity != null && amountComplete != null) {
            litersStr = FuelPaymentAmountType.LITERS.getFormattedValue(
                requireContext(),
                viewModel.gasStationCurrency,
                fuelQuantity.toDouble().toBigDecimal()
            )
            sumStr = FuelPaymentAmountType.CURRENCY.getFormattedValue(
                requireContext(),
                viewModel.gasStationCurrency,
                amountComplete.toDouble().toBigDecimal()
            )
            // Bonuses and refund appear only when greater than zero, so a zero or negative value
            // hides the row. The discount appears whenever it is non-null, even at zero.
            bonusesStr =
                order.pointSpending?.let { if (it > 0.0) it.toStringAsSum() else null }
            refundStr = order.amountRefund?.let {
                if (it > 0.0) FuelPaymentAmountType.CURRENCY.getFormattedValue(
                    requireContext(),
                    viewModel.gasStationCurrency,
                    it.toDouble().toBigDecimal()
                ) else null
            }
            discountStr = order.discount?.let {
                Currency.formatted(
                    requireContext(),
                    viewModel.gasStationCurrency.rawValue,
                    it.toDouble()
                )
            }
        } else {
            litersStr = null
            sumStr = null
            bonusesStr = null
            refundStr = null
            discountStr = null
        }

        // Data is pushed only into rows that have a value. Visibility for all five rows is set
        // afterwards, so a row left empty is also hidden.
        if (litersStr != null) {
            binding.fragmentFuelPaymentResultLitersElement.setData(
                primaryText = litersStr,
                isArrowVisible = false
            )
        }

        if (sumStr != null) {
            binding.fragmentFuelPaymentResultSumElement.setData(
                primaryText = sumStr,
                isArrowVisible = false
            )
        }

        if (bonusesStr != null) {
            binding.fragmentFuelPaymentResultBonusesElement.setData(
                primaryText = bonusesStr,
                isArrowVisible = false
            )
        }

        if (refundStr != null) {
            binding.fragmentFuelPaymentResultRefundElement.setData(
                primaryText = refundStr,
                isArrowVisible = false
            )
        }

        if (discountStr != null) {
            binding.fragmentFuelPaymentResultDiscountElement.setData(discount = discountStr)
        }

        binding.fragmentFuelPaymentResultLitersElement.isVisible = litersStr != null
        binding.fragmentFuelPaymentResultSumElement.isVisible = sumStr != null
        binding.fragmentFuelPaymentResultBonusesElement.isVisible = bonusesStr != null
        binding.fragmentFuelPaymentResultRefundElement.isVisible = refundStr != null
        binding.fragmentFuelPaymentResultDiscountElement.isVisible = discountStr != null
    }

    /**
     * Unlike the close button, this keeps the current activity alive beneath the bonuses history.
     * The custom transition must be applied right after startActivity to affect this change of
     * screen.
     */
    private fun gotoBonusesHistory() {
        val intent = Intent(activity, BonusesHistoryActivity::class.java)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        AnalyticsManager.logEvent(AnalyticEvent.BonusHistoryOpen)
    }
}
