/*
 * Runs the third fuel-payment step, where the user sets the order amount and sees a banner
 * carousel. The amount-type switcher, the sum editor and the helper chips all write into the
 * activity-scoped viewModel.orderData. The amountInfo observer reads the result back and redraws
 * the editor, the secondary amount and the chips. Banners are filtered to the refuel-sum screen
 * and auto-scrolled by one coroutine kept in bannerJob. That coroutine is restarted on config
 * changes and touches, and cancelled before the binding is released.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.DecimalFormat
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.databinding.FragmentFuelPaymentStep3Binding
import ru.cyrodor.gasstations.extensions.parseDouble
import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner
import ru.cyrodor.gasstations.new_design.domain.banners.model.Screen
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters.BannerAdapter
import ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters.FuelPaymentSumHelperAdapter
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentAmountType

class FuelPaymentStep3Fragment : SuperFragment() {

    private var _binding: FragmentFuelPaymentStep3Binding? = null
    /**
     * Throws IllegalStateException outside the onCreateView–onDestroyView window, which is why the
     * auto-scroll loop must stop before _binding is cleared.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Scoped to the activity, so amount and fuel choices are shared with the other payment steps
     * and outlive this fragment's view.
     */
    private val viewModel: FuelPaymentViewModel by activityViewModels()
    private lateinit var sumHelperAdapter: FuelPaymentSumHelperAdapter

    /**
     * Holds at most one auto-scroll loop; every start or pause cancels the previous job first.
     */
    private var bannerJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFuelPaymentStep3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {

            // Button order follows FuelPaymentAmountType.entries; if amountInfo has no value yet,
            // indexOf yields -1 as the initial position.
            fuelPaymentStep3Switcher.addButtons(
                FuelPaymentAmountType.entries.map { it.title(requireContext()) }.toTypedArray(),
                FuelPaymentAmountType.entries.indexOf(viewModel.orderData.amountInfo.value?.amountType),
                )
            // The switcher position is mapped back through the same entries order used for the
            // button titles.
            fuelPaymentStep3Switcher.onPositionChangedListener = {
                val type = FuelPaymentAmountType.entries[it]
                viewModel.orderData.updateAmountType(type)
            }
            fuelPaymentStep3SumEditor.onAmountChanged = {
                try {
                    // A null parse result clears the volume; any thrown exception is only logged,
                    // leaving the previous volume in place.
                    val number = parseDouble(it)
                    // Going through toString keeps the short decimal form, so 10.1 becomes
                    // BigDecimal 10.1 rather than its binary expansion.
                    viewModel.orderData.updateVolume(number?.let { BigDecimal(it.toString()) })
                } catch (e: Exception) {
                    Log.d("parseBigDecimal", e.message ?: "")
                }
            }

            // A chip click passes its BigDecimal straight to the order, which then re-triggers the
            // amountInfo observer below.
            sumHelperAdapter = FuelPaymentSumHelperAdapter {
                viewModel.orderData.updateVolume(it)
            }
            fuelPaymentStep3SumHelperRecyclerView.layoutManager =
                LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
            fuelPaymentStep3SumHelperRecyclerView.adapter = sumHelperAdapter


            fuelPaymentStep3BonusesInfoTextView.text = RemoteConfig.refuelBonusesWarningText
            fuelPaymentStep3BonusesInfoTextView.isVisible = RemoteConfig.refuelBonusesWarningVisible

            // Настройка карусели баннеров
            val bannerAdapter = BannerAdapter(0f) { banner ->
                AnalyticsManager.logEvent(AnalyticEvent.AdvertBannerClick(banner.id))
                openBannerInBrowser(banner)
            }
            fuelPaymentStep3BannersViewpager.adapter = bannerAdapter

            // Подписка на изменения баннеров
            viewModel.bannerController.banners.observe(viewLifecycleOwner) { config ->
                val filteredBanners = (config?.banners ?: emptyList())
                    .filter { Screen.REFUEL_SUM in it.screens }

                // This is the adapter assigned just above, so the cast holds; a null config yields
                // aspect ratio 0f and an empty list.
                val adapter = fuelPaymentStep3BannersViewpager.adapter as BannerAdapter
                adapter.updateAspectRatio(config?.aspectRatio ?: 0f)
                adapter.submitList(filteredBanners)

                // Запускаем автопереключение с интервалом из конфига
                startAutoScroll(
                    adapter = bannerAdapter,
                    delayMs = (config?.displayDurationSec ?: 5L) * 1000
                )
            }

            // Does nothing until a fuel is picked, because the secondary amount needs the fuel's
            // final price.
            viewModel.orderData.amountInfo.observe(viewLifecycleOwner) {
                val pickedFuel = viewModel.orderData.pickedFuel.value ?: return@observe
                // A zero volume is turned into null so the editor shows no number.
                fuelPaymentStep3SumEditor.setPrimaryAmountFormatted(inputAmountToString(it.volume))
                fuelPaymentStep3SumEditor.setPrimaryUnit(
                    it.amountType.unit(requireContext(), viewModel.gasStationCurrency)
                )
                fuelPaymentStep3SumEditor.setSecondaryAmountFormatted(
                    it.getSecondaryAmountFormatted(
                        context = requireContext(),
                        fuelPrice = pickedFuel.finalPrice.toString().toBigDecimal(),
                        currency = viewModel.gasStationCurrency
                    )
                )

                // Each helper value for the current type becomes a (value, label) pair; a type
                // with no helpers gets an empty list.
                sumHelperAdapter.setData(
                    viewModel.sumHelpers[it.amountType]?.map{ value ->
                        Pair(value, it.amountType.getFormattedValue(requireContext(), viewModel.gasStationCurrency, value))
                    }.orEmpty()
                )
            }

            // pause autoscroll on touch
            val recycler = fuelPaymentStep3BannersViewpager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
            // Touching the banner pager pauses scrolling, and lifting or cancelling restarts it
            // with the configured interval, 5 s when no config is loaded.
            recycler.addOnItemTouchListener(object : androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> bannerJob?.cancel()
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                            startAutoScroll(bannerAdapter, (viewModel.bannerController.banners.value?.displayDurationSec ?: 5L) * 1000)
                    }
                    // Returning false leaves the gesture to the ViewPager, so manual swiping still
                    // works.
                    return false
                }
            })
        }
    }

    override fun onDestroyView() {
        // Cancelled before _binding is nulled because the loop reads binding on every tick.
        bannerJob?.cancel()
        _binding = null
        super.onDestroyView()
    }

    private fun openBannerInBrowser(banner: Banner) {
        // Banners without a target URL do nothing on click.
        val url = banner.targetUrl ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no app able to open the URL, the click is only logged.
            Log.d("openBannerInBrowser", e.message ?: "")
        }
    }

    /**
     * Restarts the carousel loop; with 0 or 1 banners it just stops any running loop. The item
     * count is read once here, so a list change needs a new call, which the banner observer makes.
     */
    private fun startAutoScroll(adapter: BannerAdapter, delayMs: Long) {
        val itemCount = adapter.itemCount
        if (itemCount <= 1) {
            bannerJob?.cancel()
            return
        }

        bannerJob?.cancel()
        bannerJob = lifecycleScope.launch {
            while (isActive) {
                delay(delayMs)
                // Wraps around: with 3 banners and current item 2, (2 + 1) % 3 = 0 goes back to
                // the first.
                val nextItem = (binding.fuelPaymentStep3BannersViewpager.currentItem + 1) % itemCount
                binding.fuelPaymentStep3BannersViewpager.setCurrentItem(nextItem, true)
            }
        }
    }

    private fun inputAmountToString(value: BigDecimal): String? {
        if (value == BigDecimal.ZERO) return null
        // Grouping is turned off so 12345.5 becomes "12345.5" instead of "12,345.5". The default
        // pattern keeps up to three fraction digits, and the decimal separator follows the default
        // locale.
        val df = DecimalFormat()
        df.isGroupingUsed = false
        return df.format(value)
    }
}
