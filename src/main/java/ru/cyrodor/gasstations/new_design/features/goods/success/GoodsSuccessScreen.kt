/*
 * Binds the success layout to the contract. init wires the two buttons to events, sets up the
 * product list with its adapter and dashed dividers, and pads the root below the system bars.
 * render then fills the date text and the list from Content. onEvent is read at click time, so
 * clicks before it is set are dropped and a replaced callback takes effect at once.
 */
package ru.cyrodor.gasstations.new_design.features.goods.success

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import ru.cyrodor.gasstations.databinding.FragmentGoodsSuccessBinding
import ru.cyrodor.gasstations.new_design.features.common.lists.DashedDividerItemDecoration
import ru.cyrodor.gasstations.new_design.features.goods.success.Contract.Event
import ru.cyrodor.gasstations.new_design.features.goods.success.Contract.Screen
import ru.cyrodor.gasstations.new_design.features.goods.success.Contract.State
import ru.cyrodor.gasstations.new_design.features.goods.success.adapters.PurchasedProductsAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getString

internal class GoodsSuccessScreen(
    private val binding: FragmentGoodsSuccessBinding,
    override var onEvent: ((Event) -> Unit)?,
) : Screen {

    override val view: View get() = binding.root

    init {
        binding.close.setOnClickListener { onEvent?.invoke(Event.CloseClick) }
        binding.details.setOnClickListener { onEvent?.invoke(Event.TransactionDetailsClick) }
        binding.successIcon.setElevationWithShadow(5.0f.dpToPx)
        val verticalPadding = 2.0f.dpToPx
        // The adapter is set once here; render finds it again through a safe cast, so any other
        // adapter would make submitList silently skip.
        binding.purchasedProducts.adapter = PurchasedProductsAdapter()
        // The same 2dp value is used for all three padding arguments.
        binding.purchasedProducts.addItemDecoration(
            DashedDividerItemDecoration(
                0,
                view.getColor(R.color.grey_text_large),
                verticalPadding,
                verticalPadding,
                verticalPadding,
            )
        )
        // Pad the bottom of the root by the system bars inset
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Only the bottom padding is replaced, so repeated inset passes overwrite it rather
            // than add to it.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            // The insets are returned unconsumed.
            insets
        }
    }

    override fun render(state: State) {
        // Initial draws nothing and leaves whatever the views already show.
        if (state == State.Initial) return
        when (state) {
            is State.Content -> {
                // Builds three lines: time, date, then the station acronym, a space and the
                // number. For example, objectNumber 17 gives the acronym followed by " 17".
                binding.paymentDate.text = buildString {
                    append(state.purchaseTime).append('\n')
                    append(state.purchaseDate).append('\n')
                    append(view.getString(ru.cyrodor.gasstations.R.string.common_gas_station_acronym))
                    append(' ')
                    append(state.objectNumber)
                }
                (binding.purchasedProducts.adapter as? PurchasedProductsAdapter)?.submitList(state.purchasedProducts)
            }

            // This branch is needed for an exhaustive when over the sealed State, though the early
            // return means it is not reached.
            State.Initial -> Unit
        }
    }
}
