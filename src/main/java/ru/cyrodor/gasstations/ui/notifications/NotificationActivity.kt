/*
 * Displays push notifications from NotificationViewModel in a vertical list and reloads them on
 * swipe-to-refresh. The activity only wires views: the refresh gesture calls getPushList, the list
 * LiveData feeds the adapter and an empty-state label, and the loading-state LiveData drives the
 * spinner, ends the refresh animation and reports each error once.
 */
package ru.cyrodor.gasstations.ui.notifications

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.databinding.ActivityNotificationBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.notifications.adapters.NotificationAdapter
import ru.cyrodor.gasstations.ui.notifications.viewModels.NotificationViewModel

/**
 * The list of push notifications sent to the user, refreshed by a pull.
 */
class NotificationActivity : SuperActivity() {

    private lateinit var binding: ActivityNotificationBinding
    private val viewModel: NotificationViewModel by viewModels()
    /**
     * Taps on a notification do nothing, because the adapter gets an empty handler.
     */
    private val adapter = NotificationAdapter(onClick = {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.activityNotificationBackButton.setOnClickListener { finish() }
        binding.activityNotificationRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.activityNotificationRecyclerView.adapter = adapter
        binding.activityNotificationSwipeRefreshLayout.setOnRefreshListener { viewModel.getPushList() }

        // Null emissions are ignored, which leaves the previous list and empty label in place.
        viewModel.pushNotificationList.observe(this) { list ->
            list ?: return@observe
            adapter.submitList(list)
            binding.activityNotificationEmptyListTextView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.loadingState.observe(this) { state ->
            val isLoading = state is LoadingDataState.IsLoading
            // The centre progress bar stays hidden while a pull-to-refresh runs, so only one
            // loading indicator shows at a time.
            binding.activityNotificationProgressBar.visibility =
                if (isLoading && !binding.activityNotificationSwipeRefreshLayout.isRefreshing) View.VISIBLE else View.GONE
            // Any state other than loading, success or error alike, stops the refresh spinner.
            if (!isLoading) binding.activityNotificationSwipeRefreshLayout.isRefreshing = false
            if (state is LoadingDataState.Error && !state.isObserved) {
                // The state is marked observed before the error is shown, so a re-delivered state,
                // as after rotation, does not show the same error again.
                state.isObserved = true
                showError(ErrorDecoder.getMessage(state.error))
            }
        }
    }
}
