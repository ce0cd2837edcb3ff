/*
 * Runs the support chat for one Request passed as a parcelable extra, and finishes at once if the
 * extra is missing. The activity builds RequestChatViewModel with that request and then only binds
 * views. Adapter callbacks for attachments, votes and failed items go to the view model or to
 * RequestChatBottomSheetFragment, while the send button and image picker feed the view model.
 * LiveData observers render the messages, the request header, input visibility and loading errors.
 */
package ru.cyrodor.gasstations.ui.requests

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.databinding.ActivityRequestChatBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.requests.chat.RequestChatBottomSheetFragment
import ru.cyrodor.gasstations.ui.requests.chat.RequestChatItemDecorator
import ru.cyrodor.gasstations.ui.requests.chat.adapters.RequestChatMessageAdapter
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageLoadingState
import ru.cyrodor.gasstations.ui.requests.chat.viewModels.RequestChatViewModel

/**
 * Chat with the support service about one request: messages, photos, and the vote on a proposed
 * solution.
 */
class RequestChatActivity : SuperActivity() {

    private lateinit var binding: ActivityRequestChatBinding
    private lateinit var viewModel: RequestChatViewModel

    /**
     * The launcher is registered as a property because result launchers must be registered before
     * the activity starts. A cancelled pick gives null and adds nothing.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.addAttachment(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = IntentCompat.getParcelableExtra(intent, EXTRA_REQUEST, Request::class.java)
        if (request == null) {
            finish()
            // Returning right after finish skips the rest of setup, so viewModel and binding stay
            // uninitialized on this path.
            return
        }
        // Created here with its request, so the bottom sheet's activityViewModels() finds it.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory { initializer { RequestChatViewModel(request) } }
        )[RequestChatViewModel::class.java]

        binding = ActivityRequestChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A failed message or a failed vote opens the bottom sheet by its id. Tapping an
        // attachment opens its uri only when that image has loaded; an out-of-range index or any
        // other state is ignored.
        val adapter = RequestChatMessageAdapter(
            onMessageErrorClick = { id ->
                RequestChatBottomSheetFragment.createMessageInstance(id).show(supportFragmentManager, null)
            },
            onAttachmentClick = { index, images ->
                (images.getOrNull(index)?.state as? RequestChatImageLoadingState.Success)?.let { gotoUri(it.uri) }
            },
            onAttachmentErrorClick = { viewModel.onImageErrorClick(it) },
            onVoteClick = { id, voteState -> viewModel.onVoteClick(id, voteState) },
            onVoteErrorClick = { id ->
                RequestChatBottomSheetFragment.createVoteInstance(id).show(supportFragmentManager, null)
            }
        )
        // stackFromEnd keeps a short chat pinned to the bottom of the list.
        binding.activityRequestChatRecyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.activityRequestChatRecyclerView.addItemDecoration(RequestChatItemDecorator())
        binding.activityRequestChatRecyclerView.adapter = adapter

        binding.activityRequestChatBackButton.setOnClickListener { finish() }
        binding.activityRequestChatAddAttachmentLayout.setOnClickListener { pickImage.launch("image/*") }
        binding.activityRequestChatSendMessageCardView.setOnClickListener {
            viewModel.sendMessage(binding.activityRequestChatEditText.text?.toString())
            // The field is cleared as soon as the text is handed to the view model, before any
            // result of sending is known.
            binding.activityRequestChatEditText.text = null
        }

        viewModel.allMessages.observe(this) { messages ->
            adapter.submitList(messages) {
                // The scroll runs in submitList's commit callback, after the diff is applied, so
                // the last index already exists in the list. An empty list skips it.
                if (messages.isNotEmpty()) binding.activityRequestChatRecyclerView.scrollToPosition(messages.lastIndex)
            }
        }
        viewModel.requestData.observe(this) { data ->
            binding.activityRequestChatTitleTextView.text = data.typeTitle
            binding.activityRequestChatStatusTextView.text = data.statusTitle
            // The pattern gives the day, the full month name and a four-digit year in the device
            // language.
            binding.activityRequestChatDateTextView.text =
                SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(data.createdDate)
        }
        viewModel.hideEditText.observe(this) { hide ->
            binding.activityRequestChatBottomConstraintLayout.visibility = if (hide) View.GONE else View.VISIBLE
        }
        viewModel.remoteMessagesLoadingState.observe(this) { state ->
            binding.activityRequestChatProgressLayout.visibility =
                if (state is LoadingDataState.IsLoading) View.VISIBLE else View.GONE
            if (state is LoadingDataState.Error && !state.isObserved) {
                // The observed flag stops a redelivered error state from being shown twice.
                state.isObserved = true
                showError(ErrorDecoder.getMessage(state.error))
            }
        }
    }

    companion object {
        const val EXTRA_REQUEST = "request"
    }
}
