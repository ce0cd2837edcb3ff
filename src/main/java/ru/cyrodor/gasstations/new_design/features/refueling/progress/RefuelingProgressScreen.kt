/*
 * Draws refueling progress state into the bound layout and acts as a Contract.RefuelingScreen.
 * Building it starts the animation and keeps the bottom label above the system bars. The host then
 * calls render for each state. onEvent is left for the host to set.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.progress

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import java.util.Locale
import ru.cyrodor.gasstations.databinding.FragmentRefuelingProgressBinding
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderStatusUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx

class RefuelingProgressScreen(
    private val binding: FragmentRefuelingProgressBinding,
) : Contract.RefuelingScreen {
    override val view: View get() = binding.root
    override var onEvent: ((Contract.Event) -> Unit)? = null

    init {
        binding.animationView.playAnimation()

        // Поднимаем нижнюю надпись над системными панелями на величину инсета.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.wait.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = sysBars.bottom + 32.dpToPx
            }
            insets
        }
    }

    override fun render(state: Contract.State) {
        val context = view.context
        val progressState = state.progress
        // With no progress yet, a generic title is shown and the progress text is cleared, so no
        // value from an earlier state remains.
        if (progressState == null) {
            binding.title.text = context.getString(R.string.refueling_progress)
            binding.progress.text = ""
            return
        }

        binding.title.text = progressState.displayMessage(context)
        // The progress text changes only in REFUELING; in any other status it keeps the last text
        // set. The amount has two decimals in the default locale, so 12.3456 shows as 12.35, or
        // 12,35 in locales that use a comma.
        if (progressState.status == OrderStatusUi.REFUELING) {
            binding.progress.text = context.getString(
                R.string.filling_progress,
                String.format(Locale.getDefault(), "%.2f", progressState.fuelQuantityComplete)
            )
        }
    }
}
