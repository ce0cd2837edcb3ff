/*
 * Shows a bottom-sheet menu of actions for one chat item and passes the user's choice to the
 * activity's RequestChatViewModel. A factory in the companion packs the item kind and the message
 * id into the fragment arguments. onCreateView reads them back, hides the delete row for votes,
 * and wires each button. Retry and delete forward the stored id to the view model and then close
 * the sheet. Cancel only closes it.
 */
package ru.cyrodor.gasstations.ui.requests.chat

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.common.HighlightedButton
import ru.cyrodor.gasstations.ui.requests.chat.viewModels.RequestChatViewModel

/**
 * A fragment placed at the bottom that shows the list of actions.
 * Each action corresponds to one type of action can be taken on selected item.
 * The type of action depends on the initialization.
 *
 * @see createVoteInstance - creates instance of this fragment with actions that can be taken on vote.
 * @see createMessageInstance - creates instance of this fragment with actions that can be taken on message.
 */
class RequestChatBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Both factories go through createInstance, so the kind and the id always travel in the
     * arguments bundle rather than in constructor parameters, which a fragment cannot keep when
     * the framework recreates it.
     */
    companion object {
        private const val typeKey = "typeKey"
        private const val userMessageIdKey = "userMessageIdKey"

        fun createVoteInstance(userMessageId: String) = createInstance(Type.VOTE, userMessageId)

        fun createMessageInstance(userMessageId: String) = createInstance(Type.MESSAGE, userMessageId)

        private fun createInstance(type: Type, userMessageId: String): RequestChatBottomSheetFragment {
            return RequestChatBottomSheetFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(typeKey, type)
                bundle.putString(userMessageIdKey, userMessageId)
                arguments = bundle
            }
        }

        /**
         * The enum is stored in the arguments as a Parcelable that writes only its constant name.
         */
        private enum class Type : Parcelable {
            MESSAGE,
            VOTE;

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
            }

            /**
             * Parcelable looks for this object under the name CREATOR. createFromParcel rebuilds
             * the constant with valueOf, so a stored name that no longer matches a constant throws
             * on restore.
             */
            companion object CREATOR : Parcelable.Creator<Type> {
                override fun createFromParcel(parcel: Parcel): Type = valueOf(parcel.readString()!!)
                override fun newArray(size: Int): Array<out Type?> = arrayOfNulls(size)
            }

        }
    }

    /**
     * The model is scoped to the host activity, so any other screen of that activity that asks for
     * it gets this same instance and sees the clicks.
     */
    private val viewModel: RequestChatViewModel by activityViewModels()

    private lateinit var retryButton: HighlightedButton
    private lateinit var deleteDivider: View
    private lateinit var deleteButton: HighlightedButton
    private lateinit var cancelButton: HighlightedButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied in onCreate because setStyle has to run before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_request_chat_bottom_sheet, container, false)

        retryButton = view.findViewById(R.id.request_chat_bottom_sheet_retry_button)
        deleteDivider = view.findViewById(R.id.request_chat_bottom_sheet_divider_1)
        deleteButton = view.findViewById(R.id.request_chat_bottom_sheet_delete_button)
        cancelButton = view.findViewById(R.id.request_chat_bottom_sheet_cancel_button)

        // If the arguments are missing, type is null and the checks below treat it like MESSAGE.
        // userMessageId is then null and is still passed to the view model.
        val type = arguments?.getParcelable<Type>(typeKey)
        val userMessageId = arguments?.getString(userMessageIdKey)
        // For a VOTE the divider and delete button are removed from layout (GONE), leaving retry
        // and cancel. Any other value, including null, shows both.
        deleteDivider.visibility = if (type != Type.VOTE) View.VISIBLE else View.GONE
        deleteButton.visibility = if (type != Type.VOTE) View.VISIBLE else View.GONE

        // Each action forwards the id first and then dismisses, so the view model is told before
        // the sheet closes.
        retryButton.setOnClickListener {
            viewModel.onRetryClick(userMessageId)
            dismiss()
        }

        deleteButton.setOnClickListener {
            viewModel.onDeleteClick(userMessageId)
            dismiss()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }

        return view
    }

}
