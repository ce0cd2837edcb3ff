/*
 * Shows a goods-flow failure message and passes the close tap to whichever host implements
 * FailureListener. The message travels in the fragment arguments set by create and is rendered
 * once in onViewCreated. The screen's CloseClicked event comes back through handleEvent.
 */
package ru.cyrodor.gasstations.new_design.features.goods.failure

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentGoodsFailureBinding
import ru.cyrodor.gasstations.new_design.features.goods.failure.Contract.Event
import ru.cyrodor.gasstations.new_design.features.goods.failure.Contract.State

class FailureFragment : Fragment(R.layout.fragment_goods_failure) {

  // Nearest parent fragment implementing the listener, otherwise the activity
  private val failureListener: FailureListener?
    get() {
      var parent = parentFragment
      while (parent != null) {
        if (parent is FailureListener) return parent
        parent = parent.parentFragment
      }
      return activity as? FailureListener
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val screen = FailureScreen(FragmentGoodsFailureBinding.bind(view), ::handleEvent)
    // Without arguments nothing is rendered, and a null message hides the text view in
    // FailureScreen.
    arguments?.let { bundle ->
      screen.render(State(errorMessage = bundle.getString(ARG_MESSAGE)))
    }
  }

  private fun handleEvent(event: Event) {
    when (event) {
      // If neither a parent fragment nor the activity implements FailureListener, the tap does
      // nothing.
      Event.CloseClicked -> failureListener?.onFailureConsumed()
    }
  }

  companion object {
    private const val ARG_MESSAGE = "message"

    fun create(message: String?): FailureFragment {
      return FailureFragment().apply {
        arguments = Bundle(1).apply { putString(ARG_MESSAGE, message) }
      }
    }
  }
}
