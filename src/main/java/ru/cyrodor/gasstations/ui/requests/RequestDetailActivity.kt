/*
 * Shows one request from the older API, which arrives as a parcelable extra. If the extra is
 * missing the activity finishes at once. Otherwise it fills the static fields from the request and
 * asks RequestDetailViewModel for the linked gas station or spring and for the attachments by
 * request id. The view model answers through callbacks, which the activity installs before it
 * calls updateData. These callbacks toggle the progress bar, the error text and the horizontal
 * photo strip, and tapping a photo opens its full file URL through gotoPath.
 */
package ru.cyrodor.gasstations.ui.requests

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticSupportCallFrom
import ru.cyrodor.gasstations.databinding.ActivityRequestDetailBinding
import ru.cyrodor.gasstations.models.request.RequestObjectType
import ru.cyrodor.gasstations.models.request.RequestOld
import ru.cyrodor.gasstations.models.request.RequestStatusOld
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.requests.adapters.RequestsDetailAttachmentsAdapter
import ru.cyrodor.gasstations.ui.requests.viewModels.RequestDetailViewModel
import ru.cyrodor.gasstations.utilities.supportCall

/**
 * Details of a request from the older requests API: its text, object, status, the operator's
 * answer and the attached photos.
 */
class RequestDetailActivity : SuperActivity() {

    private lateinit var binding: ActivityRequestDetailBinding
    private val viewModel: RequestDetailViewModel by viewModels()
    private lateinit var attachmentsAdapter: RequestsDetailAttachmentsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // IntentCompat returns null when the extra is absent or is not a RequestOld, which the
        // check below handles.
        val request = IntentCompat.getParcelableExtra(intent, EXTRA_REQUEST, RequestOld::class.java)
        if (request == null) {
            // With no request there is nothing to show, and returning here also skips all listener
            // and view model setup below.
            finish()
            return
        }

        binding.requestDetailCloseButton.setOnClickListener { finish() }
        binding.requestDetailSupportButton.setOnClickListener {
            supportCall(this, AnalyticSupportCallFrom.REQUEST_OBJECT)
        }

        attachmentsAdapter = RequestsDetailAttachmentsAdapter(this)
        binding.requestDetailAttachmentsRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.requestDetailAttachmentsRecyclerView.adapter = attachmentsAdapter
        // The adapter passes the tapped index and its list. An out-of-range index gives a null
        // path through getOrNull, and a null result from getFullFileUrl opens nothing.
        attachmentsAdapter.onAttachmentClicked = { index, attachments ->
            ApiFactory.getFullFileUrl(attachments.getOrNull(index)?.path)?.let { gotoPath(it) }
        }

        // The request is rendered before the attachment callbacks are set, and showRequest may
        // already start object lookups in the view model.
        showRequest(request)

        // An empty list keeps the whole photo block hidden, so a request without attachments shows
        // neither the strip nor the error.
        viewModel.updateAttachmentsSuccess = { attachments ->
            binding.requestDetailAttachmentsProgressBar.visibility = View.GONE
            binding.requestDetailAttachmentsErrorTextView.visibility = View.GONE
            binding.requestDetailAttachmentsLayout.visibility = if (attachments.isEmpty()) View.GONE else View.VISIBLE
            attachmentsAdapter.setAttachments(attachments)
        }
        viewModel.updateAttachmentsError = {
            binding.requestDetailAttachmentsProgressBar.visibility = View.GONE
            binding.requestDetailAttachmentsErrorTextView.visibility = View.VISIBLE
        }
        // The spinner is shown before the load starts, and both callbacks hide it again.
        binding.requestDetailAttachmentsProgressBar.visibility = View.VISIBLE
        viewModel.updateData(request.id)
    }

    private fun showRequest(request: RequestOld) = with(binding) {
        // One formatter serves both the created and the closed date: the day without a leading
        // zero, the full month name in the device language, a four-digit year and 24-hour time.
        val dateFormat = SimpleDateFormat("d MMMM yyyy HH:mm", Locale.getDefault())
        requestDetailSerialNumberTextView.text = request.serialNumber
        requestDetailCreatedDateTextView.text = dateFormat.format(request.createdDate)
        requestDetailRequestTypeTextView.text = request.typeTitle
        requestDetailRequestTextTextView.text = request.text
        requestDetailStatusCardViewTextView.text = request.statusTitle
        // Only CLOSED gets the closed icon; every other status shows the created icon.
        requestDetailStatusCardViewImageView.setImageResource(
            if (request.status == RequestStatusOld.CLOSED) R.drawable.request_detail_closed else R.drawable.request_detail_created
        )

        val response = request.operatorResponse
        // A null, empty or whitespace-only answer hides the answer block, though its text and date
        // are still assigned.
        requestDetailResponseBackgroundView.visibility = if (response.isNullOrBlank()) View.GONE else View.VISIBLE
        requestDetailResponseTextTextView.text = response
        // A null closedDate clears the date text instead of formatting it.
        requestDetailResponseDateTextView.text = request.closedDate?.let { dateFormat.format(it) }

        // The object view is hidden first and shown only inside a lookup callback that receives a
        // non-null object. A missing id, another object type or a null lookup result therefore
        // leaves it hidden.
        requestDetailObjectView.visibility = View.GONE
        // return@with leaves showRequest early when the request has no object id.
        val objectId = request.objectId ?: return@with
        when (request.objectType) {
            RequestObjectType.GAS_STATION -> viewModel.getGasStationById(objectId) { gasStationFull ->
                gasStationFull ?: return@getGasStationById
                requestDetailObjectView.visibility = View.VISIBLE
                // The title puts the station number, turned into a string, into gas_station_title.
                // Only the first photo, if there is one, is passed.
                requestDetailObjectView.setRequestObjectData(
                    getString(R.string.gas_station_title, gasStationFull.gasStation.number.toString()),
                    gasStationFull.gasStation.address,
                    gasStationFull.photos.firstOrNull()?.photo
                )
            }
            RequestObjectType.SPRING -> viewModel.getSpringById(objectId) { springFull ->
                springFull ?: return@getSpringById
                requestDetailObjectView.visibility = View.VISIBLE
                requestDetailObjectView.setRequestObjectData(
                    getString(R.string.spring_title, springFull.spring.title),
                    springFull.spring.address,
                    springFull.photos.firstOrNull()?.photo
                )
            }
            else -> Unit
        }
    }

    companion object {
        const val EXTRA_REQUEST = "request"
    }
}
