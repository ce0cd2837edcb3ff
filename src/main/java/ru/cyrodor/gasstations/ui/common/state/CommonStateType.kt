/*
 * Pairs each result kind with the drawable id that the image getter returns for it through an
 * exhaustive when.
 */
package ru.cyrodor.gasstations.ui.common.state

import ru.cyrodor.gasstations.R

enum class CommonStateType {
    SUCCESS, FAILURE;

    val image: Int
        get() {
            return when (this) {
                SUCCESS -> R.drawable.common_success
                FAILURE -> R.drawable.common_failure
            }
        }
}
