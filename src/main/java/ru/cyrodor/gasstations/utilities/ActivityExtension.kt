/*
 * Makes the activity's next transition slide up on both entering and exiting.
 */
package ru.cyrodor.gasstations.utilities

import androidx.fragment.app.FragmentActivity
import ru.cyrodor.gasstations.R

fun FragmentActivity.overrideTransitionToPresent(){
    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
}
