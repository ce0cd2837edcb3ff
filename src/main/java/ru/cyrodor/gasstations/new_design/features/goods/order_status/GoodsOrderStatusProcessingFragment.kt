/*
 * Shows the order processing screen and asks the goods view model to observe the order status only
 * between `onStart` and `onStop`.
 */
package ru.cyrodor.gasstations.new_design.features.goods.order_status

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.goods.home.GoodsHomeViewModel

class GoodsOrderStatusProcessingFragment :
    Fragment(R.layout.fragment_goods_order_status_processing) {

    /**
     * The owner is the grandparent fragment, so the view model outlives this screen;
     * `requireParentFragment` throws if either parent is missing.
     */
    private val goodsViewModel by viewModels<GoodsHomeViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    override fun onStart() {
        super.onStart()
        goodsViewModel.startObserveOrderStatus()
    }

    override fun onStop() {
        super.onStop()
        goodsViewModel.stopObserveOrderStatus()
    }
}
