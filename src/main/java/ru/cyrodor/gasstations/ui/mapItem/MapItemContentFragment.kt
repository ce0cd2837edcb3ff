/*
 * Base fragment for the content of a map item card. Subclasses supply the item id, type, loaded
 * details, data fetching and scrolling. The first getDataIfNeeded call waits for the view's first
 * global layout. Later calls happen when setMapItemIdentifier runs while the fragment is visible.
 * The id is saved to the state bundle and, on restore, goes back through setMapItemIdentifier.
 */
package ru.cyrodor.gasstations.ui.mapItem

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.models.mapItem.MapItemDetailed
import ru.cyrodor.gasstations.models.mapItem.MapItemType
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.mapItem.listeners.MapItemListener

abstract class MapItemContentFragment : SuperFragment() {

    protected abstract var mapItemId: String?
    abstract val mapItemType: MapItemType
    val tabActivity: MapItemListener?
        get() = activity as? MapItemListener
    abstract val mapItemDetailed: MapItemDetailed?

    private lateinit var globalLayoutListener: OnGlobalLayoutListener
    var motionLayoutState: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Делаю так, чтобы первый раз запросы послал, только когда
        // вьюшка уже будет на экране
        globalLayoutListener = OnGlobalLayoutListener {
            getDataIfNeeded()
            // The listener removes itself after its first call, so each created view requests data
            // once instead of on every layout pass.
            view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapItemId?.let {
            outState.putString(mapItemIdKey, it)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.getString(mapItemIdKey)?.let {
            setMapItemIdentifier(it)
        }
    }

    fun setMapItemIdentifier(mapItemId: String) {
        this@MapItemContentFragment.mapItemId = mapItemId
        // When the fragment is not visible, only the id is stored and no request is sent here.
        if (isVisible) {
            getDataIfNeeded()
        }
    }

    abstract fun getDataIfNeeded()

    open fun onDispatchTouchEvent(
        motionEvent: MotionEvent,
        motionProgress: Float,
        getContentRect: () -> Rect
    ): Boolean {
        // By default no touch is handled and false is returned. Subclasses can override this using
        // the motion progress and the lazily computed content rect.
        return false
    }

    fun gotoPhotos(photos: List<String>) {
        tabActivity?.gotoPhotos(photos)
        AnalyticsManager.logEvent(AnalyticEvent.ObjectCardPhotosClick)
    }

    fun gotoRequestCreate() {
        // Does nothing until the subclass has loaded the item's details.
        val mapItemDetailed = mapItemDetailed ?: return
        tabActivity?.gotoRequestCreate(mapItemDetailed)
    }

    abstract fun scrollToTop()

    companion object {

        const val mapItemIdKey = "mapItemId"
    }
}
