/*
 * Shows a web-based mystery-shopper flow in a full-screen WebView and closes the screen when the
 * page navigates to a success or error host. onCreate wires the views, installs both web clients,
 * observes the view model and then asks it for data. When shopper data arrives, the page URL gets
 * optional location parameters and is loaded with token and user ID headers. The web view client
 * turns navigation and load errors into activity callbacks. The chrome client sends file-chooser
 * requests into a camera capture, which passes the WebView's pending callback through
 * onAddFileFromCamera, onPermissionResult and the camera result until one of them answers and
 * clears it.
 */
package ru.cyrodor.gasstations.ui.mysteryShopper

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import java.io.File
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.models.PermissionType
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.common.HighlightedImageView
import ru.cyrodor.gasstations.ui.mysteryShopper.viewModels.MysteryShopperViewModel
import ru.cyrodor.gasstations.ui.requests.contracts.CameraImageContract
import ru.cyrodor.gasstations.utilities.FileLogger
import ru.cyrodor.gasstations.utilities.isInternalFile

class MysteryShopperActivity : SuperActivity() {
    companion object {
        private const val loggerTag = "MysteryShopper"
        private const val url = "https://mystery-shopper.example"
        private const val successHost = "success.local"
        private const val failureHost = "error.local"

        /**
         * With a null activity both calls do nothing. The slide-up transition here pairs with the
         * slide-down transition applied in finish.
         */
        fun startActivity(activity: FragmentActivity?) {
            val intent = Intent(activity, MysteryShopperActivity::class.java)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }

    private lateinit var webView: WebView
    private lateinit var closeButton: HighlightedImageView

    private val viewModel: MysteryShopperViewModel by viewModels()

    /**
     * Holds the WebView's pending file-chooser callback between the chooser request, the
     * permission result and the camera result.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content URI the camera writes into. It is set only after the camera permission is granted
     * and cleared once the result is delivered.
     */
    private var fileUri: Uri? = null
    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity is started.
     */
    private val cameraImageContract = registerForActivityResult(
        CameraImageContract()
    ) { isSuccess: Boolean ->
        val uri = fileUri
        // On cancel, failure, a missing URI or a URI for which isInternalFile is true, an empty
        // array is delivered instead of the photo. For example, closing the camera without
        // shooting gives isSuccess=false and so arrayOf().
        val uris =
            if (isSuccess && uri != null && !uri.isInternalFile(this)) arrayOf(uri) else arrayOf()
        fileChooserCallback?.onReceiveValue(uris)
        // Both fields are cleared so a later chooser request starts with no stale callback or
        // file.
        fileChooserCallback = null
        fileUri = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mystery_shopper)

        webView = findViewById(R.id.mystery_shopper_web_view)
        closeButton = findViewById(R.id.mystery_shopper_close_button)
        closeButton.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.MysteryShopperClose)
            finish()
        }

        configureWebView()
        configureViewModel()

        // Starts the load whose results arrive in the two observers registered just above.
        viewModel.updateData()
    }

    /**
     * Back and the close button log the same close event; finishing through onSuccess or onFailure
     * logs their own events instead.
     */
    override fun onBackPressed() {
        AnalyticsManager.logEvent(AnalyticEvent.MysteryShopperClose)
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so every way of closing, including the success, failure and
        // dialog paths, gets the slide-down exit.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    override fun onPermissionResult(
        permission: String,
        permissionType: PermissionType,
        isGranted: Boolean
    ) {
        super.onPermissionResult(permission, permissionType, isGranted)
        FileLogger.log("$loggerTag: onPermissionResult permissionType=$permissionType isGranted=$isGranted")
        // Only the camera permission type is handled; other types are ignored here.
        when (permissionType) {
            PermissionType.MYSTERY_SHOPPER_CAMERA -> {
                if (isGranted) {
                    // The timestamped name gives each capture its own file in the app cache.
                    val photoFile = File(cacheDir, "photo_${System.currentTimeMillis()}.jpg")
                    // The authority string has to match a FileProvider declared for this app, or
                    // getUriForFile throws.
                    val photoURI = FileProvider.getUriForFile(
                        this, "ru.cyrodor.gasstations.provider", photoFile
                    )
                    fileUri = photoURI
                    cameraImageContract.launch(photoURI)
                } else {
                    // Passing null tells the WebView the chooser ended with no file, so the page
                    // is not left waiting.
                    fileChooserCallback?.onReceiveValue(null)
                    fileChooserCallback = null
                }
            }

            else -> {}
        }
    }

    private fun configureWebView() {
        val initialUri = Uri.parse(url)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true
        // Method references give the private nested clients access to this activity only through
        // these functions.
        webView.webChromeClient = ShopperWebChromeClient(::onAddFileFromCamera)
        webView.webViewClient = ShopperWebViewClient(
            initialUri,
            successHost,
            failureHost,
            ::onSuccess,
            ::onExternalRedirect,
            ::onFailure
        )
        webView.setBackgroundColor(ContextCompat.getColor(webView.context, R.color.color2))
    }

    private fun configureViewModel() {
        viewModel.shopperData.observe(this) { data ->
            data ?: return@observe
            FileLogger.log("$loggerTag: Received MysteryShopper data: userId=${data.userId}")
            // Builds from the base URL again on each emission. For example, latitude 55.75,
            // longitude 37.62 and accuracy 12.0 give "?lat=55.75&lon=37.62&radius=12.0"; without a
            // last location the bare URL is loaded.
            val builder = Uri.parse(url).buildUpon()
            val location = Core.lastUserLocation.value
            if (location != null) {
                builder.appendQueryParameter("lat", location.position.latitude.toString())
                    .appendQueryParameter("lon", location.position.longitude.toString())
                    .appendQueryParameter("radius", location.accuracy.toString())
            }
            val url = builder.build().toString()
            val headers = mapOf(
                "User-Token" to data.token,
                "User-ID" to data.userId,
            )
            // Only header names are logged, so the token value stays out of the log file.
            FileLogger.log("$loggerTag: Loading WebView. URL=$url, headers: ${headers.keys}")
            webView.loadUrl(url, headers)
        }
        viewModel.loadingDataState.observe(this) { state ->
            when (state) {
                is LoadingDataState.Error -> {
                    // The flag stops the same error state from showing a second dialog when
                    // LiveData redelivers it to a new observer, for example after recreation.
                    if (state.isObserved) return@observe
                    onFailure(ErrorDecoder.getMessage(state.error))
                    state.isObserved = true
                }

                LoadingDataState.Data -> {}
                LoadingDataState.IsLoading -> {}
            }
        }
    }

    private fun onSuccess() {
        AnalyticsManager.logEvent(AnalyticEvent.MysteryShopperFinishedSuccess)
        finish()
    }

    private fun onExternalRedirect(uri: Uri) {
        AnalyticsManager.logEvent(AnalyticEvent.MysteryShopperExternalUrl)
        gotoUri(uri)
    }

    /**
     * A null message closes the screen without a dialog. Otherwise an error dialog is shown, and
     * cancelling it closes the screen.
     */
    private fun onFailure(errorMessage: ErrorMessage?) {
        AnalyticsManager.logEvent(AnalyticEvent.MysteryShopperFinishedFailure)
        if (errorMessage == null) {
            finish()
            return
        }
        showMessage(
            resources.getString(R.string.common_error),
            errorMessage,
            actionCancel = { finish() })
    }

    private fun onAddFileFromCamera(filePathCallback: ValueCallback<Array<Uri>>?) {
        // Any earlier pending callback is answered with null before it is replaced, so the WebView
        // never has two chooser requests open.
        fileUri = null
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = filePathCallback
        requestPermission(PermissionType.MYSTERY_SHOPPER_CAMERA)
    }

    private class ShopperWebViewClient(
        private val initialUri: Uri,
        private val successHost: String,
        private val failureHost: String,
        private val onSuccess: () -> Unit,
        private val onExternalRedirect: (Uri) -> Unit,
        private val onFailure: (ErrorMessage?) -> Unit
    ) : WebViewClient() {
        // Routes navigation by host: success/failure hosts end the flow,
        // the initial host loads in place, allowed external hosts open outside.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Without a request the WebView is left to load the URL itself.
            request ?: return false
            val uri = request.url
            when (uri.host) {
                successHost -> {
                    FileLogger.log("$loggerTag: find success url")
                    onSuccess()
                }

                failureHost -> {
                    try {
                        // getQueryParameter throws on opaque URIs, which is what the catch below
                        // handles. A missing parameter yields null.
                        val message = uri.getQueryParameter("message")
                        FileLogger.log("$loggerTag: find failure url with message: $message")
                        onFailure(ErrorMessage.Text(message))
                    } catch (e: Exception) {
                        FileLogger.log("$loggerTag: find failure url with error: ${e.localizedMessage}")
                        onFailure(ErrorDecoder.getMessage(e))
                    }
                }

                initialUri.host -> {
                    FileLogger.log("$loggerTag: redirect to initial url: $uri")
                    // The superclass returns false here, so pages on the initial host load inside
                    // the WebView.
                    return super.shouldOverrideUrlLoading(view, request)
                }

                else -> {
                    // Only hosts listed in remote config leave the app. Unknown hosts are logged
                    // and blocked.
                    if (RemoteConfig.mysteryShopperExternalHosts.contains(uri.host)) {
                        FileLogger.log("$loggerTag: redirect to external url: $uri")
                        onExternalRedirect(uri)
                    } else {
                        FileLogger.log("$loggerTag: redirect to unknown url: $uri")
                    }
                }
            }
            // True stops the WebView from loading the URL, so success, failure, external and
            // unknown navigations never render in the page.
            return true
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            FileLogger.log("$loggerTag: onLoadResource $url")
            super.onLoadResource(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (error != null) {
                // From API 23 the log line uses the error description and code, since those
                // WebResourceError accessors exist only from that level. The message is used only
                // for logging.
                val message = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) toString()
                else view?.resources?.getString(
                    R.string.error_with_status_code,
                    error.description.toString(),
                    error.errorCode
                ).orEmpty()

                FileLogger.log("$loggerTag: onReceivedError: $message")
            }
            // Errors of subresources are only logged. With a null error the screen closes without
            // showing a dialog.
            if (request?.isForMainFrame != false) {
                // A null request also reaches this call, because null != false holds.
                onFailure(error?.let { ErrorDecoder.getMessage(it) })
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // The default implementation cancels the load, so the flow is then ended through
            // onFailure.
            super.onReceivedSslError(view, handler, error)
            FileLogger.log("$loggerTag: onReceivedSslError: $error")
            onFailure(error?.let { ErrorDecoder.getMessage(it) })
        }
    }

    /**
     * Every chooser request becomes a camera capture; the chooser parameters such as accepted
     * types are not read.
     */
    private class ShopperWebChromeClient(
        private val onAddFileFromCamera: (ValueCallback<Array<Uri>>?) -> Unit
    ) : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            FileLogger.log("$loggerTag: onShowFileChooser")
            onAddFileFromCamera(filePathCallback)
            // Returning true means this client has taken the callback and must answer it later
            // through onReceiveValue.
            return true
        }
    }
}
