/*
 * Maps each InstructionStep to the resources and layout values an instruction screen needs: string
 * ids for text and buttons, background and extra drawables, a guideline fraction, an alpha, map
 * visibility, a scale type and a ConstraintSet for the top image. The when expressions without
 * else name every step, so a new step must be added to each of them before the code compiles,
 * while those with else quietly give the default.
 */
package ru.cyrodor.gasstations.extensions

import android.content.Context
import android.util.DisplayMetrics
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentInstructionBinding
import ru.cyrodor.gasstations.models.instruction.InstructionStep

fun InstructionStep.descriptionTextId(shouldShowRequestPermissionRationale: Boolean): Int =
    when (this) {
        InstructionStep.Map -> R.string.instruction_step_1
        InstructionStep.ChoiceGasStation -> R.string.instruction_step_2
        InstructionStep.ChoiceFuelType -> R.string.instruction_step_3
        InstructionStep.PaymentMethod -> R.string.instruction_step_4
        InstructionStep.PouringProgress -> R.string.instruction_step_5
        // The permission-rationale flag switches the geolocation text: true gives step_7 and false
        // gives step_6.
        InstructionStep.GeolocationRequest -> {
            if (shouldShowRequestPermissionRationale) {
                R.string.instruction_step_7
            } else {
                R.string.instruction_step_6
            }
        }
    }

fun InstructionStep.nextButtonTextId(segmentCount: Int , shouldShowRequestPermissionRationale: Boolean): Int =
    when (this) {
        // PouringProgress shows the understand label only when segmentCount is exactly 5; any
        // other count, e.g. 4 or 6, shows next.
        InstructionStep.PouringProgress -> {
            if (segmentCount == 5) {
                R.string.instruction_button_understand
            } else {
                R.string.instruction_button_next
            }
        }

        // With the rationale flag set the button offers to go to settings, and otherwise it shows
        // understand; every other step shows next.
        InstructionStep.GeolocationRequest -> {
            if (shouldShowRequestPermissionRationale) {
                R.string.instruction_button_goto_settings
            } else {
                R.string.instruction_button_understand
            }
        }

        else -> R.string.instruction_button_next
    }

val InstructionStep.imageBackgroundId: Int
    get() = when (this) {
        // Map and ChoiceGasStation share the step_1 background, and no step references
        // instruction_background_step_2.
        InstructionStep.Map -> R.drawable.instruction_background_step_1
        InstructionStep.ChoiceGasStation -> R.drawable.instruction_background_step_1
        InstructionStep.ChoiceFuelType -> R.drawable.instruction_background_step_3
        InstructionStep.PaymentMethod -> R.drawable.instruction_background_step_4
        InstructionStep.PouringProgress -> R.drawable.instruction_background_step_5
        InstructionStep.GeolocationRequest -> R.drawable.instruction_background_step_6
    }

val InstructionStep.percentageGuideline: Float
    get() = when (this) {
        // Each step gets a fraction between 0.30 and 0.55.
        InstructionStep.Map -> 0.30f
        InstructionStep.ChoiceGasStation -> 0.40f
        InstructionStep.ChoiceFuelType -> 0.40f
        InstructionStep.PaymentMethod -> 0.30f
        InstructionStep.PouringProgress -> 0.55f
        InstructionStep.GeolocationRequest -> 0.40f
    }

val InstructionStep.setAlpha: Float
    get() = when (this) {
        // Only the two map steps are drawn at 0.7; all others are fully opaque.
        InstructionStep.Map -> 0.7f
        InstructionStep.ChoiceGasStation -> 0.7f
        InstructionStep.ChoiceFuelType -> 1.0f
        InstructionStep.PaymentMethod -> 1.0f
        InstructionStep.PouringProgress -> 1.0f
        InstructionStep.GeolocationRequest -> 1.0f
    }

val InstructionStep.imageUnderButtonId: Int?
    get() = when (this) {
        InstructionStep.Map -> R.drawable.instruction_image_near_gas_station
        InstructionStep.ChoiceGasStation -> R.drawable.instruction_image_start_refueling
        InstructionStep.ChoiceFuelType -> null
        InstructionStep.PaymentMethod -> R.drawable.instruction_payment_type
        InstructionStep.PouringProgress -> null
        InstructionStep.GeolocationRequest -> null
    }

/**
 * null means no image. Across this property and imageUnderButtonId each step has at most one
 * non-null id, and GeolocationRequest has none.
 */
val InstructionStep.imageTopButtonId: Int?
    get() = when (this) {
        InstructionStep.Map -> null
        InstructionStep.ChoiceGasStation -> null
        InstructionStep.ChoiceFuelType -> R.drawable.instruction_choice_column
        InstructionStep.PaymentMethod -> null
        InstructionStep.PouringProgress -> R.drawable.instruction_progress
        InstructionStep.GeolocationRequest -> null
    }

/**
 * True only for the steps that also get alpha 0.7 and the step_1 background.
 */
val InstructionStep.isMapVisible: Boolean
    get() = when (this) {
        InstructionStep.Map -> true
        InstructionStep.ChoiceGasStation -> true
        InstructionStep.ChoiceFuelType -> false
        InstructionStep.PaymentMethod -> false
        InstructionStep.PouringProgress -> false
        InstructionStep.GeolocationRequest -> false
    }

fun InstructionStep.getConstraintSetForTopImage(context: Context, binding: FragmentInstructionBinding): ConstraintSet =
    ConstraintSet().apply {
        // clone copies the root ConstraintLayout's current constraints, so only the top image's
        // ratio differs from the inflated layout; the set has no effect until the caller applies
        // it.
        clone(binding.root)
        when(this@getConstraintSetForTopImage) {
            InstructionStep.ChoiceFuelType -> {

                // The "H," prefix makes ConstraintLayout derive the height from the width using
                // width:height. Densities not listed fall back to the low/medium ratio, and every
                // other step gets a square 1:1 image.
                val ratio = when (context.resources.displayMetrics.densityDpi) {
                    DisplayMetrics.DENSITY_LOW -> "H,359:86"
                    DisplayMetrics.DENSITY_MEDIUM -> "H,359:86"
                    DisplayMetrics.DENSITY_HIGH -> "H,539:129"
                    DisplayMetrics.DENSITY_XHIGH -> "H,718:172"
                    DisplayMetrics.DENSITY_XXHIGH -> "H,1077:258"
                    DisplayMetrics.DENSITY_XXXHIGH -> "H,1436:344"
                    else -> "H,359:86"
                }

                setDimensionRatio(binding.instructionTopImage.id, ratio)
            }

            else -> setDimensionRatio(binding.instructionTopImage.id, "1:1")
        }
    }

fun InstructionStep.getScaleTypeForUnderImage(): ImageView.ScaleType {
    val current = this
    return when(current) {
        InstructionStep.Map -> ImageView.ScaleType.FIT_CENTER
        // FIT_XY stretches the image to fill both dimensions without keeping its aspect ratio, and
        // only ChoiceGasStation uses it.
        InstructionStep.ChoiceGasStation -> ImageView.ScaleType.FIT_XY
        else -> ImageView.ScaleType.FIT_CENTER
    }
}
