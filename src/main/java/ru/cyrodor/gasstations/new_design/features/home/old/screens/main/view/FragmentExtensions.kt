package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view

import android.content.pm.PackageManager
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.view.AlertDialog

/**
 * Alert dialog.
 *
 * @param title Заголовок.
 * @param message Сообщение.
 * @param positiveBtnTitle Текст положительной кнопки.
 * @param negativeBtnTitle Текст отрицательной кнопки.
 * @param positiveAction (Опционально) Действие на нажатие положительной кнопки.
 * @param negativeAction (Опционально) Действие на нажатии отрицательной кнопки.
 * @param cancelAction (Опционально) Действие на отмену диалога.
 */
fun Fragment.showAlertDialog(
  title: String?,
  message: String?,
  positiveBtnTitle: String? = null,
  negativeBtnTitle: String? = null,
  positiveAction: (() -> Unit)? = null,
  negativeAction: (() -> Unit)? = null,
  cancelAction: (() -> Unit)? = null,
) {
  // The dialog is shown through childFragmentManager, so it is tied to this fragment rather than
  // to the activity.
  AlertDialog(
    title,
    message,
    positiveBtnTitle,
    negativeBtnTitle,
    positiveAction,
    negativeAction,
    cancelAction,
  ).show(childFragmentManager, "AlertDialog")
}

/**
 * @return true если [permission] уже предоставлено приложению.
 */
fun Fragment.isGranted(permission: String): Boolean {
  // requireContext throws if the fragment is not attached.
  return ContextCompat.checkSelfPermission(
    requireContext(),
    permission,
  ) == PackageManager.PERMISSION_GRANTED
}

/** Выполняет запрос на предоставление [permission]. */
fun Fragment.requestPermission(
  permission: String,
  launcher: ActivityResultLauncher<String>,
  proceed: () -> Unit,
  showRationale: () -> Unit,
) {
  // A rationale is shown instead of the request, not before it. The request's result arrives in
  // the launcher's callback, not here.
  if (isGranted(permission)) {
    proceed()
  } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
    showRationale()
  } else {
    launcher.launch(permission)
  }
}

/** Выполняет запрос на предоставление [permissions]. */
fun Fragment.requestMultiplePermissions(
  permissions: Array<String>,
  launcher: ActivityResultLauncher<Array<String>>,
  proceed: () -> Unit,
  showRationale: () -> Unit,
) {
  val isAlreadyHasPermissions = permissions.any { permission -> isGranted(permission) }
  if (isAlreadyHasPermissions) {
    proceed()
    return
  }

  // A rationale is shown if it is due for any of the permissions.
  val shouldShowRationale = permissions.any { permission ->
    ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)
  }
  if (shouldShowRationale) {
    showRationale()
  } else {
    launcher.launch(permissions)
  }
}

/** Выполняет запрос на предоставление [permissions] через устаревший метод. */
fun Fragment.requestMultiplePermissions(
  permissions: Array<String>,
  requestCode: Int,
  proceedIfAlreadyHavePermissions: () -> Unit,
  showRationale: () -> Unit,
) {
  val isAlreadyHasPermissions = permissions.any { permission -> isGranted(permission) }
  if (isAlreadyHasPermissions) {
    proceedIfAlreadyHavePermissions()
    return
  }

  val shouldShowRationale = permissions.any { permission ->
    ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)
  }
  if (shouldShowRationale) {
    showRationale()
  } else {
    // The result comes back through onRequestPermissionsResult with this requestCode.
    requestPermissions(permissions, requestCode)
  }
}

/** Показывает snack bar с кнопкой и скрытием через [duration]. */
fun Fragment.showSnackBarWithAction(
  message: CharSequence,
  actionText: CharSequence,
  onActionClick: () -> Unit,
  duration: Int = Snackbar.LENGTH_LONG,
) = Snackbar.make(
  requireActivity().window.decorView.rootView,
  message,
  duration,
).apply {
  setAction(actionText) {
    onActionClick()
  }
  view.findViewById<TextView>(R.id.snackbar_text).apply {
    // Lets a long message wrap instead of being kept to one line.
    isSingleLine = false
  }
}.show()
