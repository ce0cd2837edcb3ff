/*
 * Models each entry shown in a request's chat as a subtype of one sealed base class, and each
 * subtype passes its own fixed item type up to that base. Items built from a Request get dates one
 * or two milliseconds after its creation time. Because of that offset, ordering by date puts the
 * user's first message before the registration notice. UserFirstMessage and UserMessage implement
 * Parcelable by hand. In each of them, writeToParcel and createFromParcel must handle the fields
 * in the same order.
 */
package ru.cyrodor.gasstations.ui.requests.chat.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.models.request.chat.ChatMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Each instance draws a fresh uid from a new Random by default, and this also happens when a
 * subtype's data-class copy() runs. uid is not a primary-constructor property of any subtype, so
 * it takes no part in the subtypes' equals or hashCode.
 */
sealed class RequestChatItem(
    open val id: String,
    open val date: Date,
    val itemType: RequestChatItemType,
    val uid: Long = Random().nextLong(),
) {

    /**
     * This is recomputed on every read and builds a new SimpleDateFormat each time.
     */
    val dateFormatted: String? get() = getDateFormatted(date)

    companion object {

        // Returns null for a null date. A time that falls today in the device's time zone gives
        // only hours and minutes, such as "14:05". Any other time adds day, month and four-digit
        // year after a comma.
        fun getDateFormatted(date: Date?): String? {
            if (date == null) return null
            return if (DateUtils.isToday(date.time)) {
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
            } else {
                SimpleDateFormat("HH:mm, dd.MM.yyyy", Locale.getDefault()).format(date)
            }
        }
    }

    data class RequestRegistered(
        override val id: String,
        override val date: Date,
    ) : RequestChatItem(id, date, RequestChatItemType.REQUEST_REGISTERED) {

        /**
         * The +2 ms places this item one millisecond after the UserFirstMessage built from the
         * same Request.
         */
        constructor(
            id: String,
            request: Request,
        ) : this(id, Date(request.createdDate.time + 2))

    }

    data class UserFirstMessage(
        override val id: String,
        override val date: Date,
        val message: String? = null,
        val attachmentsLoadingState: LoadingDataState,
        val attachmentIds: List<String> = emptyList(),
        val attachments: List<RequestChatImageRemote> = emptyList(),
    ) : RequestChatItem(id, date, RequestChatItemType.USER_FIRST_MESSAGE), Parcelable {

        /**
         * Takes its text from the Request and dates it 1 ms after creation. Attachment ids and
         * attachments start empty.
         */
        constructor(
            id: String,
            request: Request,
            attachmentsLoadingState: LoadingDataState,
        ) : this(id, Date(request.createdDate.time + 1), request.text, attachmentsLoadingState)

        /**
         * The attachment list goes out as a count followed by each element, which lets
         * createFromParcel know how many parcelables to read back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeSerializable(date)
            parcel.writeString(message)
            parcel.writeValue(attachmentsLoadingState)
            parcel.writeStringList(attachmentIds)
            parcel.writeInt(attachments.size)
            attachments.forEach { attachment ->
                parcel.writeParcelable(attachment, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<UserFirstMessage> {
            override fun createFromParcel(parcel: Parcel): UserFirstMessage {
                // The id was written from a non-null String, so the read returns non-null.
                val id = parcel.readString()!!
                val date = parcel.readSerializable() as Date
                val message = parcel.readString()
                // The state is Parcelable, so writeValue stored it as such and it reads back as the
                // same type.
                val attachmentsLoadingState = parcel.readValue(UserFirstMessage::class.java.classLoader) as LoadingDataState
                // A non-null list was written, so this list is non-null when the read order
                // matches the write order.
                val attachmentIds = parcel.createStringArrayList()
                val attachmentsSize = parcel.readInt()
                val attachments = mutableListOf<RequestChatImageRemote>()
                repeat(attachmentsSize) {
                    // Passing the class loader of RequestChatImageRemote lets the parcel find that
                    // class when it unparcels each element.
                    attachments += parcel.readParcelable<RequestChatImageRemote>(RequestChatImageRemote::class.java.classLoader)!!
                }
                return UserFirstMessage(
                    id,
                    date,
                    message,
                    attachmentsLoadingState,
                    attachmentIds!!,
                    attachments
                )
            }

            override fun newArray(size: Int): Array<UserFirstMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OperatorMessage(
        override val id: String,
        override val date: Date,
        val message: String,
        val remoteAttachments: List<RequestChatImageRemote> = emptyList(),
    ) : RequestChatItem(id, date, RequestChatItemType.OPERATOR_MESSAGE) {

        constructor(
            remoteMessage: ChatMessage,
            remoteAttachments: List<RequestChatImageRemote> = emptyList(),
        ) : this(
            id = remoteMessage.id,
            date = remoteMessage.date,
            message = remoteMessage.text,
            remoteAttachments = remoteAttachments,
        )
    }

    data class UserMessage(
        override val id: String,
        override val date: Date,
        val message: String? = null,
        val state: SendDataState,
        val localAttachmentUri: Uri? = null,
        val remoteId: String? = null,
        val remoteAttachments: List<RequestChatImageRemote> = emptyList(),
    ) : RequestChatItem(id, date, RequestChatItemType.USER_MESSAGE), Parcelable {

        /**
         * Text is kept only when the remote message has no attachment id, or a blank one.
         * Otherwise message is null. Remote messages are marked as already sent, and their id is
         * also used as remoteId.
         */
        constructor(
            remoteMessage: ChatMessage,
            remoteAttachments: List<RequestChatImageRemote> = emptyList(),
        ) : this(
            id = remoteMessage.id,
            date = remoteMessage.date,
            message = if (remoteMessage.attachmentId.isNullOrBlank()) remoteMessage.text else null,
            state = SendDataState.Success,
            remoteId = remoteMessage.id,
            remoteAttachments = remoteAttachments,
        )

        /**
         * The field order here must match the reads in createFromParcel. A null localAttachmentUri
         * is written as a null parcelable and reads back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeSerializable(date)
            parcel.writeString(message)
            parcel.writeValue(state)
            parcel.writeParcelable(localAttachmentUri, flags)
            parcel.writeString(remoteId)
            parcel.writeInt(remoteAttachments.size)
            remoteAttachments.forEach { attachment ->
                parcel.writeParcelable(attachment, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<UserMessage> {
            override fun createFromParcel(parcel: Parcel): UserMessage {
                val id = parcel.readString()!!
                val date = parcel.readSerializable() as Date
                val message = parcel.readString()
                // The cast throws if the stored value is not a SendDataState.
                val state = parcel.readValue(UserMessage::class.java.classLoader) as SendDataState
                val localAttachmentUri = parcel.readParcelable<Uri>(UserMessage::class.java.classLoader)
                val remoteId = parcel.readString()
                // The count written in writeToParcel sets how many attachment parcelables follow.
                val remoteAttachmentsSize = parcel.readInt()
                val remoteAttachments = mutableListOf<RequestChatImageRemote>()
                repeat(remoteAttachmentsSize) {
                    remoteAttachments += parcel.readParcelable<RequestChatImageRemote>(RequestChatImageRemote::class.java.classLoader)!!
                }
                return UserMessage(
                    id,
                    date,
                    message,
                    state,
                    localAttachmentUri,
                    remoteId,
                    remoteAttachments
                )
            }

            override fun newArray(size: Int): Array<UserMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ObjectView(
        override val id: String,
        override val date: Date,
        val title: String?,
        val address: String?,
        val photoUrl: String?,
    ) : RequestChatItem(id, date, RequestChatItemType.OBJECT_VIEW)

    /**
     * By default the rating is 0 and the state is SendDataState.Data.
     */
    data class EstimationRequest(
        override val id: String,
        override val date: Date,
        val state: SendDataState = SendDataState.Data,
        val rating: Int = 0,
    ) : RequestChatItem(id, date, RequestChatItemType.ESTIMATION_REQUEST)

    data class RequestClosed(
        override val id: String,
        override val date: Date,
    ) : RequestChatItem(id, date, RequestChatItemType.REQUEST_CLOSED)

    /**
     * voteState is the only var among these items. It is a primary-constructor property, so
     * changing it in place also changes this item's equals and hashCode results.
     */
    data class Vote(
        override val id: String,
        override val date: Date,
        var voteState: RequestChatVoteState?,
        val state: SendDataState = SendDataState.Data,
    ) : RequestChatItem(id, date, RequestChatItemType.VOTE)
}
