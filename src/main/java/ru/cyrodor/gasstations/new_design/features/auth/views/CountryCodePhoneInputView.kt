/*
 * Builds a phone-number input as one view: a country-code box on the left joined to a masked phone
 * field. The layout is inflated into this view, and every child lookup depends on that having
 * happened first. Digits typed into the field are formatted by a mask. `setErrorVisible` switches
 * the code box and the phone field between a red error style and the normal grey-and-black style
 * together.
 */
package ru.cyrodor.gasstations.new_design.features.auth.views

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.cyrodor.gasstations.new_design.features.auth.models.CountryUi
import ru.cyrodor.gasstations.new_design.features.auth.models.PhoneNumberCharacteristicsUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDimen
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.textColor
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class CountryCodePhoneInputView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

	/**
	 * Property initializers run in declaration order, so this inflate must come before the other
	 * `findViewById` calls. It attaches the layout to this view, and only then can those calls
	 * find their children.
	 */
	private val codesTextInputLayout: TextInputLayout = inflate(
		context, R.layout.country_code_phone_input_layout, this
	).findViewById(R.id.code_til)
	private val codes: AutoCompleteTextView = findViewById( R.id.codes)
	private val phoneTextInputLayout: TextInputLayout = findViewById(R.id.phone_til)
	val phoneEdit: TextInputEditText = findViewById(R.id.phone_edit)
	private val countryCode: TextView = findViewById( R.id.code_tv)

	/**
	 * The mask watcher writes formatted text into the field, so this value includes the mask's
	 * spaces and dashes.
	 */
	val phoneNumber: String get() = phoneEdit.text.toString()

	var country = CountryUi(
		getString(R.string.login_country_code), "",
		PhoneNumberCharacteristicsUi(
			11,
			"___ ___-__-__"
		)
	)
		private set

	init {
		// Each underscore becomes one digit slot, which gives ten digits in total.
		val slots = UnderscoreDigitSlotsParser().parseSlots("___ ___-__-__")
		// A terminated mask rejects any input beyond its last slot.
		val formatWatcher = MaskFormatWatcher(MaskImpl.createTerminated(slots))
		formatWatcher.installOn(phoneEdit)


		// Only the left corners are rounded so the code box joins the phone field
		val cornerSize = getDimen(
			ru.cyrodor.ui.R.dimen.dp16
		)
		val shape = MaterialShapeDrawable(
			ShapeAppearanceModel()
				.toBuilder()
				.setTopLeftCorner(CornerFamily.ROUNDED, cornerSize)
				.setBottomLeftCorner(CornerFamily.ROUNDED, cornerSize)
				.build()
		).apply {
			// This is the same grey that `setErrorVisible(false)` restores.
			fillColor = getColorStateList(ru.cyrodor.ui.R.color.grey_base_half)
		}
		countryCode.background = shape
	}

	fun setErrorVisible(isVisible: Boolean) {
		val colorId = if (isVisible) ru.cyrodor.ui.R.color.red_base_10 else ru.cyrodor.ui.R.color.grey_base_half
		// Tinting recolors the rounded shape from `init` without replacing it.
		countryCode.backgroundTintList = getColorStateList(colorId)
		phoneTextInputLayout.setBoxBackgroundColorResource(colorId)
		phoneTextInputLayout.apply {
			// The layout's `editText` here is `phoneEdit`. Its text turns red on error and goes
			// back to black otherwise.
			editText?.textColor(if (isVisible) ru.cyrodor.ui.R.color.red_base else ru.cyrodor.ui.R.color.black_base)
		}
	}
}
