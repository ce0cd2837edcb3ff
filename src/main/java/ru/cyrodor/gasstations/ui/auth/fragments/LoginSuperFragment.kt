/*
 * Gives login fragments typed access to the hosting LoginActivity and thin wrappers around the
 * shared phone helpers from ui.common. Those helpers are imported under other names so these
 * members can keep the original names without calling themselves.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.content.Context
import android.text.Spanned
import android.view.View
import androidx.annotation.StringRes
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.auth.LoginActivity
import ru.cyrodor.gasstations.ui.common.getPhoneClickListener as phoneClickListener
import ru.cyrodor.gasstations.ui.common.getPhoneLongClickListener as phoneLongClickListener
import ru.cyrodor.gasstations.ui.common.getSpannedDescriptionPhone as spannedDescriptionPhone

/**
 * Base of the login flow's fragments hosted by [LoginActivity].
 */
abstract class LoginSuperFragment : SuperFragment() {

    /**
     * Null when the fragment is detached or hosted by another activity, so callers must handle its
     * absence.
     */
    val loginActivity: LoginActivity? get() = activity as? LoginActivity

    /**
     * requireContext throws when the fragment is not attached, so call this only while it is
     * attached.
     */
    fun getSpannedDescriptionPhone(@StringRes textId: Int, phone: String): Spanned =
        spannedDescriptionPhone(requireContext(), textId, phone)

    fun getPhoneLongClickListener(context: Context, phone: String): View.OnLongClickListener =
        phoneLongClickListener(context, phone)

    fun getPhoneClickListener(phone: String): View.OnClickListener = phoneClickListener(phone)
}
