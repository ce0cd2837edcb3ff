/*
 * Binds the charging-progress layout to the charging contract. The details list, stop button and
 * inset handling are set up once when the view is built. After that, render maps each state onto
 * the status text, the charged volume, the wave animation and the details list. A stop click
 * leaves through onEvent as StopCharging, and because onEvent is nullable the click is dropped
 * when no handler is set. The only state kept between renders is isWavePlaying, which makes sure
 * setCharging is called only when the charging status flips.
 */
package ru.cyrodor.gasstations.new_design.features.charging.progress

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.divider.MaterialDividerItemDecoration
import ru.cyrodor.gasstations.databinding.FragmentChargingProgressBinding
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.model.OrderStatusUi
import ru.cyrodor.gasstations.new_design.features.charging.progress.adapters.ChargingDetailsAdapter
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

class ChargingProgressScreen(
    private val binding: FragmentChargingProgressBinding,
    override var onEvent: ((ChargingContract.Event) -> Unit)?
) : ChargingContract.ChargingScreen {

    /**
     * Records whether setCharging(true) was the last call sent to the wave view; it starts false,
     * matching the wave view's initial zero amplitude.
     */
    private var isWavePlaying = false

    /**
     * All setup runs inside apply on the root, so the adapter, the divider and the listeners are
     * attached before the view is exposed to callers.
     */
    override val view: View = binding.root.apply {
        binding.details.apply {
            adapter = ChargingDetailsAdapter()
            addItemDecoration(
                MaterialDividerItemDecoration(
                    context,
                    LinearLayoutManager.VERTICAL
                ).apply {
                    dividerThickness = 1.dpToPx
                    dividerColor = getColor(R.color.grey_base)
                    isLastItemDecorated = false
                    dividerInsetStart = 15.dpToPx
                    dividerInsetEnd = 15.dpToPx
                }
            )
        }

        binding.stop.setOnClickListener { onEvent?.invoke(ChargingContract.Event.StopCharging) }
        // Keep content above the system navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding is replaced, with the system-bar inset; the existing left,
            // top and right padding are kept, and the insets are returned unconsumed.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBarInsets.bottom)
            insets
        }
    }

    override fun render(state: ChargingContract.State) = view.context.let { context ->
        binding.status.text = state.progress?.message

        // If progress, chargingInfo or currentChargeKw is null, the text becomes null and the
        // field is cleared.
        binding.charged.text = state.progress?.chargingInfo?.currentChargeKw?.let { volume ->
            context.getString(
                ru.cyrodor.gasstations.presentation.R.string.charging_unit_with_volume,
                volume.toFloat()
            )
        }

        // A null progress counts as not charging, so the wave is stopped when there is no progress
        // data.
        val isCharging = state.progress?.status == OrderStatusUi.REFUELING
        // Example: renders with statuses REFUELING, REFUELING, then any other status produce one
        // setCharging(true) and then one setCharging(false); repeated equal statuses send nothing,
        // so the amplitude animation is not restarted on every render.
        if (isCharging && !isWavePlaying) {
            isWavePlaying = true
            binding.animationView.setCharging(true)
        }

        if (!isCharging && isWavePlaying) {
            isWavePlaying = false
            binding.animationView.setCharging(false)
        }

        (binding.details.adapter as ChargingDetailsAdapter).submitList(
            state.progress?.chargingDetails
        )
    }
}
