/*
 * Hosts the refueling progress view: it binds the layout, wraps it in RefuelingProgressScreen,
 * passes the screen's events to RefuelingViewModel, and re-renders it on each screenState update
 * while the view lifecycle is active.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.progress

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentRefuelingProgressBinding
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

// Экран заправки
class RefuelingProgressFragment : Fragment(R.layout.fragment_refueling_progress) {

    /**
     * The owner is the parent of the parent fragment, so this screen shares one RefuelingViewModel
     * with the other fragments under that ancestor. requireParentFragment throws if either level
     * is missing.
     */
    private val refuelingViewModel: RefuelingViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentRefuelingProgressBinding.bind(view)
        val screen = RefuelingProgressScreen(binding).apply {
            onEvent = refuelingViewModel::handleEvent
        }
        refuelingViewModel.screenState.observe(viewLifecycleOwner, screen::render)
    }
}
