/*
 * Shows a list of Android menu items as clickable rows and passes taps to doOnItemClick. The
 * ListAdapter diffs submitted lists by itemId, the view holder sets the title and base colour, and
 * onBindViewHolder then applies the mode flag. disableAllItemsExceptSupportPhone and
 * enableAllItems flip that flag and redraw every row. In restricted mode only the support-phone
 * row stays tappable, and the others turn grey.
 */
package ru.cyrodor.gasstations.new_design.features.menu.adapters

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ItemViewHomeMenuBinding
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color

class MenuItemsAdapter(
    override var doOnItemClick: (MenuItem) -> Unit
) : ListAdapter<MenuItem, MenuItemsAdapter.MenuItemViewHolder>(
    object : DiffUtil.ItemCallback<MenuItem>() {
        override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            // Contents are also compared by itemId only, so a new list never rebinds a row whose
            // id is unchanged.
            return oldItem.itemId == newItem.itemId
        }
    }
), ClickableListItem<MenuItem> {

    // Restricted-mode flag, read on every bind.
    private var disableExceptSupportPhone = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val binding = ItemViewHomeMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuItemViewHolder(binding)
            .also { holder ->
                binding.root.setOnClickListener {
                    // A disabled row ignores taps even though its listener stays attached.
                    if (binding.root.isEnabled && binding.root.isClickable) {
                        // The position is read at click time, and NO_POSITION means the row is
                        // leaving the list.
                        val position = holder.absoluteAdapterPosition
                        if (position != RecyclerView.NO_POSITION) doOnItemClick(getItem(position))
                    }
                }
            }
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The support-phone row keeps the green colour from bind in both modes.
        val isGreen = item.itemId == R.id.menu_item_support_phone
        if (disableExceptSupportPhone) {
            holder.binding.root.isEnabled = isGreen
            holder.binding.root.isClickable = isGreen
            if (!isGreen) holder.binding.root.color(ru.cyrodor.ui.R.color.grey_text_large)
        } else {
            holder.binding.root.isEnabled = true
            holder.binding.root.isClickable = true
            if (!isGreen) holder.binding.root.color(ru.cyrodor.ui.R.color.black_base)
        }
    }

    fun disableAllItemsExceptSupportPhone() {
        disableExceptSupportPhone = true
        // A full redraw is needed because the diff callback sees no change when only the flag
        // moves.
        notifyDataSetChanged()
    }

    // Включает все пункты меню
    fun enableAllItems() {
        disableExceptSupportPhone = false
        notifyDataSetChanged()
    }

    class MenuItemViewHolder(val binding: ItemViewHomeMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MenuItem) {
            binding.root.text = item.title
            val titleColor = if (item.itemId == R.id.menu_item_support_phone) ru.cyrodor.ui.R.color.green_base
            else ru.cyrodor.ui.R.color.black_base
            binding.root.color(titleColor)
        }
    }

}
