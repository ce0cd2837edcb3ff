/*
 * Renders instruction content into the bottom sheet's views and reports close clicks. The
 * constructor wires the close button and inset handling once. render then sets the title and
 * replaces the instructions text with a styled string from buildText. onEvent is a var the owner
 * can swap; while it is null, close clicks do nothing.
 */
package ru.cyrodor.gasstations.new_design.features.instruction

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import ru.cyrodor.gasstations.databinding.FragmentInstructionsBinding
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.utils.text.bulletSpanCompat
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.utils.text.lineHeightSpanCompat
import ru.cyrodor.gasstations.new_design.features.instruction.Contract.Event
import ru.cyrodor.gasstations.new_design.features.instruction.Contract.State
import ru.cyrodor.gasstations.new_design.features.instruction.models.InstructionContent
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx

class InstructionsScreen(
    private val binding: FragmentInstructionsBinding,
    override var onEvent: ((Event) -> Unit)?,
) : Contract.Screen {

    /**
     * Spacer line heights: dp10 goes between a title and its items and between items, and dp15
     * goes between sections.
     */
    private val dp10 = 10.dpToPx
    private val dp15 = 15.dpToPx

    override val view: View
        get() = binding.root

    init {
        // Children are drawn only inside the root's outline shape.
        binding.root.clipToOutline = true
        binding.close.setOnClickListener {
            onEvent?.invoke(Event.CloseClick)
        }

        // Sets the container's bottom padding to the system bars' bottom inset so the last lines
        // stay visible above the navigation bar. The other padding sides are kept, and the insets
        // are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { view, insets ->
            val navBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navBar.bottom)
            insets
        }
    }

    override fun render(state: State) {
        binding.title.text = state.content.title
        binding.instructions.text = buildText(state.content)
    }

    /**
     * Builds one text in which each spacer is a lone newline whose height comes from a line-height
     * span. For example, two sections where the second has title T and items A and B give: the
     * first section's lines, a 15dp spacer, bold T, a 10dp spacer, bullet A, a 10dp spacer, then
     * bullet B. No spacer follows a section's last item.
     */
    private fun buildText(content: InstructionContent): SpannedString {
        val bulletRadius = 4.dpToPx
        val bulletGap = 15.dpToPx
        return SpannableStringBuilder().apply {
            val context = view.context
            content.sections.forEachIndexed { index, section ->
                if (index > 0) {
                    val start = length
                    append('\n')
                    setSpan(
                        lineHeightSpanCompat(dp15),
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                }

                // A section without a title starts directly with its items.
                section.title?.let { title ->
                    val start = length
                    append(title)
                    append('\n')
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                    )

                    val spanStart = length
                    append('\n')
                    setSpan(
                        lineHeightSpanCompat(dp10),
                        spanStart,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                }

                section.items.forEachIndexed { index, item ->
                    val start = length
                    append(item)
                    append('\n')
                    // The span covers the item and its trailing newline, so each item is one
                    // bulleted paragraph in the green base color.
                    setSpan(
                        bulletSpanCompat(
                            gapWidth = bulletGap,
                            bulletColor = ContextCompat.getColor(context, R.color.green_base),
                            bulletRadius = bulletRadius,
                        ),
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                    )

                    if (index != section.items.lastIndex) {
                        val spanStart = length
                        append('\n')
                        setSpan(
                            lineHeightSpanCompat(dp10),
                            spanStart,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
            }
        }.let(::SpannedString)
    }
}
