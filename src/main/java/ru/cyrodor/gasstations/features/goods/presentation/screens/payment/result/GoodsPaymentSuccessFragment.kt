/*
 * Shows the result screen after a goods purchase succeeds. On creation it logs an analytics event
 * chosen by the payment method recorded in the activity-scoped GoodsViewModel's order controller.
 * In the view phase it draws the window edge to edge and binds a ScreenController to the screen
 * view model's state. Back press, close and opening the transaction history all end in
 * closeScreen, which finishes the host activity with RESULT_OK.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.features.goods.data.ProductRepositoryImpl
import ru.cyrodor.gasstations.features.goods.data.local.GoodsDatabase
import ru.cyrodor.gasstations.features.goods.domain.ProductRepository
import ru.cyrodor.gasstations.features.goods.domain.interactors.GetProductTitleByIdUseCase
import ru.cyrodor.gasstations.features.goods.presentation.GoodsViewModel
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.GoodsPaymentSuccessViewModel
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.ScreenController
import ru.cyrodor.gasstations.features.payment.domain.models.PaymentMethod
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.bonuses.BonusesHistoryActivity

class GoodsPaymentSuccessFragment : Fragment(R.layout.fragment_goods_payment_success), ScreenController.Listener {

    private val goodsViewModel: GoodsViewModel by activityViewModels()

    /**
     * This lambda runs only when screenViewModel is first read in onViewCreated. It shares the
     * order controller with the activity-scoped view model, and the title use case reads through a
     * repository given both the network service and the local DAO.
     */
    private val screenViewModel: GoodsPaymentSuccessViewModel by viewModels {
        val orderController = goodsViewModel.orderController
        val goodsService = ApiFactory.goodsService
        val dao = GoodsDatabase.getInstance().goodsDao()
        val repository: ProductRepository = ProductRepositoryImpl(goodsService, dao)
        val getProductTitle = GetProductTitleByIdUseCase(repository)
        GoodsPaymentSuccessViewModel.Factory(
            orderController = orderController,
            getProductsTitle = getProductTitle
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Nothing is logged when no payment method was recorded.
        goodsViewModel.orderController.usedPaymentMethod?.let {
            when (it) {
                is PaymentMethod.BankCard -> AnalyticsManager.logEvent(AnalyticEvent.GoodsPaySuccess)
                is PaymentMethod.Sbp -> AnalyticsManager.logEvent(AnalyticEvent.GoodsSbpPaySuccess)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Back press
        // finishes the activity with a result instead of popping the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            closeScreen()
        }

        val window = requireActivity().window
        // Content draws behind the system bars, and the light-appearance flags switch the bar
        // icons to dark.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true

        val controller = ScreenController(view, this@GoodsPaymentSuccessFragment)
        screenViewModel.screenState.observe(viewLifecycleOwner, controller::render)
    }

    override fun onCloseClick() {
        closeScreen()
    }

    override fun onShowTransactionClick() {
        startActivity(Intent(activity, BonusesHistoryActivity::class.java))
        // The history activity starts first, then this activity finishes, so the history screen
        // takes its place with the slide animation.
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        closeScreen()
    }

    private fun closeScreen() {
        // The result is set before finish so that the caller receives RESULT_OK on every exit
        // path.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

}
