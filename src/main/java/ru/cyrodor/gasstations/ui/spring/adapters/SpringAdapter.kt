/*
 * Feeds a grid RecyclerView for one spring. set builds a flat list of rows: an optional photos
 * row, one requests row, then the impurities sorted by title. onCreateViewHolder turns each row's
 * type into a matching holder, and getSpanSize lets each impurity take one grid column while every
 * other row fills the full width. Clicks are passed out through nullable callback properties, so a
 * click does nothing until the caller assigns them.
 */
package ru.cyrodor.gasstations.ui.spring.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.models.spring.SpringFull
import ru.cyrodor.gasstations.ui.mapItem.MapItemNewRequestHolder
import ru.cyrodor.gasstations.ui.mapItem.MapItemPhotosHolder
import ru.cyrodor.gasstations.ui.spring.models.SpringElementCell
import ru.cyrodor.gasstations.ui.spring.models.SpringElementModel
import ru.cyrodor.gasstations.ui.spring.models.SpringElementType
import ru.cyrodor.gasstations.ui.spring.models.SpringPhotos
import ru.cyrodor.gasstations.ui.spring.models.SpringRequests
import ru.cyrodor.gasstations.ui.spring.views.SpringImpurityHolder

class SpringAdapter(private val spanCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<SpringElementModel>()

    var createRequest: (() -> Unit)? = null
    var onPhotosPressed: ((List<String>) -> Unit)? = null

    var photosView: View? = null

    private var springFull: SpringFull? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the rawValue from getItemViewType turned back into the enum, and any type
        // without a branch here throws.
        when (SpringElementType.from(viewType)) {
            SpringElementType.REQUESTS -> {
                return MapItemNewRequestHolder(inflater, parent).apply {
                    // The lambda reads createRequest when the click happens, so the callback can
                    // be assigned after the holder is created.
                    createRequestPressed = {
                        createRequest?.invoke()
                    }
                }
            }
            SpringElementType.PHOTOS -> {
                return MapItemPhotosHolder(inflater, parent).apply {
                    // springFull is read when the click happens, so the photos passed out come
                    // from the spring given to the latest call to set.
                    onPressed = {
                        springFull
                            ?.getPhotosSorted()
                            ?.map { it.photo }
                            ?.let {
                                onPhotosPressed?.invoke(it)
                            }
                    }
                    // Only the clickable view of the most recently created photos holder is kept,
                    // and it is replaced each time another one is created.
                    photosView = clickableView
                }
            }
            SpringElementType.IMPURITY -> {
                return SpringImpurityHolder(inflater, parent)
            }
            else -> {
                throw Exception("SpringAdapter: viewType is not implemented!")
            }
        }
    }

    /**
     * Holders that do not implement SpringElementCell are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SpringElementCell)?.configure(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.rawValue
    }

    override fun getItemCount() = items.size

    fun set(spring: SpringFull) {
        springFull = spring
        items.clear()
        // springFull was just assigned, so the photos row is added only when the sorted list is
        // non-empty. Photos therefore sit at position 0 or are absent.
        springFull
            ?.getPhotosSorted()
            ?.let {
                if (it.isNotEmpty()) {
                    items.add(SpringPhotos(it))
                }
            }

        items.add(SpringRequests())
        // Impurities are added as rows themselves, after the single requests row.
        items.addAll(spring.impurities.sortedBy { it.title })

        // The whole list is rebuilt, so a full refresh is signalled instead of item-level changes.
        notifyDataSetChanged()
    }

    /**
     * With a spanCount of 3, each impurity returns 1, so three fit on one grid row, while the
     * photos and requests rows return 3 and fill a row alone.
     */
    fun getSpanSize(position: Int): Int {
        return if (items[position].type == SpringElementType.IMPURITY) {
            1
        } else {
            spanCount
        }
    }

    fun isItemImpurity(position: Int): Boolean {
        return items[position].type == SpringElementType.IMPURITY
    }
}
