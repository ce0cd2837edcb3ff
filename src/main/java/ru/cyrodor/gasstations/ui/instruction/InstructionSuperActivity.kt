/*
 * Gives instruction screens member versions of the phone helpers from ui.common, each passing the
 * activity as the context. The imports are renamed so these members can keep the helpers' names
 * without calling themselves.
 */
package ru.cyrodor.gasstations.ui.instruction

import android.text.Spanned
import android.view.View
import androidx.annotation.StringRes
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.common.getPhoneClickListener as phoneClickListener
import ru.cyrodor.gasstations.ui.common.getPhoneLongClickListener as phoneLongClickListener
import ru.cyrodor.gasstations.ui.common.getSpannedDescriptionPhone as spannedDescriptionPhone

/**
 * Base of the instruction screens that show the support phone in their text.
 */
abstract class InstructionSuperActivity : SuperActivity() {

    fun getSpannedDescriptionPhone(@StringRes textId: Int, phone: String): Spanned =
        spannedDescriptionPhone(this, textId, phone)

    /**
     * The activity serves as the context for the clipboard and the toast.
     */
    fun getPhoneLongClickListener(phone: String): View.OnLongClickListener = phoneLongClickListener(this, phone)

    fun getPhoneClickListener(phone: String): View.OnClickListener = phoneClickListener(phone)
}
