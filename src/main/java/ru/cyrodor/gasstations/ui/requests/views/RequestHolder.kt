/*
 * Binds one request row from either the current Request model or RequestOld. Both overloads fill
 * the same views in the same order: the id and type line, the formatted date optionally joined
 * with the object name, the status icon, and the divider. The row keeps the bound request id, so a
 * tap on the content layout hands that id to onClicked. Each setRequest call overwrites every view
 * it touches, so recycled rows keep no leftover state.
 */
package ru.cyrodor.gasstations.ui.requests.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.models.request.RequestObjectType
import ru.cyrodor.gasstations.models.request.RequestOld
import ru.cyrodor.gasstations.models.request.RequestStatus
import ru.cyrodor.gasstations.models.request.RequestStatusOld

class RequestHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.requests_request, parent, false)) {

    var onClicked: ((String) -> Unit)? = null

    /**
     * This is the context of the parent RecyclerView, captured at construction and used only to
     * read string resources.
     */
    private val parentContext: Context = parent.context

    private var contentLayout: ConstraintLayout
    private var requestIdTypeTextView: TextView
    private var datePlaceTextView: TextView
    private var statusIconView: View

    private var divider: View

    private var requestId: String? = null

    init {
        contentLayout = itemView.findViewById(R.id.requests_request_content_layout)
        contentLayout.setOnClickListener {
            // Taps before the first setRequest, while requestId is still null, invoke nothing.
            requestId?.let { id ->
                onClicked?.invoke(id)
            }
        }
        requestIdTypeTextView = itemView.findViewById(R.id.requests_request_object_request_id_type)
        datePlaceTextView = itemView.findViewById(R.id.requests_request_object_request_date_place)
        statusIconView = itemView.findViewById(R.id.requests_request_status_iconView)

        divider = itemView.findViewById(R.id.requests_request_divider)
    }

    fun setRequest(request: Request, isLastItem: Boolean) {
        // The id is stored first so that the click listener reports the id of whatever request was
        // bound last.
        requestId = request.id
        requestIdTypeTextView.text = parentContext.resources.getString(
            R.string.requests_id_and_type,
            request.serialNumber,
            request.typeTitle
        )
        // The pattern gives the day, the full month name, a four-digit year and 24-hour time in
        // the device locale, and the whole result is then lowercased in that same locale.
        var datePlaceString = SimpleDateFormat(
            "d MMMM yyyy HH:mm", Locale.getDefault()
        ).format(request.createdDate).lowercase(
            Locale.getDefault()
        )
        val objectType = request.objectType
        val objectName = request.objectInfo
        // The object name is appended through a type-specific string only when both the type and
        // the name are non-null. Any other type, or a missing value, shows the date alone.
        datePlaceTextView.text =
            if (objectType != null && objectName != null) when (objectType) {
                RequestObjectType.GAS_STATION -> parentContext.resources.getString(
                    R.string.requests_date_and_gas_station,
                    datePlaceString,
                    objectName
                )
                RequestObjectType.SPRING -> parentContext.resources.getString(
                    R.string.requests_date_and_spring,
                    datePlaceString,
                    objectName
                )
                RequestObjectType.ECOLOGY -> parentContext.resources.getString(
                    R.string.requests_date_and_ecology,
                    datePlaceString,
                    objectName
                )
                else -> datePlaceString
            } else datePlaceString
        // Every open state from CREATED through SOLUTION_PROPOSED shares one icon, and CLOSED and
        // UNKNOWN share the closed icon. The when has no else branch, so any new RequestStatus
        // value must be mapped here before this compiles.
        statusIconView.setBackgroundResource(
            when (request.status) {
                RequestStatus.CREATED,
                RequestStatus.PROCESSING,
                RequestStatus.INFO_REQUESTED,
                RequestStatus.SOLUTION_PROPOSED -> R.drawable.request_status_created
                RequestStatus.CLOSED -> R.drawable.request_status_closed
                RequestStatus.UNKNOWN -> R.drawable.request_status_closed
            }
        )
        // The last row hides its divider with GONE, so no line is drawn below the final item.
        divider.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }

    /**
     * This mirrors the Request overload for the older model, and only the status mapping differs.
     */
    fun setRequest(request: RequestOld, isLastItem: Boolean) {
        requestId = request.id
        requestIdTypeTextView.text = parentContext.resources.getString(
            R.string.requests_id_and_type,
            request.serialNumber,
            request.typeTitle
        )
        var datePlaceString = SimpleDateFormat(
            "d MMMM yyyy HH:mm", Locale.getDefault()
        ).format(request.createdDate).lowercase(
            Locale.getDefault()
        )
        val objectType = request.objectType
        val objectName = request.objectInfo
        datePlaceTextView.text =
            if (objectType != null && objectName != null) when (objectType) {
                RequestObjectType.GAS_STATION -> parentContext.resources.getString(
                    R.string.requests_date_and_gas_station,
                    datePlaceString,
                    objectName
                )
                RequestObjectType.SPRING -> parentContext.resources.getString(
                    R.string.requests_date_and_spring,
                    datePlaceString,
                    objectName
                )
                RequestObjectType.ECOLOGY -> parentContext.resources.getString(
                    R.string.requests_date_and_ecology,
                    datePlaceString,
                    objectName
                )
                else -> datePlaceString
            } else datePlaceString
        // Only CREATED and PROCESSING get the open icon. Every other RequestStatusOld value falls
        // through the else branch to the closed icon.
        statusIconView.setBackgroundResource(
            when (request.status) {
                RequestStatusOld.CREATED,
                RequestStatusOld.PROCESSING -> R.drawable.request_status_created
                RequestStatusOld.CLOSED -> R.drawable.request_status_closed
                else -> R.drawable.request_status_closed
            }
        )
        divider.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }
}
