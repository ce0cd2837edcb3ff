/*
 * Shows a charity list of three kinds of rows in a RecyclerView: active persons, a title row and
 * archived persons. The view type of each row is the ordinal of the item's type. ListAdapter diffs
 * each submitted list with the callback below. Click listeners are set once, when a holder is
 * created. At click time they look up the holder's current item by adapter position and pass it to
 * the Listener. Binding fills the views from a PersonListItem, and Glide loads the photos.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons.adapters

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ItemCharityActivePersonBinding
import ru.cyrodor.gasstations.databinding.ItemCharityArchivePersonBinding
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonListItem
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonsListItem

class CharityPersonsAdapter(
    private val listener: Listener
) : ListAdapter<PersonsListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PersonsListItem>() {

    /**
     * Rows are matched by id, so an item whose id stays the same but whose fields change is
     * rebound in place rather than removed and inserted.
     */
    override fun areItemsTheSame(oldItem: PersonsListItem, newItem: PersonsListItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PersonsListItem, newItem: PersonsListItem) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // These ordinals must match getItemViewType, which also returns the type's ordinal, so
            // reordering the enum keeps both sides consistent.
            PersonsListItem.Type.ACTIVE.ordinal -> ItemCharityActivePersonBinding.inflate(inflater, parent, false)
                .let { binding ->
                    ActivePersonHolder(binding).also {
                        // The position is read when the click happens, not when the holder is
                        // created, because holders are reused. NO_POSITION (for example, while a
                        // row is being removed) and items that are not a PersonListItem are
                        // ignored.
                        binding.donate.setOnClickListener { _ ->
                            (it.bindingAdapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }
                                ?.let(::getItem) as? PersonListItem)
                                ?.let(listener::onActivePersonDonateClick)
                        }

                        binding.details.setOnClickListener { _ ->
                            (it.bindingAdapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }
                                ?.let(::getItem) as? PersonListItem)
                                ?.let(listener::onActivePersonDetailsClick)
                        }
                    }
                }

            // The title row has no binding, data or click handling; it only inflates a fixed
            // layout.
            PersonsListItem.Type.TITLE.ordinal -> inflater.inflate(R.layout.item_charity_archive_persons_title, parent, false)
                .let(::ArchivedPersonsTitleHolder)

            PersonsListItem.Type.ARCHIVE.ordinal -> ItemCharityArchivePersonBinding.inflate(inflater, parent, false)
                .let { binding ->
                    ArchivedPersonHolder(binding).also {
                        binding.root.setOnClickListener { _ ->
                            (it.bindingAdapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }
                                ?.let(::getItem) as? PersonListItem)
                                ?.let(listener::onArchivePersonSelect)
                        }
                    }
                }

            else -> throw IllegalArgumentException("Invalid type of view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A holder is bound only when its class and the item's type agree; otherwise the holder is
        // left as it was. The casts assume ACTIVE and ARCHIVE items are PersonListItem instances.
        when {
            holder is ActivePersonHolder && item.type == PersonsListItem.Type.ACTIVE -> holder.bind(item as PersonListItem)
            holder is ArchivedPersonHolder && item.type == PersonsListItem.Type.ARCHIVE -> holder.bind(item as PersonListItem)
            holder is ArchivedPersonsTitleHolder && item.type == PersonsListItem.Type.TITLE -> Unit
        }
    }

    // Each type maps to one view type, so RecyclerView only recycles a holder for items of the
    // same kind.
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    class ActivePersonHolder(
        private val binding: ItemCharityActivePersonBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(person: PersonListItem) {
            val context = binding.root.context

            // The same placeholder is shown while the photo loads and when loading fails.
            Glide.with(context)
                .load(person.mainPhoto.path)
                .placeholder(person.mainPhoto.placeholder)
                .error(person.mainPhoto.placeholder)
                .centerCrop()
                .into(binding.photo)

            binding.name.text = person.fullName
            binding.ageCity.text = person.ageAndCity
            binding.collectedSum.text = person.collectedSum
            binding.progressBar.progress = person.progress

            val smallTextColor: Int = ContextCompat.getColor(context, ru.cyrodor.ui.R.color.grey_text_small)

            // Two lines are built: a plain caption, then the amount in the small grey colour. With
            // requiredSum "500 000", the second line is the charity_fundraising_amount_from string
            // formatted with "500 000".
            binding.requiredSum.text = buildSpannedString {
                append(context.getString(R.string.charity_fundraising_amount))
                appendLine()
                inSpans(ForegroundColorSpan(smallTextColor)) {
                    append(context.getString(R.string.charity_fundraising_amount_from, person.requiredSum))
                }
            }

            // Same layout as requiredSum: a caption line, then daysLeft as given, in the small
            // grey colour.
            binding.daysLeft.text = buildSpannedString {
                append(context.getString(R.string.charity_days_left_title))
                appendLine()

                inSpans(ForegroundColorSpan(smallTextColor)) {
                    append(person.daysLeft)
                }
            }

            binding.completedImg.apply {
                // GONE rather than INVISIBLE, so the image takes no space when the collection is
                // not completed. Because holders are reused, it must be set on every bind.
                visibility = if (person.isCollectionCompleted) View.VISIBLE else View.GONE
            }

            // The first letter of both diagnosis and goal is title-cased, and they are joined with
            // ". ". For example, "leukemia" and "treatment" give "Leukemia. Treatment", which is
            // then inserted into the charity_diagnosis string.
            binding.summary.text = context.getString(
                R.string.charity_diagnosis,
                "${person.diagnosis.replaceFirstChar { it.titlecase() }}. ${person.goal.replaceFirstChar { it.titlecase() }}"
            )
        }
    }

    class ArchivedPersonHolder(
        private val binding: ItemCharityArchivePersonBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(person: PersonListItem) {
            val context = binding.root.context

            Glide.with(context)
                .load(person.mainPhoto.path)
                .placeholder(person.mainPhoto.placeholder)
                .error(person.mainPhoto.placeholder)
                .centerCrop()
                .into(binding.photo)

            binding.collected.text = context.getString(R.string.charity_collected, person.collectedSum)
            binding.name.text = person.fullName
            // Unlike the active row, the diagnosis is passed unchanged, with no capitalisation and
            // no goal.
            binding.diagnosis.text = context.getString(R.string.charity_diagnosis, person.diagnosis)
        }
    }

    class ArchivedPersonsTitleHolder(view: View) : RecyclerView.ViewHolder(view)

    // Each callback gets the item at the clicked position as it was when the click happened.
    interface Listener {
        fun onActivePersonDetailsClick(person: PersonListItem)
        fun onActivePersonDonateClick(person: PersonListItem)
        fun onArchivePersonSelect(person: PersonListItem)
    }
}
