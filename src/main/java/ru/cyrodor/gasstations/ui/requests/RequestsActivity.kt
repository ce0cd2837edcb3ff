/*
 * Lists the user's support requests and opens RequestChatActivity with the tapped request as a
 * parcelable extra. The header button and the empty-state button both lead to request creation.
 * The view model reports through two callbacks set once in onCreate. onStart shows the loading
 * layout and calls updateData, so the list reloads each time the screen becomes visible again, for
 * example after coming back from a chat.
 */
package ru.cyrodor.gasstations.ui.requests

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.cyrodor.gasstations.databinding.ActivityRequestsBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.requests.adapters.RequestsAdapter
import ru.cyrodor.gasstations.ui.requests.viewModels.RequestsViewModel

/**
 * The user's support requests of the last three years; a request opens its chat.
 */
class RequestsActivity : SuperActivity() {

    private lateinit var binding: ActivityRequestsBinding
    private val viewModel: RequestsViewModel by viewModels()
    private val adapter = RequestsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.requestsBackButton.setOnClickListener { finish() }
        binding.requestsNewButton.setOnClickListener { gotoRequestCreate() }
        binding.requestsRecyclerNoDataCreateButton.setOnClickListener { gotoRequestCreate() }
        binding.requestsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.requestsRecyclerView.adapter = adapter
        adapter.onRequestClicked = { request ->
            startActivity(Intent(this, RequestChatActivity::class.java).apply {
                putExtra(RequestChatActivity.EXTRA_REQUEST, request)
            })
        }

        // The adapter is updated before the empty view is toggled. An empty list shows the no-data
        // view with its create button, and a non-empty one hides it.
        viewModel.updateRequestsSuccess = { requests ->
            binding.requestsRecyclerLoadingLayout.visibility = View.GONE
            adapter.setRequests(requests)
            binding.requestsRecyclerNoDataView.visibility = if (requests.isEmpty()) View.VISIBLE else View.GONE
        }
        // On failure the adapter keeps its previous list; only the loading layout is hidden and a
        // decoded message is shown.
        viewModel.updateRequestsError = { error ->
            binding.requestsRecyclerLoadingLayout.visibility = View.GONE
            showError(ErrorDecoder.getMessage(error))
        }
    }

    override fun onStart() {
        super.onStart()
        // The loading layout is made visible before updateData, so the callbacks can hide it
        // however soon they arrive.
        binding.requestsRecyclerLoadingLayout.visibility = View.VISIBLE
        viewModel.updateData()
    }
}
