/*
 * Parcelable screen data for CommonSuccessActivity, passed inside an Intent; by default the bottom
 * button is GONE and its action is FINISH.
 */
package ru.cyrodor.gasstations.ui

import android.os.Parcelable
import android.view.View
import kotlinx.android.parcel.Parcelize
import ru.cyrodor.gasstations.R

@Parcelize
data class CommonSuccess(
	val titleText: String,
	val descriptionText: String,
	val bottomButtonText: String? = null,
	val bottomButtonVisibility: Int = View.GONE,
	val imageBackgroundResource: Int = R.drawable.common_success,
	val bottomAction: CommonSuccessBottomAction = CommonSuccessBottomAction.FINISH,
) : Parcelable
