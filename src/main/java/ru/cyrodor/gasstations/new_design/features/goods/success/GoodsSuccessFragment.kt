/*
 * Shows the success screen after a goods order and turns its user actions into navigation. The
 * success view model is built from the created order and shop held by a view model shared with the
 * grandparent fragment, plus a product-title use case backed by the network service and local
 * database. Once the view exists, screen state is rendered and side effects are collected, while
 * the screen sends events back to the view model. Each effect closes the goods flow, and one also
 * opens transactions.
 */
package ru.cyrodor.gasstations.new_design.features.goods.success

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentGoodsSuccessBinding
import ru.cyrodor.gasstations.features.goods.data.local.GoodsDatabase
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.goods.ProductsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.goods.interactors.GetProductTitleByIdUseCase
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.goods.home.GoodsHomeViewModel
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowNavigator
import ru.cyrodor.gasstations.new_design.features.transactions.list.TransactionsFragment

class GoodsSuccessFragment : Fragment(R.layout.fragment_goods_success) {
    /**
     * Scoped to the grandparent fragment so it shares the order state filled earlier in the flow;
     * requireParentFragment throws if this fragment is not nested two levels deep.
     */
    private val goodsHomeViewModel: GoodsHomeViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    private val goodsSuccessViewModel: GoodsSuccessViewModel by viewModels {
        // The factory lambda runs on first access to goodsSuccessViewModel, here in onViewCreated,
        // so an order must already exist by then or this throws IllegalStateException.
        val order = goodsHomeViewModel.orderController.createdOrder ?: error("Order cannot be null")
        val shop = goodsHomeViewModel.orderController.shop
        val tittleProvider = GetProductTitleByIdUseCase(
            ProductsRepositoryImpl(
                service = ApiFactory.goodsService,
                dao = GoodsDatabase.getInstance().goodsDao()
            )
        )
        GoodsSuccessViewModel.Factory(
            shop = shop,
            order = order,
            getProductsTitle = tittleProvider
        )
    }

    // Nearest ancestor fragment implementing the navigator, falling back to the activity
    private val goodsFlowNavigator: GoodsFlowNavigator?
        get() {
            var fragment: Fragment? = parentFragment
            while (fragment != null) {
                if (fragment is GoodsFlowNavigator) return fragment
                fragment = fragment.parentFragment
            }
            // Yields null when neither ancestors nor the activity implement it, turning forceClose
            // calls into no-ops.
            return activity as? GoodsFlowNavigator
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentGoodsSuccessBinding.bind(view)
        val screen = GoodsSuccessScreen(binding, goodsSuccessViewModel::handleEvent)
        repeatOn {
            // Each collection gets its own coroutine because collect suspends until its flow
            // completes, so one would otherwise block the other.
            launch { goodsSuccessViewModel.screenState.collect(screen::render) }
            launch { goodsSuccessViewModel.sideEffect.collect(::handleSideEffect) }
        }
    }

    private fun handleSideEffect(effect: Contract.Effect) = when (effect) {
        Contract.Effect.CloseGoodsFlow -> {
            goodsFlowNavigator?.forceClose()
        }
        Contract.Effect.ShowTransactions -> {
            // Closing comes first so the transactions screen is pushed after the goods flow is
            // dismissed; navigation happens even if no navigator was found.
            goodsFlowNavigator?.forceClose()
            AppNavigator.navigate(TransactionsFragment(), addToBackStack = true)
        }
    }
}
