/*
 * Builds and submits a support request. onCreate restores an optional RequestObject from a JSON
 * extra, wires the type picker, text counter and attachment list, and sets the view model
 * callbacks. Data loads only when Core reports the user authorized. Otherwise a LoginFragment is
 * embedded, and onAuthSuccess later removes it and loads. send checks that a type is chosen and
 * the text is not blank before calling createRequest, and on success a CommonStateActivity opens
 * while this screen closes.
 */
package ru.cyrodor.gasstations.ui.requests

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.JsonConverter
import ru.cyrodor.gasstations.databinding.ActivityRequestCreateBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.request.RequestCreate
import ru.cyrodor.gasstations.models.request.RequestObject
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.auth.fragments.LoginFragment
import ru.cyrodor.gasstations.ui.common.state.CommonState
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.common.state.CommonStateBottomAction
import ru.cyrodor.gasstations.ui.common.state.CommonStateType
import ru.cyrodor.gasstations.ui.other.listeners.LoginListener
import ru.cyrodor.gasstations.ui.requests.adapters.RequestsCreateAttachmentsAdapter
import ru.cyrodor.gasstations.ui.requests.viewModels.RequestCreateViewModel

/**
 * A new support request: its type, text, photos and, when started from a map card, the object
 * it is about (extra `requestObjectJson`). Asks to log in first when the user is not authorized.
 */
class RequestCreateActivity : SuperActivity(), LoginListener {

    private lateinit var binding: ActivityRequestCreateBinding
    private val viewModel: RequestCreateViewModel by viewModels()
    /**
     * lateinit because the adapter is created in onCreate with this activity. The pickImage
     * callback only uses it after that.
     */
    private lateinit var attachmentsAdapter: RequestsCreateAttachmentsAdapter

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        viewModel.addAttachment(uri)
        // The view model keeps the attachment list, and the adapter receives the whole list again
        // after every change.
        attachmentsAdapter.setAttachments(viewModel.attachments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The object is read again in every onCreate, which replaces whatever the view model held.
        viewModel.requestObject = JsonConverter.tryToConvertFromJson<RequestObject>(intent.getStringExtra("requestObjectJson"))
        showRequestObject()

        binding.requestCreateCloseButton.setOnClickListener { finish() }
        binding.requestCreateRequestTypeCardView.setOnClickListener { showRequestTypePicker() }
        binding.requestCreateTextEditText.addTextChangedListener { text ->
            binding.requestCreateSymbolsTextView.text = (text?.length ?: 0).toString()
        }

        attachmentsAdapter = RequestsCreateAttachmentsAdapter(this)
        binding.requestCreateAttachmentsRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.requestCreateAttachmentsRecyclerView.adapter = attachmentsAdapter
        attachmentsAdapter.onAttachmentCreateClicked = { pickImage.launch("image/*") }
        // Deleting passes the position to the view model and redraws from its list, so the adapter
        // and view model stay in step.
        attachmentsAdapter.onAttachmentDeleteClicked = { index ->
            viewModel.removeAttachment(index)
            attachmentsAdapter.setAttachments(viewModel.attachments)
        }
        // The first fill shows any attachments the view model kept, for example across rotation.
        attachmentsAdapter.setAttachments(viewModel.attachments)

        binding.requestCreateSendButton.setOnClickListener { send() }

        // Both outcomes of loading the types hide the progress bar that loadData showed.
        viewModel.updateRequestTypesSuccess = {
            binding.requestCreateProgressBar.visibility = View.GONE
            showSelectedType()
        }
        viewModel.updateRequestTypesError = { error ->
            binding.requestCreateProgressBar.visibility = View.GONE
            showError(ErrorDecoder.getMessage(error))
        }
        // The result screen starts before this one finishes, so the user lands on it.
        viewModel.createRequestSuccess = {
            binding.requestCreateSendButton.stopLoading()
            startActivity(
                CommonStateActivity.createIntent(
                    this,
                    CommonState(
                        titleText = getString(R.string.requests_create_success_title),
                        descriptionText = getString(R.string.requests_create_success_description),
                        stateType = CommonStateType.SUCCESS,
                        bottomAction = CommonStateBottomAction.FINISH
                    )
                )
            )
            finish()
        }
        viewModel.createRequestError = { error ->
            binding.requestCreateSendButton.stopLoading()
            showError(ErrorDecoder.getMessage(error))
        }

        // Authorization is checked once here, and a later login reaches this screen through
        // onAuthSuccess.
        if (Core.isAuthorized.value) {
            loadData()
        } else if (savedInstanceState == null) {
            binding.requestCreateAuthFragment.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction()
                .replace(R.id.request_create_auth_fragment, LoginFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(LoginFragment.analyticAuthFromKey, AnalyticAuthFrom.REQUEST)
                    }
                })
                .commit()
        }
    }

    private fun loadData() {
        binding.requestCreateAuthFragment.visibility = View.GONE
        binding.requestCreateProgressBar.visibility = View.VISIBLE
        viewModel.updateData()
    }

    private fun showRequestObject() {
        val requestObject = viewModel.requestObject
        // The object card is hidden when no object came with the intent.
        binding.requestCreateObjectView.visibility = if (requestObject == null) View.GONE else View.VISIBLE
        requestObject ?: return
        binding.requestCreateObjectView.setRequestObjectData(requestObject.title, requestObject.address, requestObject.photoUrl)
    }

    private fun showSelectedType() {
        // The choose-type prompt shows while nothing is selected.
        binding.requestCreateRequestTypeTextView.text =
            viewModel.selectedRequestType?.title ?: getString(R.string.requests_create_request_type_choose)
    }

    private fun showRequestTypePicker() {
        val types = viewModel.requestTypes
        // With no types loaded, or none returned, the picker does not open.
        if (types.isEmpty()) return
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.requests_create_request_type_choose))
            .setItems(types.map { it.title }.toTypedArray()) { _, which ->
                viewModel.selectedRequestTypeId = types[which].id
                // which is the tapped row. It indexes types directly because the titles were
                // mapped from the same list in the same order.
                showSelectedType()
            }
            .show()
    }

    private fun send() {
        // Validation checks the type first and then the text. Each failure shows one error and
        // stops.
        val typeId = viewModel.selectedRequestTypeId
        if (typeId == null) {
            showError(getString(R.string.requests_create_error_choose_request_type))
            return
        }
        val text = binding.requestCreateTextEditText.text?.toString().orEmpty()
        // isBlank also rejects text made only of spaces or line breaks, such as three spaces.
        if (text.isBlank()) {
            showError(getString(R.string.requests_create_error_input_request_text))
            return
        }
        hideKeyboard()
        // The loading state set here is undone by stopLoading in both create callbacks.
        binding.requestCreateSendButton.startLoading()
        viewModel.createRequest(
            RequestCreate(
                typeId = typeId,
                text = text,
                objectType = viewModel.requestObject?.type,
                objectId = viewModel.requestObject?.id,
                attachmentIds = emptyList()
            )
        )
    }

    override fun onAuthSuccess() {
        // The embedded login fragment is removed, and then loadData hides its container and starts
        // fetching the types.
        supportFragmentManager.findFragmentById(R.id.request_create_auth_fragment)?.let { removeFragment(it) }
        loadData()
    }

    override fun onAuthCancelled() {
        // Cancelling login closes the whole screen.
        finish()
    }

    override fun finish() {
        super.finish()
        // The slide-down animation runs on every close that goes through finish here: the close
        // button, success and cancelled login.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }
}
