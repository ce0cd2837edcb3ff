/*
 * Shows a titled bottom sheet dialog with a list of items and a cancel button. Callers set the
 * title, items and callbacks before the view is created, because onCreateView copies them into the
 * views only once. A tapped item's key flows from CommonBottomSheetItemView through
 * CommonBottomSheetAdapter to onItemClicked, and the sheet stays open. Cancel calls
 * onCancelClicked first and then dismisses the sheet.
 */
package ru.cyrodor.gasstations.ui.common.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.common.HighlightedButton

class CommonBottomSheetFragment<T>: BottomSheetDialogFragment() {
    var onItemClicked: ((key: T) -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null

    private var items: List<CommonBottomSheetItem<T>> = listOf()
    private var title: String? = null
    private lateinit var titleTextView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: CommonBottomSheetAdapter<T>
    private lateinit var cancelButton: HighlightedButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.common_bottom_sheet_fragment, container, false)

        cancelButton = view.findViewById(R.id.common_bottom_sheet_cancel_button)
        recyclerView = view.findViewById(R.id.common_bottom_sheet_recyclerView)
        titleTextView = view.findViewById(R.id.common_bottom_sheet_title_textView)

        cancelButton.setOnClickListener {
            onCancelClicked?.invoke()
            dismiss()
        }

        // If setTitle was never called, title is null and the text view is left empty.
        titleTextView.text = title

        // This must run before set below, because recyclerAdapter is lateinit and is first
        // assigned inside configureAdapter.
        configureAdapter()

        recyclerAdapter.set(items)

        return view
    }

    fun setItems(items: List<CommonBottomSheetItem<T>>) {
        this.items = items
    }

    fun setTitle(title: String) {
        this.title = title
    }

    private fun configureAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerAdapter = CommonBottomSheetAdapter()
        // The lambda reads onItemClicked when a row is tapped, so that callback may be assigned or
        // replaced while the sheet is showing.
        recyclerAdapter.onClicked = { key -> onItemClicked?.invoke(key) }
        recyclerView.adapter = recyclerAdapter
    }
}
