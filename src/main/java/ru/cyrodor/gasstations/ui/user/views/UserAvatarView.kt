/*
 * A ConstraintLayout that inflates the avatar layout and shows a name in its text view; setName
 * replaces that text, and null shows nothing.
 */
package ru.cyrodor.gasstations.ui.user.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R

class UserAvatarView : ConstraintLayout {

    private val nameTextView: TextView

    fun setName(name: String?) {
        nameTextView.text = name
    }

    constructor(context: Context, attrs: AttributeSet? = null) :
            super(context, attrs) {
        inflate(context, R.layout.user_avatar, this)

        this.nameTextView = findViewById(R.id.user_avatar_name_textView)
    }
}
