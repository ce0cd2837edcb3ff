/*
 * Parcelable description of a screen state: a title, optional description text with optional color
 * spans, an optional bottom button, an image resource and a bottom action. The secondary
 * constructors take a CommonStateType and store its image, while the primary constructor, used by
 * Creator, takes the resource id directly. writeToParcel and Creator.createFromParcel must handle
 * fields in exactly the same order. The spans list is encoded as a presence flag, a count and then
 * each span's four ints.
 */
package ru.cyrodor.gasstations.ui.common.state

import android.os.Parcel
import android.os.Parcelable
import android.view.View

data class CommonState (
    val titleText: String,
    val descriptionText: String?,
    val descriptionSpans : List<CommonDescriptionSpannable>?,
    val bottomButtonText: String?,
    val bottomButtonVisibility: Int,
    val imageResource: Int,
    val bottomAction: CommonStateBottomAction
) : Parcelable {

    /**
     * The defaults give no bottom button text, a GONE button and the FINISH action;
     * descriptionSpans is always null here.
     */
    constructor(
        titleText: String,
        descriptionText: String?,
        bottomButtonText: String? = null,
        bottomButtonVisibility: Int = View.GONE,
        stateType: CommonStateType,
        bottomAction: CommonStateBottomAction = CommonStateBottomAction.FINISH
    ) : this (
        titleText = titleText,
        descriptionText = descriptionText,
        descriptionSpans = null,
        bottomButtonText = bottomButtonText,
        bottomButtonVisibility = bottomButtonVisibility,
        imageResource = stateType.image,
        bottomAction = bottomAction
    )

    constructor(
        titleText: String,
        descriptionText: String?,
        descriptionSpans : List<CommonDescriptionSpannable>?,
        bottomButtonText: String? = null,
        bottomButtonVisibility: Int = View.GONE,
        stateType: CommonStateType,
        bottomAction: CommonStateBottomAction = CommonStateBottomAction.FINISH
    ) : this (
        titleText = titleText,
        descriptionText = descriptionText,
        descriptionSpans = descriptionSpans,
        bottomButtonText = bottomButtonText,
        bottomButtonVisibility = bottomButtonVisibility,
        imageResource = stateType.image,
        bottomAction = bottomAction
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(titleText)
        parcel.writeString(descriptionText)
        // A leading flag tells null and present lists apart. For example, two spans write 1, 2 and
        // then eight ints, while null writes only 0.
        if (descriptionSpans == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(descriptionSpans.size)
            descriptionSpans.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(bottomButtonText)
        parcel.writeInt(bottomButtonVisibility)
        parcel.writeInt(imageResource)
        // The enum travels as its name, so reading depends on valueOf finding a constant with that
        // name.
        parcel.writeString(bottomAction.name)

    }

    class Creator : Parcelable.Creator<CommonState> {
        override fun createFromParcel(parcel: Parcel): CommonState {

            // titleText is non-null, so a null string here fails with a NullPointerException.
            val titleText = parcel.readString()!!
            val descriptionText = parcel.readString()
            // Any non-zero flag means a list follows. An empty list still round-trips as flag 1
            // and size 0, staying distinct from null.
            val descriptionSpans = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<CommonDescriptionSpannable>(size)
                repeat(size) {
                    list.add(CommonDescriptionSpannable.CREATOR.createFromParcel(parcel))
                }
                list
            } else null
            val bottomButtonText = parcel.readString()
            val bottomButtonVisibility = parcel.readInt()
            val imageResource = parcel.readInt()
            val bottomAction = CommonStateBottomAction.valueOf(parcel.readString()!!)

            return CommonState(
                titleText = titleText,
                descriptionText = descriptionText,
                descriptionSpans = descriptionSpans,
                bottomButtonText = bottomButtonText,
                bottomButtonVisibility = bottomButtonVisibility,
                imageResource = imageResource,
                bottomAction = bottomAction
            )
        }

        override fun newArray(size: Int): Array<CommonState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonState> = Creator()
    }

}
