/*
 * A container that pairs a MotionRecyclerView with a progress bar and a no-data view. Calls for
 * the layout manager, adapter and decorations pass straight through to the inner list. The three
 * parts are switched independently: loading does not hide the no-data view, so callers choose the
 * order and combination of calls.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R

class LoaderRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Readable from outside so callers can reach the list directly, for example its touch handler.
     * Only this class assigns it.
     */
    lateinit var recyclerView: MotionRecyclerView
        private set
    private lateinit var noDataView: NoDataView
    private lateinit var progressBar: ProgressBar

    init {
        inflate(context, R.layout.loader_recycler_view, this)

        recyclerView = findViewById(R.id.loader_recycler_recyclerView)
        noDataView = findViewById(R.id.loader_recycler_noData_view)
        progressBar = findViewById(R.id.loader_recycler_progressBar)
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        this.recyclerView.setLayoutManager(layoutManager)
    }

    fun getLayoutManager(): RecyclerView.LayoutManager? {
        return this.recyclerView.layoutManager
    }

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return this.recyclerView.adapter
    }

    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?) {
        this.recyclerView.adapter = adapter
    }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * Only the progress bar changes here. The list and the no-data view keep their current state.
     */
    fun startLoading() {
        progressBar.visibility = View.VISIBLE
    }

    fun stopLoading() {
        progressBar.visibility = View.GONE
    }

    /**
     * The image and text, including null for either, are passed to NoDataView.set, which hides
     * whichever part is missing.
     */
    fun setNoData(@DrawableRes image: Int?, text: String?) {
        noDataView.set(image, text)
    }

    /**
     * true maps to VISIBLE and false to GONE. The Int overload below takes a View visibility
     * constant as it is.
     */
    fun updateNoDataVisibility(visibility: Boolean) {
        noDataView.visibility = if (visibility) View.VISIBLE  else View.GONE
    }

    fun updateNoDataVisibility(visibility: Int) {
        noDataView.visibility = visibility
    }
}
