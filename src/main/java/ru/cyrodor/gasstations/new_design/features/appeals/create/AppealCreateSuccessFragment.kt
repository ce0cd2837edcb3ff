/*
 * Shows the confirmation after an appeal is created and forwards the OK tap as an event to the
 * appeal form's view model, which it shares with its parent fragment.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.create

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentAppealCreateSuccessBinding

/**
 * Locked sheet content shown once the appeal is created; OK leaves the form.
 */
class AppealCreateSuccessFragment : Fragment(R.layout.fragment_appeal_create_success) {

    /**
     * The view model is taken from the parent fragment's store, so this sheet sends events to the
     * same form instance; requireParentFragment throws if this fragment is not nested.
     */
    private val appealCreateViewModel: AppealCreateViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentAppealCreateSuccessBinding.bind(view)
        binding.ok.setText(ru.cyrodor.gasstations.presentation.R.string.appeal_create_success_ok)
        binding.ok.setOnClickListener { appealCreateViewModel.handleEvent(Contract.Event.SuccessOkClick) }
    }
}
