/*
 * Base activity that bundles common UI helpers: toasts, alert dialogs, snackbars, hiding the
 * keyboard, fragment swaps and navigation to URLs, the request creation screen and SMS apps. It
 * also runs runtime permission requests. requestPermissions stores the requested types, reports
 * each permission that is already granted at once, and sends the rest to a launcher. The
 * launcher's callback maps the results back to those stored types and passes each match to
 * onPermissionResult, which subclasses override.
 */
package ru.cyrodor.gasstations.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Telephony
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.IntentHelper
import ru.cyrodor.gasstations.core.JsonConverter
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.models.PermissionType
import ru.cyrodor.gasstations.models.request.RequestObject
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.requests.RequestCreateActivity

abstract class SuperActivity: AppCompatActivity() {

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it is started.
     */
    private val permissionRequestLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), this::onGotPermissionResult)

    /**
     * Holds the types from the latest requestPermissions call, so onGotPermissionResult can map
     * permission strings back to their types.
     */
    open var permissionTypes: List<PermissionType>? = null

    open fun onPermissionResult(permission: String, permissionType: PermissionType, isGranted: Boolean) = Unit

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun showToast(errorMessage: ErrorMessage) {
        Toast.makeText(this, errorMessage.getText(this), Toast.LENGTH_SHORT).show()
    }

    fun showError(message: String) {
        showMessage(getString(R.string.common_error), message)
    }

    fun showError(errorMessage: ErrorMessage) {
        // A null text becomes an empty message, so the dialog still opens with the common error
        // title.
        showError(errorMessage.getText(this) ?: "")
    }

    fun showMessage(title: String, errorMessage: ErrorMessage, actionTitle: String? = null, action: (() -> Unit)? = null, actionCancel: (() -> Unit)? = null) {
        showAlertMessage(this, title, errorMessage.getText(this) ?: "", actionTitle, action, actionCancel)
    }

    fun showMessage(title: String, message: String, actionTitle: String? = null, action: (() -> Unit)? = null) {
        showAlertMessage(this, title, message, actionTitle, action)
    }

    fun showSnackBar(view: View, text: String, duration: Int, actionText: String? = null, action: (View.() -> Unit)? = null) {
        val snackBar = Snackbar.make(view, text, duration)
            .setAction(actionText, if (action != null) View.OnClickListener { action(it) } else null)
        // Allows long messages, such as permission rationales, to wrap instead of being cut to one
        // line.
        snackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            .isSingleLine = false
        snackBar.show()
    }

    fun hideKeyboard() {
        // The null-safe call makes this do nothing if the service is missing or no view has focus.
        with(getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager) {
            this?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    fun addFragment(fragment: Fragment, fragmentContainerId: Int, fragmentTag: String? = null) {
        // Replaces whatever is in the container, and adds the transaction to the back stack, so
        // Back restores the previous fragment.
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, fragment, fragmentTag)
            .addToBackStack(null)
            .commit()
    }

    fun removeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .remove(fragment)
            .commit()
    }

    // GoTo

    fun gotoPath(url: String) {
        // A string that is not a valid URL is passed to ApiFactory.getBaseUrl, and the result is
        // used as the address.
        val uri = if(!URLUtil.isValidUrl(url)) ApiFactory.getBaseUrl(url) else url
        try { gotoUri(uri.toUri()) }
        catch (e:Exception) {
            showToast(ErrorDecoder.getMessage(e))
        }
    }

    fun gotoUri(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun gotoRequestCreate(requestObject: RequestObject? = null) {
        startActivity(Intent(this, RequestCreateActivity::class.java).apply {
            // The extra is only added when an object is given, so the receiver must treat a
            // missing "requestObjectJson" as no object.
            requestObject?.let { putExtra("requestObjectJson", JsonConverter.tryToConvertToJson(requestObject)) }
        })
        // Called right after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    fun gotoSms(phoneNumber: String, smsBody: String = "") {
        val smsAppPkg = Telephony.Sms.getDefaultSmsPackage(this)
        Intent(Intent.ACTION_SENDTO).apply {
            type = "text/plain"
            data = "smsto:${phoneNumber}".toUri()  // This ensures only SMS apps respond
            putExtra("sms_body", smsBody)  // Text that'll get pre-filled to message
            // Targets the default SMS app when one is known; otherwise any app handling smsto can
            // respond.
            if(smsAppPkg != null) setPackage(smsAppPkg)
        }.let { smsIntent ->
            startActivity(smsIntent)
        }
    }

    // Permissions

    fun requestPermission(permissionType: PermissionType)
            = requestPermissions(listOf(permissionType))

    fun requestPermissions(permissionTypes: List<PermissionType>)
    {
        this.permissionTypes = permissionTypes
        val askPermissions = mutableListOf<PermissionType>()
        permissionTypes.forEach { permissionType ->
            val permission = permissionType.getPermission()
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionResult(permission, permissionType, true)
            }
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && shouldShowRequestPermissionRationale(permission)) {
                if(permissionType.shouldShowRational)
                    showRational(permissionType)
            }
            else askPermissions.add(permissionType)
        }
        // Only permissions that are neither granted nor awaiting a rationale are requested, all in
        // one system dialog.
        if(askPermissions.isNotEmpty()) permissionRequestLauncher.launch(askPermissions.map { it.getPermission() }.toTypedArray())
    }

    private fun showRational(permissionType: PermissionType) {
        // The snackbar's Settings action opens this app's settings so the user can grant the
        // permission there.
        showSnackBar(window.decorView.rootView, permissionType.getMessage(this@SuperActivity), Snackbar.LENGTH_LONG, getString(R.string.common_settings), this::gotoSettings)
    }

    /**
     * If permissionTypes is null, no result is reported; results with no matching type are skipped.
     */
    private fun onGotPermissionResult(permissions: Map<String,Boolean>) {
        permissions.forEach { item ->
            permissionTypes
                ?.firstOrNull { it.getPermission() == item.key }
                ?.let { onPermissionResult(item.key, it, item.value) }
                ?: return@forEach
        }
    }

    /**
     * The view parameter is unused; it is only there so the method fits the snackbar's action
     * type.
     */
    private fun gotoSettings(view: View) {
        startActivity(IntentHelper.getSettingsIntent(packageName))
    }
}
