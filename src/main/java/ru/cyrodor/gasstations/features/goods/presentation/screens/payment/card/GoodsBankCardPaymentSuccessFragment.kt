/*
 * Shows the success screen after goods are paid by bank card. A screen view model is built from
 * the activity-scoped GoodsViewModel's orderController and a BannerController. Its screenState
 * LiveData is rendered by a ScreenController, which reports user clicks back through the Listener
 * methods. Back press, close and to-order clicks all lead to the pending order status destination.
 * Banner clicks log an analytics event and open the banner's link.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.card

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.domain.refuel.interactor.GetBannersUseCase
import ru.cyrodor.gasstations.features.goods.presentation.GoodsViewModel
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner
import ru.cyrodor.gasstations.ui.fuelPayment.BannerController

class GoodsBankCardPaymentSuccessFragment : Fragment(R.layout.fragment_fuel_payment_bank_success),
    ScreenController.Listener {

    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity, and
     * its orderController feeds the screen view model.
     */
    private val goodsViewModel: GoodsViewModel by activityViewModels()
    /**
     * The factory lambda runs on first access in onViewCreated, so goodsViewModel is read only
     * once the fragment is attached.
     */
    private val screenViewModel: GoodsBankCardPaymentSuccessViewModel by viewModels {
        GoodsBankCardPaymentSuccessViewModel.Factory(
            goodsViewModel.orderController,
            BannerController(GetBannersUseCase(RepositoryProvider.provideBannersRepository()))
        )
    }
    /**
     * Unsynchronized lazy; every access shown is from main-thread callbacks.
     */
    private val navController: NavController by lazy(LazyThreadSafetyMode.NONE) { findNavController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so it is removed with the view; back skips the payment
        // screens and goes to pending order status.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navController.navigate(GoodsBankCardPaymentSuccessFragmentDirections.toPendingOrderStatus())
        }
        requireActivity().window.apply {
            // Lets content draw behind the system bars, so the layout must handle insets itself.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightNavigationBars = true
        }
        val screenController =
            ScreenController(view = view, scope = viewLifecycleOwner.lifecycleScope, listener = this)
        // Re-renders on each state emission while the view exists.
        screenViewModel.screenState.observe(viewLifecycleOwner, screenController::render)
    }

    override fun onCloseClick() {
        navController.navigate(GoodsBankCardPaymentSuccessFragmentDirections.toPendingOrderStatus())
    }

    override fun onToOrderClick() {
        navController.navigate(GoodsBankCardPaymentSuccessFragmentDirections.toPendingOrderStatus())
    }

    override fun onBannerClick(banner: Banner) {
        AnalyticsManager.logEvent(AnalyticEvent.AdvertBannerClick(banner.id))
        val targetUrl = banner.targetUrl
        // With a null target URL the click is still logged, but nothing opens.
        if (targetUrl != null) startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(targetUrl)
            )
        )
    }
}
