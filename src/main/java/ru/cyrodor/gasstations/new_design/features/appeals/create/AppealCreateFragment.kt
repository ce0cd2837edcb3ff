/*
 * Runs the screen for creating an appeal. It builds a view model from three appeal use cases and
 * an error decoder, renders its screen state through AppealCreateScreen, and sends UI events back
 * to the view model's handleEvent. One-off effects from the view model become back navigation, a
 * camera or gallery launch, an image viewer, or an error message. Taking a photo runs in order:
 * camera permission, a cache file and its content URI stored on the view model, the camera launch,
 * then the result callback reads that stored URI and clears it. Optional creation arguments are
 * passed to the view model in onViewCreated.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.create

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import java.io.File
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.IntentHelper
import ru.cyrodor.gasstations.databinding.FragmentAppealCreateBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.appeals.AppealsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.CreateAppealUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.GetAppealTopicsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.UploadAppealAttachmentUseCase
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.AppealObject
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.gallery.ImageGalleryFragment
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.requestPermission
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.showSnackBarWithAction
import ru.cyrodor.gasstations.ui.requests.contracts.CameraImageContract
import ru.cyrodor.gasstations.utilities.isInternalFile

class AppealCreateFragment : Fragment(R.layout.fragment_appeal_create), ProtectedScreen {

    /**
     * Each use case gets its own AppealsRepositoryImpl, built from the same request repository
     * provider and RemoteConfig. ErrorDecoder is passed as the factory's fourth, positional
     * argument.
     */
    private val appealCreateViewModel: AppealCreateViewModel by viewModels<AppealCreateViewModel> {
        AppealCreateViewModel.Factory(
            getAppealTopics = GetAppealTopicsUseCase(
                AppealsRepositoryImpl(
                    RepositoryProvider.provideRequestRepository(),
                    RemoteConfig
                )
            ),
            uploadAttachment = UploadAppealAttachmentUseCase(
                AppealsRepositoryImpl(
                    RepositoryProvider.provideRequestRepository(),
                    RemoteConfig
                )
            ),
            createAppeal = CreateAppealUseCase(
                AppealsRepositoryImpl(
                    RepositoryProvider.provideRequestRepository(),
                    RemoteConfig
                )
            ),
            ErrorDecoder
        )
    }

    /**
     * The picker returns at most MAX_PICK_IMAGES URIs, or an empty list on cancel. Each URI is
     * added as its own attachment, in the returned order.
     */
    private val galleryImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(MAX_PICK_IMAGES)) { uris ->
            if (uris.isNotEmpty()) uris.forEach { uri -> appealCreateViewModel.addAttachment(uri) }
        }

    /**
     * The target URI lives on the view model, which outlives a recreated fragment, while the
     * camera app is in front. A photo is added only on success, and only if isInternalFile is
     * false for its URI. The stored URI is cleared on both success and failure.
     */
    private val cameraImageLauncher = registerForActivityResult(CameraImageContract()) { success ->
        if (success) appealCreateViewModel.cameraImageFileUri?.apply {
            if (!this.isInternalFile(requireContext())) appealCreateViewModel.addAttachment(this)
        }
        appealCreateViewModel.cameraImageFileUri = null
    }

    /**
     * A granted permission goes straight into the photo flow. A denial does nothing here.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                addAttachmentFromCamera()
            }
        }

    companion object {
        /**
         * Bundle keys that create writes and onViewCreated reads.
         */
        private const val ARG_APPEAL_OBJECT = "ARG_APPEAL_OBJECT"
        private const val ARG_APPEAL_TOPIC_ID = "ARG_APPEAL_TOPIC_ID"

        /**
         * Upper bound given to the multi-image picker.
         */
        private const val MAX_PICK_IMAGES = 10

        /**
         * Создаёт фрагмент
         *
         * @param appealObject объект обращения
         * @param appealTopicId идентификатор темы обращения
         */
        fun create(
            appealObject: AppealObject? = null,
            appealTopicId: Int? = null,
        ) =
            AppealCreateFragment().apply {
                // The appeal object is stored even when null. The topic id is stored only when
                // non-null, so containsKey can tell a missing id apart from 0, which getInt would
                // otherwise return.
                arguments =
                    Bundle(2).apply {
                        // A null object reads back as null, so the view model's setAppealObject is
                        // then skipped.
                        putParcelable(ARG_APPEAL_OBJECT, appealObject)
                        appealTopicId?.apply { putInt(ARG_APPEAL_TOPIC_ID, appealTopicId) }
                    }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentAppealCreateBinding.bind(view)
        val screen = AppealCreateScreen(
            fragmentManager = childFragmentManager,
            binding = binding,
            onEvent = appealCreateViewModel::handleEvent,
        )
        // The view lifecycle owner stops rendering once the view is destroyed, even though the
        // view model lives on.
        appealCreateViewModel.screenState.observe(viewLifecycleOwner, screen::render)
        arguments?.apply {
            BundleCompat.getParcelable(this, ARG_APPEAL_OBJECT, AppealObject::class.java)
                ?.let { appealCreateViewModel.setAppealObject(it) }
            // Without this check getInt would yield 0 and overwrite the id with a topic that was
            // never chosen.
            if (this.containsKey(ARG_APPEAL_TOPIC_ID)) {
                appealCreateViewModel.argsAppealTopicId = this.getInt(ARG_APPEAL_TOPIC_ID)
            }
        }
        repeatOn {
            launch {
                // Each effect is handled once, as it is collected, rather than replayed like
                // screen state.
                appealCreateViewModel.sideEffect.collect(::handleSideEffect)
            }
        }
        // If the screen does not consume back, pass it on to the activity
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is disabled before re-dispatching, because otherwise the dispatcher
            // would call this same callback again and recurse. It is enabled again afterwards so
            // that later presses still reach the screen first.
            if (!screen.handleBack()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    private fun handleSideEffect(sideEffect: Contract.Effect) {
        // OpenCamera goes through requestPermission with the launcher, the action to run when
        // permission is granted, and the explanation to show. OpenFiles asks the picker for images
        // only.
        when (sideEffect) {
            is Contract.Effect.NavigateBack -> AppNavigator.popBackStack()
            is Contract.Effect.OpenCamera -> requestPermission(
                Manifest.permission.CAMERA,
                cameraPermissionLauncher,
                ::addAttachmentFromCamera,
                ::showCameraPermissionExplanation,
            )

            is Contract.Effect.OpenFiles ->
                galleryImageLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )

            is Contract.Effect.ShowImage -> AppNavigator.navigate(
                ImageGalleryFragment.create(
                    sideEffect.imageUris,
                    sideEffect.selectedImageIndex
                ), addToBackStack = true
            )

            is Contract.Effect.ShowError ->
                ErrorManagerImpl.instance.showError(sideEffect.message.getText(requireContext()))
        }
    }

    /**
     * The millisecond timestamp gives each photo its own file name in the cache directory. The URI
     * must be saved on the view model before launching, because the result callback reads it from
     * there.
     */
    private fun addAttachmentFromCamera() {
        val cameraImageFile =
            File(requireContext().cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        // The authority string must match a FileProvider that is declared for this file location,
        // or getUriForFile throws.
        val outputFileUri = FileProvider.getUriForFile(
            requireContext(),
            "ru.cyrodor.gasstations.provider",
            cameraImageFile,
        )
        appealCreateViewModel.cameraImageFileUri = outputFileUri
        cameraImageLauncher.launch(outputFileUri)
    }

    /**
     * The snackbar action opens the system settings screen for the given package, so the user can
     * grant camera access there.
     */
    private fun showCameraPermissionExplanation() {
        showSnackBarWithAction(
            message = getString(ru.cyrodor.gasstations.presentation.R.string.permission_explanation_camera_appeal),
            actionText = getString(ru.cyrodor.gasstations.presentation.R.string.settings),
            onActionClick = {
                val intent = IntentHelper.getSettingsIntent("ru.cyrodor.gasstations")
                startActivity(intent)
            },
        )
    }

}
