/*
 * Shows the goods showcase: it binds the layout to a ShowcaseScreen renderer, sends that screen's
 * events to ShowcaseViewModel, and handles the view model's one-off effects. The view model is
 * built here from four parts: the shop held by the grandparent fragment's GoodsHomeViewModel, a
 * products controller whose repository combines the network service with the local goods database,
 * a mapper and an error decoder. Screen state reaches render through LiveData. Effects arrive as a
 * flow collected inside repeatOn.
 */
package ru.cyrodor.gasstations.new_design.features.goods.showcase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentGoodsShowcaseBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.features.goods.data.local.GoodsDatabase
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.goods.ProductsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.goods.interactors.ProductsController
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.common.logging.AndroidLogger
import ru.cyrodor.gasstations.new_design.features.goods.home.GoodsHomeViewModel
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowNavigator
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowScreen
import ru.cyrodor.gasstations.new_design.features.goods.showcase.mappers.ProductsMapper

class GoodsShowcaseFragment : Fragment(R.layout.fragment_goods_showcase) {

    /**
     * Scoped to the grandparent fragment, so this screen shares the instance with other screens
     * under that fragment. It throws if the fragment lacks two levels of parent fragments.
     */
    private val goodsHomeViewModel by viewModels<GoodsHomeViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    /**
     * The factory lambda runs on first access, which happens in onViewCreated. It reads
     * goodsHomeViewModel and requireContext, so it needs an attached fragment with its parents in
     * place.
     */
    private val showcaseViewModel by viewModels<ShowcaseViewModel> {
        ShowcaseViewModel.Factory(
            shop = goodsHomeViewModel.orderController.shop,
            productsController = ProductsController(
                isLoggable = false,
                logger = AndroidLogger(),
                repository = ProductsRepositoryImpl(
                    service = ApiFactory.goodsService,
                    dao = GoodsDatabase.getInstance().goodsDao(),
                ),
            ),
            productsMapper = ProductsMapper(
                requireContext().applicationContext,
            ),
            errorDecoder = ErrorDecoder,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentGoodsShowcaseBinding.bind(view)

        val showcaseScreen = ShowcaseScreen(
            binding = binding,
            onEvent = showcaseViewModel::handleEvent,
        )

        with(showcaseViewModel) {
            // Bound to viewLifecycleOwner, so rendering stops when the view is destroyed even if
            // the fragment itself survives.
            screenState.observe(viewLifecycleOwner, showcaseScreen::render)

            repeatOn {
                launch { sideEffect.collect(::handleSideEffect) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so products reload when the screen becomes visible again, for
        // example after returning from checkout.
        showcaseViewModel.updateProducts()
    }

    // Nearest parent fragment implementing the navigator, falling back to the activity.
    private val goodsFlowNavigator: GoodsFlowNavigator? get() {
        var parent = parentFragment
        while (parent != null) {
            if (parent is GoodsFlowNavigator) return parent
            parent = parent.parentFragment
        }
        // Returns null when neither a parent nor the activity implements the navigator; the safe
        // call below then skips navigation without an error.
        return activity as? GoodsFlowNavigator
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            is Contract.Effect.ProceedToCheckout -> {
                // The products are stored in the shared order controller before navigating, so the
                // order summary screen can read them from there.
                goodsHomeViewModel.orderController.setProducts(effect.products)

                goodsFlowNavigator?.navigate(
                    flowScreen = GoodsFlowScreen.OrderSummary,
                )
            }
            is Contract.Effect.ShowError -> {
                ErrorManagerImpl.instance.showError(
                    errorText = effect.message.getText(requireContext()),
                )
            }
        }
    }
}
