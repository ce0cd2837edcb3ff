/*
 * Fragment showing one promo's details. create stores the promo in the arguments Bundle. After the
 * view is created, the fragment pads it for the top inset, routes screen events to handleEvent and
 * renders the stored promo. A close click pops the back stack.
 */
package ru.cyrodor.gasstations.new_design.features.promo.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoDetailsUi

class PromoDetailsFragment: Fragment(), ProtectedScreen {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = PromoDetailsScreen(requireContext()).view

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    view.handleInsetsPadding(applyTop = true)
    (view as? Contract.Screen)?.run {
      onEvent = { event -> handleEvent(event) }
      // If arguments are missing or hold no promo under ARG_PROMO, render is never called.
      arguments?.let { BundleCompat.getParcelable(it, ARG_PROMO, PromoDetailsUi::class.java) }?.let {
        render(Contract.State(it))
      }
    }
  }

  private fun handleEvent(event: Contract.Event) {
    when(event) {
      is Contract.Event.CloseClick -> AppNavigator.popBackStack()
    }
  }

  companion object {
    private const val ARG_PROMO = "ARG_PROMO"

    fun create(promo: PromoDetailsUi) = PromoDetailsFragment().apply {
      arguments = Bundle(1).apply {
        putParcelable(ARG_PROMO, promo)
      }
    }
  }
}
