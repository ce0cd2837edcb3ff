/*
 * Binds the failure layout to the contract. It sends CloseClicked from the close button through
 * the replaceable onEvent callback and shows the error message only when one is present.
 */
package ru.cyrodor.gasstations.new_design.features.goods.failure

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import ru.cyrodor.gasstations.databinding.FragmentGoodsFailureBinding
import ru.cyrodor.gasstations.new_design.features.goods.failure.Contract.Event
import ru.cyrodor.gasstations.new_design.features.goods.failure.Contract.Screen
import ru.cyrodor.gasstations.new_design.features.goods.failure.Contract.State

class FailureScreen(
  private val binding: FragmentGoodsFailureBinding,
  override var onEvent: ((Event) -> Unit)?,
) : Screen {

  override val view: View = binding.root

  init {
    binding.close.setOnClickListener { onEvent?.invoke(Event.CloseClicked) }
    // Pads the root by the system bar bottom inset so the content sits above the navigation bar,
    // then returns the insets so child views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      view.updatePadding(bottom = systemBars.bottom)
      insets
    }
  }

  override fun render(state: State) {
    binding.errorMessage.text = state.errorMessage
    binding.errorMessage.isVisible = state.errorMessage != null
  }
}
