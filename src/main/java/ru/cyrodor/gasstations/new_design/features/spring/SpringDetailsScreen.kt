/*
 * Binds the spring details card. init sends photo, appeal and navigator clicks as events, sets up
 * the features list, and pads the card above the system bars. render then fills the card from
 * Content state and skips Initial. The features list keeps the adapter created in init, and
 * renderSpringDetails casts it back to replace the items.
 */
package ru.cyrodor.gasstations.new_design.features.spring

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.bumptech.glide.Glide
import com.google.android.material.divider.MaterialDividerItemDecoration
import ru.cyrodor.gasstations.databinding.FragmentSpringDetailsCardBinding
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.DrawableUtil
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.views.GlideImageLoadingListener
import ru.cyrodor.gasstations.new_design.features.spring.adapters.FeaturesAdapter
import ru.cyrodor.gasstations.new_design.features.spring.models.SpringUi

class SpringDetailsScreen(
    private val binding: FragmentSpringDetailsCardBinding,
    override var onEvent: ((Contract.Event) -> Unit)?
) : Contract.Screen {

    init {
        // Clips the card's children to its outline, so they follow the card's shape.
        binding.root.setClipToOutline(true)
        binding.photoCard.setOnClickListener {
            onEvent?.invoke(Contract.Event.ImageClick)
        }
        binding.createAppeal.setOnClickListener {
            onEvent?.invoke(Contract.Event.CreateAppealClick)
        }
        binding.openNavigator.setOnClickListener {
            onEvent?.invoke(Contract.Event.OpenNavigationClick)
        }
        binding.features.run {
            setClipToOutline(true)
            adapter = FeaturesAdapter()
            // Adds vertical Material dividers between feature rows using the root view's context.
            // The qualified name is needed because inside run, this refers to the features list.
            addItemDecoration(
                MaterialDividerItemDecoration(
                    this@SpringDetailsScreen.view.context,
                    MaterialDividerItemDecoration.VERTICAL
                )
            )
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom padding equal to the system bar inset keeps the end of the card clear of the
            // bars, and the insets are still passed on to the children.
            v.updatePadding(bottom = bar.bottom)
            insets
        }
    }

    override val view: View
        get() = binding.root

    override fun render(state: Contract.State) {
        when (state) {
            Contract.State.Initial -> Unit
            is Contract.State.Content -> renderSpringDetails(state.spring)
        }
    }

    private fun renderSpringDetails(spring: SpringUi) {
        // Glide loads the image asynchronously with centerCrop, and a later Content replaces any
        // pending request for the same view.
        Glide
            .with(view.context)
            .load(spring.imageUrl)
            .listener(GlideImageLoadingListener(binding.photo))
            .centerCrop()
            .into(binding.photo)
        binding.title.text = spring.title
        binding.address.text = spring.address
        // The dot indicator is rebuilt on each render from imageQuantity.
        binding.photoQuantityIndicator.setImageDrawable(
            DrawableUtil.createBackgroundedDotsDrawable(
                view.context,
                spring.imageQuantity
            )
        )
        (binding.features.adapter as FeaturesAdapter).items = spring.features
    }
}
