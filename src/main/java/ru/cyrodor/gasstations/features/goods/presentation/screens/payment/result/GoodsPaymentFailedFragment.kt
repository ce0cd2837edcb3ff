/*
 * Shows the payment failure screen. Every exit finishes the whole activity: the back press, the
 * top close button and the bottom button. An optional error message from the navigation arguments
 * is shown when present.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton

internal class GoodsPaymentFailedFragment :
    Fragment(R.layout.fragment_goods_payment_failed) {
  private val args: GoodsPaymentFailedFragmentArgs by
      navArgs<GoodsPaymentFailedFragmentArgs>()

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      requireActivity().finish()
    }
    // Drawing edge to edge lets content go under the system bars, so the close button takes a top
    // margin from the insets.
    WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
    val closeButton: CircleImageButton = view.findViewById(R.id.close_btn)
    closeButton.handleSystemUiInsetsWithMargin(top = true)
    closeButton.setOnClickListener { requireActivity().finish() }
    val errorMessage: String? = args.message
    // Without a message the text view keeps the visibility set in the layout. Only a non-null
    // message sets the text and makes it visible.
    if (errorMessage != null) {
      view.findViewById<TextView>(R.id.fail_message).apply {
        text = errorMessage
        isVisible = true
      }
    }
    view.findViewById<HighlightedButton>(R.id.close_bottom_btn).setOnClickListener {
      requireActivity().finish()
    }
  }
}
