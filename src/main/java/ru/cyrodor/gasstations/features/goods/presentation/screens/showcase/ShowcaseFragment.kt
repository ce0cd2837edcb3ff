/*
 * Shows a grid of goods with a loading indicator, an empty-state group and a cart total bar that
 * leads to the order summary. The showcase view model gets its order controller from the
 * activity-scoped GoodsViewModel, so the order it fills is visible to other screens of the same
 * activity. It loads products through a ProductsController backed by the network service and the
 * local goods DAO. LiveData state drives the visibility of views and the button text, while
 * one-shot errors arrive as side effects collected only while the view is started.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.showcase

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithExtraPadding
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.showToast
import ru.cyrodor.gasstations.extensions.toDp
import ru.cyrodor.gasstations.features.goods.data.ProductRepositoryImpl
import ru.cyrodor.gasstations.features.goods.data.local.GoodsDatabase
import ru.cyrodor.gasstations.features.goods.domain.interactors.ProductsController
import ru.cyrodor.gasstations.features.goods.presentation.AndroidLogger
import ru.cyrodor.gasstations.features.goods.presentation.GoodsViewModel
import ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.adapters.ProductsAdapter
import ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.mappers.GoodsMapper
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.common.CircleImageButton

class ShowcaseFragment : Fragment(R.layout.fragment_showcase) {

    private val goodsViewModel: GoodsViewModel by activityViewModels()
    /**
     * The factory runs only when the view model is first created; a recreated fragment reuses the
     * existing instance, and by then the activity view model is reachable.
     */
    private val showcaseViewModel: ShowcaseViewModel by viewModels {
        ShowcaseViewModel.Factory(
            orderController = goodsViewModel.orderController,
            productsController = ProductsController(
                isLoggable = false,
                logger = AndroidLogger(),
                repository = ProductRepositoryImpl(
                    service = ApiFactory.goodsService,
                    dao = GoodsDatabase.getInstance().goodsDao(),
                )
            ),
            goodsMapper = GoodsMapper()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.apply {
            // Content is drawn behind the system bars, so the inset helpers below keep the back
            // button, total bar and list clear of them.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            WindowInsetsControllerCompat(this, decorView).let {
                it.isAppearanceLightStatusBars = false
                it.isAppearanceLightNavigationBars = true
            }
        }

        view.findViewById<CircleImageButton>(R.id.back_btn).apply {
            handleSystemUiInsetsWithMargin(top = true)

            setOnClickListener {
                // Closes the whole activity instead of popping the navigation back stack.
                requireActivity().finish()
            }
        }

        val totalBar: FrameLayout = view.findViewById(R.id.shopping_cart_total_bar)
        totalBar.handleSystemUiInsetsWithExtraPadding(bottomPaddingExtra = 8f.toDp().toInt())

        val toOrderSummaryBtn: Button = view.findViewById(R.id.to_order_summary_btn)
        toOrderSummaryBtn.setOnClickListener {
            // Must run before navigating, so the order summary screen receives the current cart
            // contents.
            showcaseViewModel.setProductsToOrder()
            toOrderSummaryBtn.findNavController()
                .navigate(ShowcaseFragmentDirections.toOrderSummary())
        }

        // 9dp converted to pixels and used for both the horizontal and vertical grid spacing.
        val itemDecorationOffset = 9f.toDp().toInt()
        val progressBar: ProgressBar = view.findViewById(R.id.progress_indicator)
        val goodsList: RecyclerView = view.findViewById<RecyclerView>(R.id.goods_list).apply {
            handleSystemUiInsetsWithExtraPadding(bottomPaddingExtra = 8f.toDp().toInt())
            // Lets the RecyclerView skip re-measuring itself when only its items change.
            setHasFixedSize(true)
            addItemDecoration(
                GridItemDecoration(
                    horizontalItemMargin = itemDecorationOffset,
                    verticalItemMargin = itemDecorationOffset,
                )
            )
            adapter = ProductsAdapter().apply {
                doOnAddProduct = showcaseViewModel::putProductToCart
                doOnRemoveProduct = showcaseViewModel::removeProductFromCart
            }
        }
        val goodsNotFoundGroup = view.findViewById<Group>(R.id.goods_not_found_group)
        showcaseViewModel.state.observe(viewLifecycleOwner) { state ->
            progressBar.isVisible = state.isLoading
            // A null list means no result yet, so the previous list and visibility stay; an empty
            // list shows the not-found group and hides the grid.
            state.products?.let { products ->
                (goodsList.adapter as ProductsAdapter).submitList(products)
                goodsNotFoundGroup.isVisible = products.isEmpty()
                goodsList.isVisible = products.isNotEmpty()
            }
            // The bar is hidden while there is no total, and the button text is only updated when
            // one exists.
            totalBar.isVisible = state.shoppingCartTotal != null
            state.shoppingCartTotal?.let { total ->
                toOrderSummaryBtn.text = getString(
                    R.string.goods_to_payment,
                    state.currency.formatted(requireContext(), total)
                )
            }
        }

        handleSideEffect()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background or from the order summary,
        // so goods are reloaded each time.
        showcaseViewModel.updateGoods()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again on the next
            // start, so toasts only appear while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                showcaseViewModel.sideEffect.collect { effect ->
                    when(effect) {
                        is ShowcaseViewModel.SideEffect.ShowError -> {
                            showToast(effect.message)
                        }
                    }
                }
            }
        }
    }
}
