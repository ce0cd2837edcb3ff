/*
 * Loads the app's Ubuntu typefaces in regular, medium and bold weights from font resources; each
 * may return null, as ResourcesCompat.getFont does.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import ru.cyrodor.gasstations.R

fun getFontUbuntu(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.ubuntu)

fun getFontUbuntuMedium(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.ubuntu_medium)

fun getFontUbuntuBold(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.ubuntu_bold)
