/*
 * Shows the details of one user service and connects a web page's file chooser to the device
 * camera. The fragment reads the service name and title from its arguments and asks the view model
 * for details. It passes screen events to the view model and renders its state. It collects side
 * effects to open a browser, show an error or take a photo. A photo request runs in a fixed order:
 * `addFileFromCamera` stores the chooser callback, the permission request runs,
 * `addAttachmentFromCamera` sets `fileUri` and starts the camera, and the camera result answers
 * the callback and then clears both fields.
 */
package ru.cyrodor.gasstations.new_design.features.user.services

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import java.io.File

import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.core.IntentHelper
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.network.HeadersFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.location.UserLocationRepository
import ru.cyrodor.gasstations.new_design.data.user.services.UserServicesRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.services.interactors.GetUserServiceDetailsUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.requestPermission
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.showSnackBarWithAction
import ru.cyrodor.gasstations.new_design.features.user.services.mappers.UserServiceDetailsMapper
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.gasstations.ui.requests.contracts.CameraImageContract
import ru.cyrodor.gasstations.utilities.isInternalFile

class UserServiceDetailsFragment : Fragment() {

    /**
     * The chooser callback that is waiting for an answer. The camera result, a denied permission,
     * a new camera request or view teardown answers it, and each of these sets it back to null
     * afterwards.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content URI that the camera writes to. It is set just before the camera launches and is read
     * back in the camera result.
     */
    private var fileUri: Uri? = null

    /**
     * Registered as a property initializer because launchers must be registered before the
     * fragment is created. For example, a taken photo at a non-internal URI gives `arrayOf(uri)`,
     * while a cancelled capture gives an empty array.
     */
    private val cameraImageContract = registerForActivityResult(CameraImageContract()) { isTaken ->
        // URIs pointing to the app's internal files are not handed back to the chooser
        fileChooserCallback?.onReceiveValue(
            fileUri?.takeIf { isTaken && !it.isInternalFile(requireContext()) }
                ?.let { arrayOf(it) } ?: emptyArray())
        // Clearing the field after answering stops `onDestroyView` or a later request from
        // answering the same callback a second time.
        fileChooserCallback = null
        fileUri = null
    }

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // When the permission is granted, capture starts at once and uses the callback
                // already stored in `fileChooserCallback`.
                addAttachmentFromCamera()
            } else {
                // A denied permission answers the stored callback with null as a cancel.
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
            }
        }

    /**
     * The factory builds the repository, use case and mapper chain by hand the first time the view
     * model is accessed.
     */
    private val serviceDetailsViewModel by viewModels<UserServiceDetailsViewModel> {
        UserServiceDetailsViewModel.Factory(
            getUserServiceDetails = GetUserServiceDetailsUseCase(
                userServiceRepository = UserServicesRepositoryImpl(
                    service = RepositoryProvider.provideServiceRepository()
                )
            ),
            userServiceDetailsMapper = UserServiceDetailsMapper(),
            locationRepository = UserLocationRepository(),
            errorDecoder = ErrorDecoder
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen object builds its own view. `onViewCreated` later casts that view back to
        // `Contract.UserServiceDetailsScreen`.
        return UserServiceDetailsScreenImpl(requireContext()).view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Details are requested only when a service name argument is present, and a missing title
        // becomes an empty string. This runs on every view creation, so a recreated view loads the
        // details again.
        arguments?.getString(ARG_SERVICE_NAME)?.let { serviceName ->
            val serviceTitle = arguments?.getString(ARG_SERVICE_TITLE) ?: ""
            serviceDetailsViewModel.getServiceDetails(serviceName, serviceTitle, HeadersFactory.customHeaders)
        }
        view.handleInsetsPadding(applyTop = true, applyBottom = true)
        (view as? Contract.UserServiceDetailsScreen)?.let { screen ->
            screen.onEvent = { serviceDetailsViewModel.handleEvent(it) }
            // The observer is tied to `viewLifecycleOwner`, so it is removed when the view is
            // destroyed.
            serviceDetailsViewModel.screenState.observe(viewLifecycleOwner) { screen.render(it) }
            // Side effects are collected only when the view implements the screen contract.
            handleSideEffect()
        }
    }

    override fun onDestroyView() {
        // Answering with null here releases a chooser that is still waiting, so it is not left
        // open after the view is gone.
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = null
        super.onDestroyView()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns,
            // so no effect is handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                serviceDetailsViewModel.sideEffect.collect { effect ->
                    when (effect) {
                        is Contract.Effect.OpenBrowser -> {
                            AppNavigator.navigateToExternalBrowser(requireContext(), effect.uri.toString())
                        }
                        is Contract.Effect.AddFileFromCamera -> {
                            // The callback comes from the view model's effect and is stored on the
                            // fragment until the capture ends.
                            addFileFromCamera(effect.filePathCallback)
                        }
                        is Contract.Effect.ShowError -> {
                            ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
                        }
                    }
                }
            }
        }
    }

    private fun addFileFromCamera(filePathCallback: ValueCallback<Array<Uri>>?) {
        // Any earlier pending callback is cancelled with null before the new one replaces it.
        fileUri = null
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = filePathCallback
        // Whether capture starts, the system prompt appears or the settings snackbar shows depends
        // on the current permission state.
        requestPermission(
            permission = Manifest.permission.CAMERA,
            launcher = cameraPermissionLauncher,
            proceed = { addAttachmentFromCamera() },
            showRationale = { showCameraPermissionExplanation() }
        )
    }

    private fun addAttachmentFromCamera() {
        // The timestamp gives each capture its own file in the cache directory.
        val file = File(requireContext().cacheDir, "photo_${System.currentTimeMillis()}.jpg")

        val uri = FileProvider.getUriForFile(
            requireContext(), "ru.cyrodor.gasstations.provider", file
        )
        fileUri = uri

        // The outcome comes back in the `cameraImageContract` callback registered above.
        cameraImageContract.launch(uri)
    }

    private fun showCameraPermissionExplanation() {
        // The snackbar action opens the app's settings screen, where the user can grant the camera
        // permission by hand.
        this.showSnackBarWithAction(
            actionText = getString(R.string.settings),
            message = getString(R.string.permission_explanation_camera_mystery_shopper),
            onActionClick = {
                startActivity(
                    IntentHelper.getSettingsIntent(packageName = "ru.cyrodor.gasstations")
                )
            }
        )
    }

    companion object {
        private const val ARG_SERVICE_NAME = "ARG_SERVICE_NAME"
        private const val ARG_SERVICE_TITLE = "ARG_SERVICE_TITLE"

        /**
         * Use this to build the fragment. Both values go into the arguments bundle, which
         * `onViewCreated` reads.
         */
        fun create(serviceName: String, serviceTitle: String): UserServiceDetailsFragment {
            return UserServiceDetailsFragment().apply {
                arguments = Bundle(2).apply {
                    putString(ARG_SERVICE_NAME, serviceName)
                    putString(ARG_SERVICE_TITLE, serviceTitle)
                }
            }
        }
    }
}
