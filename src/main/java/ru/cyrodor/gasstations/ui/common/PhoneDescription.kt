package ru.cyrodor.gasstations.ui.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.net.toUri

/**
 * The text with the given id and the phone in its place, the phone in bold.
 */
fun getSpannedDescriptionPhone(context: Context, @StringRes textId: Int, phone: String): Spanned {
    val text = context.getString(textId, phone)
    return SpannableString(text).apply {
        val start = text.indexOf(phone)
        if (start >= 0) setSpan(StyleSpan(Typeface.BOLD), start, start + phone.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * A tap opens the dialer with the phone.
 */
fun getPhoneClickListener(phone: String) = View.OnClickListener { view ->
    view.context.startActivity(Intent(Intent.ACTION_DIAL, "tel:$phone".toUri()))
}

/**
 * A long press copies the phone to the clipboard.
 */
fun getPhoneLongClickListener(context: Context, phone: String) = View.OnLongClickListener {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, phone))
    Toast.makeText(context, phone, Toast.LENGTH_SHORT).show()
    true
}
