/*
 * Binds the goods showcase layout to the screen contract. The init block turns button taps and
 * product adapter callbacks into Event values sent through onEvent. render applies each State to
 * the views. onEvent is read when a click happens, so clicks made while it is null are dropped.
 * The bottom padding of the product list depends on whether the bottom bar is visible, so render
 * asks for a new insets pass each time it runs.
 */
package ru.cyrodor.gasstations.new_design.features.goods.showcase

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding

import ru.cyrodor.gasstations.databinding.FragmentGoodsShowcaseBinding
import ru.cyrodor.gasstations.new_design.features.common.lists.GridItemDecoration
import ru.cyrodor.gasstations.new_design.features.goods.showcase.adapters.ProductsAdapter
import ru.cyrodor.gasstations.new_design.features.goods.showcase.models.ProductUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.ui.common.dpToPx

class ShowcaseScreen(
    private val binding: FragmentGoodsShowcaseBinding,
    override var onEvent: ((Contract.Event) -> Unit)?,
) : Contract.Screen {

    override val view: View = binding.root

    init {
        // offset is the same margin on all four grid edges, and spacing is the vertical gap
        // between rows.
        val offset = 9.dpToPx
        val spacing = 16.dpToPx
        binding.resetShoppingCart.setOnClickListener { onEvent?.invoke(Contract.Event.ResetClick) }
        binding.proceedToCheckout.setOnClickListener { onEvent?.invoke(Contract.Event.NextClick) }
        // The listener forwards the adapter position and product unchanged, so the index in an
        // event always refers to the list most recently submitted.
        binding.products.adapter = ProductsAdapter(object : ProductsAdapter.Listener {
            override fun onAddProduct(position: Int, product: ProductUi) {
                onEvent?.invoke(Contract.Event.AddProductClick(position, product))
            }

            override fun onRemoveProduct(position: Int, product: ProductUi) {
                onEvent?.invoke(
                    Contract.Event.RemoveProductClick(
                        position,
                        product
                    )
                )
            }
        })
        binding.products.addItemDecoration(
            GridItemDecoration(
                marginStart = offset,
                marginTop = offset,
                marginEnd = offset,
                marginBottom = offset,
                verticalItemMargin = spacing,
            )
        )
        // Returning insets unconsumed lets child views still receive them. The bottom bar and
        // shimmer always take the system bar inset, while the list takes it only when nothing else
        // covers that area.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.products.also {
                // The bottom bar takes the system inset itself when shown
                val paddingHole = if (binding.bottomBar.isVisible) 0 else systemBars.bottom
                it.updatePadding(bottom = paddingHole)
            }
            binding.bottomBar.updatePadding(bottom = systemBars.bottom)
            binding.shimmer.updatePadding(bottom = systemBars.bottom)
            insets
        }
    }

    override fun render(state: Contract.State) {
        with(binding) {
            shimmer.isVisible = state.isLoading
            // isInvisible keeps the content's layout space while the shimmer shows, so the screen
            // does not jump when loading ends.
            contentGroup.isInvisible = state.isLoading
            // The hint needs a non-null empty list. While loading, or when products is null, it
            // stays hidden.
            emptyHint.isVisible = !state.isLoading && state.products?.isEmpty() == true
            (products.adapter as ProductsAdapter).submitList(state.products)

            with(binding) {
                // A total of 0.0 is non-null, so the bar still shows it. Only a null total hides
                // the bar.
                bottomBar.isVisible = state.totalAmount != null
                // When there is no total the text is set to null, which clears any old amount.
                shoppingCartTotal.text = state.totalAmount?.let {
                    state.currency.formatted(
                        view.context,
                        it
                    )
                }
            }
        }
        // Bottom bar visibility may have just changed. For example, hiding it means the list must
        // now take systemBars.bottom itself, so the insets listener is run again to set the
        // padding.
        ViewCompat.requestApplyInsets(view)
    }

}
