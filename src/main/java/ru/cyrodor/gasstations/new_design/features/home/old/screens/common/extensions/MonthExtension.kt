/*
 * Gets a month's name from a string array indexed by the enum ordinal, so both arrays must list
 * months in Month's order.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.content.Context

import ru.cyrodor.gasstations.new_design.domain.common.date.Month
import ru.cyrodor.gasstations.presentation.R

fun Month.title(context: Context, inPrepositional: Boolean = false): String =
    context.resources.getStringArray(
        if (inPrepositional) R.array.months_in_prepositional else R.array.months
    )[ordinal]
