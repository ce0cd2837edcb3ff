/*
 * Shows a service page in a WebView. It reads a service name and title from the launching intent,
 * asks the view model for service details and, once data arrives, configures the WebView and loads
 * the returned URL with its headers. Failures from the view model or the WebView client both go
 * through onFailure, which either finishes at once or shows a dialog that finishes. A camera
 * upload requested by the page runs through onAddFileFromCamera, a permission request,
 * onPermissionResult and the camera contract, with fileChooserCallback and fileUri shared between
 * those steps.
 */
package ru.cyrodor.gasstations.ui.services

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import java.io.File
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.databinding.ActivityServicesBinding
import ru.cyrodor.gasstations.domain.offer.service.interactor.GetServiceDetailsUseCase
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.models.PermissionType
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.offers.model.ServiceDetailsUi
import ru.cyrodor.gasstations.ui.requests.contracts.CameraImageContract
import ru.cyrodor.gasstations.ui.services.viewModels.ServiceDetailsViewModel
import ru.cyrodor.gasstations.ui.services.viewModels.ServiceState
import ru.cyrodor.gasstations.utilities.FileLogger
import ru.cyrodor.gasstations.utilities.isInternalFile

class ServiceDetailsActivity : SuperActivity() {

    /**
     * Created lazily on first access, with a use case built over the service repository.
     */
    private val viewModel: ServiceDetailsViewModel by viewModels {
        ServiceDetailsViewModel.Factory(
            getServiceDetailsUseCase = GetServiceDetailsUseCase(RepositoryProvider.provideServiceRepository())
        )
    }

    /**
     * The WebView's pending file-chooser callback. It is held until the camera result, a
     * permission denial or destruction answers it, and null means no request is pending.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content URI the camera writes into. It is set just before launch and cleared once the result
     * is handled.
     */
    private var fileUri: Uri? = null
    private var serviceTitle: String? = null

    /**
     * Assigned in onCreate only when the intent carries a service name. The analytics calls and
     * logging read it.
     */
    private lateinit var serviceName: String

    private lateinit var binding: ActivityServicesBinding

    /**
     * The photo goes to the page only when the camera reports success, a URI exists and
     * isInternalFile is false. For example, isSuccess false yields an empty array, which tells the
     * page that no file was picked.
     */
    private val cameraImageContract = registerForActivityResult(CameraImageContract()) { isSuccess ->
        val uri = fileUri
        val results =
            if (isSuccess && uri != null && !uri.isInternalFile(this))
                arrayOf(uri)
            else
                emptyArray()

        fileChooserCallback?.onReceiveValue(results)
        // Clearing the callback after answering keeps a later request or onDestroy from answering
        // it a second time.
        fileChooserCallback = null
        fileUri = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        findViewById<View>(R.id.frame_layout_header)
            .handleSystemUiInsetsWithMargin(top = true)
        binding.serviceWebView
            .handleSystemUiInsetsWithMargin(bottom = true)
        // Observation starts before getServiceDetails is called, so the states posted by that
        // request reach the observer.
        observerViewModel()

        val url = intent.getStringExtra(EXTRA_SERVICE_NAME)
        serviceTitle = intent.getStringExtra(EXTRA_SERVICE_TITLE)
        // Without a service name there is nothing to load. The return skips assigning serviceName
        // and wiring the close button.
        if (url == null) {
            Toast.makeText(this, getString(R.string.no_service_data_available), Toast.LENGTH_SHORT)
                .show()
            finish()
            return
        }
        serviceName = url
        // The current value of the last user location is sent along with the name.
        val location = Core.lastUserLocation.value
        viewModel.getServiceDetails(serviceName, location)

        binding.serviceCloseButton.setOnClickListener {
            closeActivity()
        }
    }

    private fun observerViewModel() {
        viewModel.state.observe(this) { state ->
            val isLoading = state is ServiceState.IsLoading
            binding.progressBar.isVisible = isLoading

            val isHasData = state is ServiceState.Data
            binding.serviceWebView.isVisible = isHasData

            // The safe casts give null for other states, so at most one of the branches below
            // runs.
            val error = (state as? ServiceState.Error)
            val data = state as? ServiceState.Data

            if (error != null) {
                // The isObserved flag makes each Error object trigger onFailure once, even if the
                // observer fires again with the same state.
                if (error.isObserved) return@observe

                onFailure(error.error)

                error.isObserved = true
            } else if (!isLoading && data != null) {
                configureWebView(data.serviceDetailsUi)
                loadWebViewUrl(data.serviceDetailsUi.url, data.serviceDetailsUi.headerParams)

                binding.title.text = serviceTitle
            }
        }
    }

