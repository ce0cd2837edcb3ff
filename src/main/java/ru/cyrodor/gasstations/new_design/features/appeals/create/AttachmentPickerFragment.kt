package ru.cyrodor.gasstations.new_design.features.appeals.create

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentAttachmentPickerBinding

/**
 * Sheet content of the appeal form: take a photo or pick files. The choice goes to the form's
 * view model, which the parent fragment owns.
 */
class AttachmentPickerFragment : Fragment(R.layout.fragment_attachment_picker) {

    private val appealCreateViewModel: AppealCreateViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentAttachmentPickerBinding.bind(view)
        binding.fromCamera.setOnClickListener { appealCreateViewModel.handleEvent(Contract.Event.OpenCameraClick) }
        binding.fromGallery.setOnClickListener { appealCreateViewModel.handleEvent(Contract.Event.OpenFilesClick) }
    }
}
