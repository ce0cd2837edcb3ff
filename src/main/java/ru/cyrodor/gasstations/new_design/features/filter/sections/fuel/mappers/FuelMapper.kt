/*
 * Turns a domain Fuel and a selection flag into a FuelItem.Fuel. The title first loses its "АИ-"
 * prefix, then any "Арктика" text is cut out and moved to the arctic field. The color string is
 * parsed with a -1 fallback, and the taneko label comes from string resources only when isTaneko
 * is true.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.mappers

import android.content.Context
import android.graphics.Color

import androidx.annotation.ColorInt

import ru.cyrodor.gasstations.new_design.domain.fuel.model.Fuel
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models.FuelItem
import ru.cyrodor.gasstations.presentation.R

class FuelMapper(
    private val appContext: Context,
) : ParametrizedDataMapper<Fuel, FuelItem, Boolean> {

    private companion object {
        @Deprecated("Перенесено в r.string.arctic. Будет использоваться, пока не будет разобрана логика фильтров")
        const val ARCTIC = "Арктика"
    }

    /**
     * Matches "АИ" in any case, followed by a hyphen, em dash or en dash with optional whitespace
     * around it.
     */
    private val aiRegex = Regex("(?i)АИ\\s*[-—–]\\s*")
    private val multiSpaceRegex = Regex("\\s{2,}")

    override fun map(
        i: Fuel,
        isSelected: Boolean,
    ): FuelItem {
        // Example: "АИ-95 Арктика" becomes "95 Арктика" after removeAI, then title "95" with
        // arctic set to ARCTIC; the arctic check runs on the already stripped title.
        var title = removeAI(i.title)
        val arcticTag: String? = if (isArctic(title)) {
            title = title.replace(ARCTIC, "", ignoreCase = true).trim()
            ARCTIC
        } else {
            null
        }

        return FuelItem.Fuel(
            id = i.id.toString(),
            color = i.color.parseColor(),
            title = title,
            arctic = arcticTag,
            taneko = i.isTaneko.let {
                when (it) {
                    true -> appContext.getString(R.string.taneko)
                    else -> null
                }
            },
            isSelected = isSelected,
        )
    }

    @ColorInt
    private fun String.parseColor(): Int {
        return runCatching { Color.parseColor(this) }.getOrDefault(-1)
    }

    private fun removeAI(title: String): String {
        // убираем "АИ-" и чистим двойной пробел
        val step1 = aiRegex.replace(title, "")
        return multiSpaceRegex.replace(step1, " ").trim()
    }

    private fun isArctic(title: String): Boolean {
        return title.indexOf(ARCTIC, ignoreCase = true) != -1
    }
}
