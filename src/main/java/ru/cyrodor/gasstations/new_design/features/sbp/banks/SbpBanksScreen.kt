/*
 * Binds the bank-selection layout to the MVI contract. Typed text feeds a state flow, and a
 * lifecycle-scoped coroutine debounces it into SearchQuery events. Adapter clicks are sent at once
 * as select or show-all events. render switches the spinner, empty hint and list contents for each
 * state. While onEvent is null, input is dropped.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.banks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.divider.MaterialDividerItemDecoration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.databinding.FragmentSbpBanksBinding
import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank
import ru.cyrodor.gasstations.new_design.features.sbp.banks.Contract.Event
import ru.cyrodor.gasstations.new_design.features.sbp.banks.Contract.Event.SbpBankSelect
import ru.cyrodor.gasstations.new_design.features.sbp.banks.Contract.Event.ShowAllBanksClick
import ru.cyrodor.gasstations.new_design.features.sbp.banks.Contract.State
import ru.cyrodor.gasstations.new_design.features.sbp.banks.adapters.SbpBanksAdapter
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

internal class SbpBanksScreen(
	scope: LifecycleCoroutineScope,
	private val binding: FragmentSbpBanksBinding,
	override var onEvent: ((Contract.Event) -> Unit)?
) : Contract.Screen {
	/**
	 * Seeded with an empty string. As a StateFlow it ignores a value equal to the current one, so
	 * setting the same text again emits nothing.
	 */
	private val searchFlow = MutableStateFlow<String>("")

	init {
		scope.launch {
			// Typing "abc" quickly sends a single SearchQuery("abc") once input has been quiet for
			// 300 ms.
			searchFlow
				.drop(1) // skip initial value
				.debounce(300)
				.collect { query -> onEvent?.invoke(Event.SearchQuery(query)) }
		}
		binding.bankSearchField.apply {
			// The clear icon stays hidden until there is text, and afterTextChanged keeps it in
			// sync.
			isEndIconVisible = false
			setEndIconOnClickListener {
				// Clearing the text runs afterTextChanged, which hides the icon and pushes an
				// empty query.
				editText?.setText("")
			}
			editText?.addTextChangedListener(
				object : TextWatcher {
					override fun beforeTextChanged(
						text: CharSequence?,
						start: Int,
						count: Int,
						after: Int
					) = Unit

					override fun onTextChanged(
						text: CharSequence?,
						start: Int,
						before: Int,
						count: Int
					) = Unit

					override fun afterTextChanged(s: Editable?) {
						isEndIconVisible = !s.isNullOrEmpty()
						searchFlow.value = s?.toString().orEmpty()
					}
				}
			)
		}
		binding.banks.apply {
			clipToOutline = true
			adapter =
				SbpBanksAdapter(
					listener = object : SbpBanksAdapter.Listener {
						override fun onBankClick(bank: SbpBank) {
							onEvent?.invoke(SbpBankSelect(bank))
						}

						override fun onShowAllClick() {
							onEvent?.invoke(ShowAllBanksClick)
						}
					}
				)
			addItemDecoration(
				MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL)
					.apply {
						dividerColor = getColor(R.color.grey_base)
						dividerInsetStart = 0
						dividerInsetEnd = 0
						// No divider is drawn under the last row.
						isLastItemDecorated = false
					}
			)
		}

		// The bottom margin is the system-bar inset plus 16 dp, so a 48 px bar gives 48 px + 16
		// dp.
		ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
			val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			binding.banks.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				bottomMargin = bars.bottom + 16.dpToPx
			}
			insets
		}
	}

	override val view: View
		get() = binding.root

	override fun render(state: State) {
		when (state) {
			State.Initial -> Unit
			// Loading only shows the spinner. The list and hint keep what they showed before.
			State.Loading -> { binding.includedProgressIndicator.progressIndicator.visibility = View.VISIBLE }
			State.Error -> { binding.includedProgressIndicator.progressIndicator.visibility = View.GONE }
			// Empty clears the list before showing the hint, so old rows do not remain on screen.
			State.Empty -> {
				binding.includedProgressIndicator.progressIndicator.visibility = View.GONE
				(binding.banks.adapter as SbpBanksAdapter).submitList(emptyList())
				binding.emptyHint.visibility = View.VISIBLE
			}
			is State.Content -> {
				// Content hides any hint left by Empty and gives the new items to the adapter.
				binding.includedProgressIndicator.progressIndicator.visibility = View.GONE
				binding.emptyHint.visibility = View.GONE
				(binding.banks.adapter as SbpBanksAdapter).submitList(state.banks)
			}
		}
	}
}
