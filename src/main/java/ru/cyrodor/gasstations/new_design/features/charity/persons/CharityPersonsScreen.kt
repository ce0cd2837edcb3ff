/*
 * Wires the charity persons layout to the screen contract. User actions become Contract events:
 * the toolbar back button, pull-to-refresh and the adapter's listener callbacks all report through
 * the onEvent callback. The init block sets up the adapter, the item spacing and the system-bar
 * insets once. render then applies each State: it toggles the shimmer, stops the refresh spinner
 * and submits the list.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import ru.cyrodor.gasstations.databinding.FragmentCharityPersonsBinding
import ru.cyrodor.gasstations.new_design.features.charity.persons.adapters.CharityPersonsAdapter
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonListItem
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.VerticalItemDecoration
import ru.cyrodor.ui.R.color
import ru.cyrodor.ui.common.dpToPx

class CharityPersonsScreen(
    private val binding: FragmentCharityPersonsBinding,
    onEvent: (Contract.Event) -> Unit,
) : Contract.Screen {
    /**
     * A nullable var that each listener reads when it fires, so replacing it redirects events and
     * setting it to null makes them go nowhere.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = onEvent

    override val view: View get() = binding.root

    init {
        binding.toolbar.setNavigationOnClickListener { this.onEvent?.invoke(Contract.Event.BackClick) }

        binding.refresher.setColorSchemeResources(color.green_base)
        binding.refresher.setOnRefreshListener { this.onEvent?.invoke(Contract.Event.Refresh) }

        binding.persons.adapter =
            CharityPersonsAdapter(
                object : CharityPersonsAdapter.Listener {
                    // Opening details on an active item and selecting an archived item both send
                    // the same PersonSelect event. Donate sends only the person's id.
                    override fun onActivePersonDetailsClick(person: PersonListItem) {
                        this@CharityPersonsScreen.onEvent?.invoke(Contract.Event.PersonSelect(person))
                    }

                    override fun onArchivePersonSelect(person: PersonListItem) {
                        this@CharityPersonsScreen.onEvent?.invoke(Contract.Event.PersonSelect(person))
                    }

                    override fun onActivePersonDonateClick(person: PersonListItem) {
                        this@CharityPersonsScreen.onEvent?.invoke(Contract.Event.DonateClick(person.id))
                    }
                },
            )

        binding.persons.addItemDecoration(
            VerticalItemDecoration(bottomMargin = 16.dpToPx, itemMargin = 10.dpToPx),
        )

        // Pushes the toolbar below the status bar and pads the bottom of the list by the
        // navigation bar height. The insets are returned unchanged, so they are not consumed here.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemInsets.top
            }
            binding.persons.updatePadding(bottom = systemInsets.bottom)
            insets
        }
    }

    override fun render(state: Contract.State) {
        binding.shimmer.isVisible = state.isLoading
        // The spinner is turned off only inside consume on the state's SingleEvent, not on every
        // render.
        state.refreshingFinished?.consume {
            binding.refresher.isRefreshing = false
        }
        (binding.persons.adapter as CharityPersonsAdapter).submitList(state.persons)
    }
}
