/*
 * Shows one list that mixes services and promo offers, built by a view model from two
 * repository-backed use cases and a combiner that is given localized section titles. The view
 * binding is created in onCreateView and cleared in onDestroyView. After the list's adapter gets
 * its click callbacks, view-model state drives the loading, data and empty-placeholder display,
 * and a separate error stream shows toasts. Clicking an offer or a service logs an analytics event
 * and opens a detail screen.
 */
package ru.cyrodor.gasstations.ui.offers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.databinding.FragmentOffersBinding
import ru.cyrodor.gasstations.domain.offer.promo.interactor.GetPromosUseCase
import ru.cyrodor.gasstations.domain.offer.service.interactor.GetServicesUseCase
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showToast
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.ui.offers.adapters.OffersAdapter
import ru.cyrodor.gasstations.ui.offers.model.ServiceUi
import ru.cyrodor.gasstations.ui.offers.viewModels.OffersViewModel
import ru.cyrodor.gasstations.ui.offers.viewModels.OffersViewModelState
import ru.cyrodor.gasstations.ui.services.ServiceDetailsActivity
import ru.cyrodor.gasstations.ui.tabs.TabItemContentFragment

class OffersFragment : TabItemContentFragment() {

    /**
     * The factory lambda runs only if no view model exists yet for this fragment, so the section
     * titles are read once, when the view model is first built.
     */
    private val viewModel: OffersViewModel by viewModels {
        val gsuc = GetServicesUseCase(RepositoryProvider.provideServiceRepository())
        val gpuc = GetPromosUseCase(RepositoryProvider.providePromosRepository())
        val mtciuc = MapToCombinedItemsUseCase(
            getString(R.string.services_title),
            getString(R.string.offers_title)
        )
        OffersViewModel.Factory(gsuc, gpuc, mtciuc)
    }

    private var _binding: FragmentOffersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOffersBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.offersRecyclerView.setNoData(null, getString(R.string.offers_no_data))
        val adapter = OffersAdapter()
        adapter.onServiceClicked = { onClickService(it) }
        adapter.onOfferClicked = { onOfferClicked(it.id) }

        binding.offersRecyclerView.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(adapter)
        }

        observeViewModel(adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeViewModel(adapter: OffersAdapter) {
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, so
        // binding is only touched while it is set.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                OffersViewModelState.IsLoading -> binding.offersRecyclerView.startLoading()
                is OffersViewModelState.Data -> {
                    binding.offersRecyclerView.stopLoading()
                    // An empty list does not reach the adapter, so earlier items stay in it; only
                    // the no-data view is turned on.
                    if (state.items.isNotEmpty()) {
                        adapter.setItems(state.items)
                    }
                    binding.offersRecyclerView.updateNoDataVisibility(state.items.isEmpty())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so toasts appear only while the view is visible; collectLatest drops an
            // unfinished handler when a newer error arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.error.collectLatest {
                    showToast(ErrorDecoder.getMessage(it))
                }
            }
        }
    }

    private fun onOfferClicked(offerId: Int) {
        // A detached fragment returns here before logging or navigating.
        val activity = activity ?: return
        AnalyticsManager.logEvent(AnalyticEvent.OfferDetailsOpen(offerId))
        val intent = Intent(activity, OfferDetailedActivity::class.java).apply {
            // The id is passed under the "offerId" extra key.
            putExtra("offerId", offerId)
        }
        startActivityWithAnimation(intent)
    }

    private fun onClickService(service: ServiceUi) {
        // The event is logged before navigation, without the detached check used in
        // onOfferClicked.
        AnalyticsManager.logEvent(AnalyticEvent.OpenService(service.name))
        ServiceDetailsActivity.startActivity(activity, service.name, service.title)
    }

    private fun startActivityWithAnimation(intent: Intent) {
        activity?.apply {
            startActivity(intent)
            // Runs right after startActivity so the slide-up animations apply to this launch;
            // nothing happens when there is no activity.
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }
}
