/*
 * Shows a pull-to-refresh list of charity entries from CharityMainViewModel, with a shimmer
 * placeholder while loading and a toast for each error. onCreateView binds the views, then calls
 * configureViewModel before configureAdapter. The observers use charityMainAdapter, which is
 * assigned afterwards; this works because LiveData only delivers values once the view lifecycle is
 * started, after onCreateView returns. Data is requested in onStart and on every swipe, and the
 * adapter's callbacks log an analytics event before navigating to the transfer or details screen.
 */
package ru.cyrodor.gasstations.ui.charity.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticCharityDonateOpenFrom
import ru.cyrodor.gasstations.analytics.AnalyticCharityPersonType
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showToast
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.charity.main.adapters.CharityMainAdapter
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementType
import ru.cyrodor.gasstations.ui.charity.main.viewModels.CharityMainViewModel
import ru.cyrodor.gasstations.ui.common.CircleImageButton

class CharityMainFragment : SuperFragment() {

    private val viewModel: CharityMainViewModel by viewModels()

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var charityRecyclerView: RecyclerView

    private lateinit var backButton: CircleImageButton

    private lateinit var shimmerLayout: ShimmerFrameLayout

    private lateinit var charityMainAdapter: CharityMainAdapter

    private lateinit var charityLayoutManager: LinearLayoutManager

    private val spanCount = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.fragment_charity_main, container, false)

        swipeRefreshLayout = root.findViewById(R.id.charity_main_swipeRefreshLayout)

        charityRecyclerView = root.findViewById(R.id.charity_main_recyclerView)

        backButton = root.findViewById(R.id.charity_main_back_button)

        shimmerLayout = root.findViewById(R.id.charity_main_shimmer_layout)

        // Finishes the host activity instead of popping the navigation back stack.
        backButton.setOnClickListener {
            activity?.finish()
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)

        // A swipe runs the same reload as onStart; the spinner is cleared by the isLoading
        // observer, not here.
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.updateData()
        }

        configureViewModel()

        configureAdapter()

        return root
    }

    override fun onStart() {
        super.onStart()
        // Reloads each time the fragment becomes visible, including on return from the transfer or
        // details screens.
        viewModel.updateData()
    }

    private fun configureViewModel() {

        viewModel.getItems().observe(viewLifecycleOwner, {

            // Throws if the view model ever emits a null list.
            it!!

            // Items are shown only once the list contains an active person
            if (it.any { item -> item.type == CharityMainElementType.ACTIVE_PERSON }) {
                // A list with no active person is ignored, so the adapter keeps whatever it showed
                // before, and the background colour only changes once such a list arrives.
                charityMainAdapter.set(it)
                charityRecyclerView.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.color3)
                )
            }
        })

        viewModel.isLoading().observe(viewLifecycleOwner, {
            // The shimmer covers only a first load into an empty adapter; once data is shown, a
            // refresh keeps the list and relies on the swipe spinner.
            shimmerLayout.isVisible = it!! && !charityMainAdapter.hasData
            // The spinner stops whenever loading ends, whether or not it succeeded.
            if (!it) {
                swipeRefreshLayout.isRefreshing = false
            }
        })

        viewModel.getError().asLiveData().observe(viewLifecycleOwner, {
            // A null content result skips the toast.
            it?.getContentIfNotHandled()?.let { useCaseError ->
                showToast(ErrorDecoder.getMessage(useCaseError))
            }
        })
    }

    private fun configureAdapter() {

        charityMainAdapter = CharityMainAdapter()

        // The event is logged with MAIN as its source before navigation, so it is recorded even if
        // navigate throws.
        charityMainAdapter.onDonatePressed = { person ->

            AnalyticsManager.logEvent(AnalyticEvent.CharityDonateOpen(AnalyticCharityDonateOpenFrom.MAIN))

            findNavController().navigate(
                CharityMainFragmentDirections.actionCharityMainFragmentToCharityTransferFragment(
                    person
                )
            )
        }

        // The same isActivePerson flag picks the analytics person type and is passed on to the
        // details screen.
        charityMainAdapter.onDetailsPressed = { person, isActivePerson ->

            AnalyticsManager.logEvent(AnalyticEvent.CharityDetailsClick(AnalyticCharityPersonType.from(isActivePerson)))

            findNavController().navigate(
                CharityMainFragmentDirections.actionCharityMainFragmentToCharityDetailsFragment(
                    person, isActivePerson
                )
            )

        }

        charityLayoutManager = LinearLayoutManager(context)

        charityRecyclerView.layoutManager = charityLayoutManager
        charityRecyclerView.adapter = charityMainAdapter
    }

}