    override fun onDestroy() {
        // A pending chooser is answered with null so the page is not left waiting for a result
        // that cannot come.
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        AnalyticsManager.logEvent(AnalyticEvent.CloseService(serviceName))
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // The slide-down animation pairs with the slide-up animation played in startActivity.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    override fun onPermissionResult(permission: String, permissionType: PermissionType, isGranted: Boolean) {
        super.onPermissionResult(permission, permissionType, isGranted)
        FileLogger.log("$serviceName: onPermissionResult permissionType=$permissionType isGranted=$isGranted")


        when (permissionType) {
            PermissionType.MYSTERY_SHOPPER_CAMERA -> {
                // A denied permission answers the stored callback with null as a cancel.
                if (!isGranted) {
                    fileChooserCallback?.onReceiveValue(null)
                    fileChooserCallback = null
                    return
                }
                // The file name is unique per millisecond inside cacheDir. getUriForFile throws if
                // the authority or path is not configured for a FileProvider.
                val file = File(cacheDir, "photo_" + System.currentTimeMillis() + ".jpg")
                val uri = FileProvider.getUriForFile(this, "ru.cyrodor.gasstations.provider", file)
                fileUri = uri
                cameraImageContract.launch(uri)
            }
            else -> Unit
        }
    }

    private fun closeActivity() {
        AnalyticsManager.logEvent(AnalyticEvent.CloseService(serviceName))
        finish()
    }

    private fun configureWebView(serviceDetailsUi: ServiceDetailsUi) {
        binding.serviceWebView.apply {
            // JavaScript, content and file access, and DOM storage are enabled for the service
            // page before the clients are attached.
            settings.javaScriptEnabled = true
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.domStorageEnabled = true

            webChromeClient = ServiceWebChromeClient(
                onAddFileFromCamera = this@ServiceDetailsActivity::onAddFileFromCamera,
                serviceName
            )
            webViewClient = ServiceWebViewClient(
                serviceDetailsUi,
                this@ServiceDetailsActivity::onSuccess,
                this@ServiceDetailsActivity::onExternalRedirect,
                this@ServiceDetailsActivity::onFailure,
                serviceName
            )
        }
    }

    private fun loadWebViewUrl(url: String, headers: Map<String, String>? = null) {
        // The header map is passed only when it is non-null. Otherwise the plain loadUrl overload
        // is used.
        headers?.let { binding.serviceWebView.loadUrl(url, it) }
            ?: run { binding.serviceWebView.loadUrl(url) }
    }

    private fun onSuccess() {
        AnalyticsManager.logEvent(AnalyticEvent.SuccessCloseService(serviceName))
    }

    private fun onExternalRedirect(uri: Uri) {
        AnalyticsManager.logEvent(AnalyticEvent.OpenExternalUrlService(serviceName))
        gotoUri(uri)
    }

    private fun onFailure(errorMessage: ErrorMessage?) {
        // The guard stops logging and dialogs for an activity that is already closing.
        if (isFinishing || isDestroyed) return
        AnalyticsManager.logEvent(AnalyticEvent.FailureCloseService(serviceName))

        // A null or blank text finishes directly. A non-blank text implies errorMessage is
        // non-null at the !! below, and both dialog buttons finish.
        if (errorMessage?.getText(this).isNullOrBlank()) {
            finish()
        } else {
            showMessage(
                title = this.resources.getString(R.string.common_error),
                errorMessage = errorMessage!!,
                action = { finish() },
                actionCancel = { finish() },
            )
        }
    }

    private fun onAddFileFromCamera(filePathCallback: ValueCallback<Array<Uri>>?) {
        // A new request cancels any earlier pending callback with null before storing the new one.
        // The camera opens only after onPermissionResult grants MYSTERY_SHOPPER_CAMERA.
        fileUri = null
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = filePathCallback
        requestPermission(PermissionType.MYSTERY_SHOPPER_CAMERA)
    }

    companion object {

        const val MYSTERY_SHOPPER = "mystery-shopper"
        private const val EXTRA_SERVICE_NAME = "service_name"
        private const val EXTRA_SERVICE_TITLE = "service_title"

        /**
         * Puts the name and title under the extras that onCreate reads, then plays the slide-up
         * animation that finish mirrors.
         */
        fun startActivity(activity: FragmentActivity?, serviceName: String, serviceTitle: String) {
            val intent = Intent(activity, ServiceDetailsActivity::class.java).apply {
                putExtra(EXTRA_SERVICE_NAME, serviceName)
                putExtra(EXTRA_SERVICE_TITLE, serviceTitle)
            }
            activity?.startActivity(intent)
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }

}
