/*
 * Shows one story page: it fills the title, description and conditions text from a StoryPage,
 * loads a background image from a URL through Glide or from a drawable resource, and reveals the
 * content only when loading ends. setStoryPage must be called before the view is created, because
 * onCreateView runs updateUi once and setStoryPage does not refresh the views.
 * contentVisibilityMap is the shared state. onCreateView rebuilds it with every view hidden, and
 * updateUi records which views should appear. dataLoaded then applies the map, sets the inherited
 * isDataLoaded flag and invokes onDataLoaded.
 */
package ru.cyrodor.gasstations.ui.stories

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.card.MaterialCardView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.showToast
import ru.cyrodor.gasstations.models.stories.StoryPage
import ru.cyrodor.gasstations.network.ApiFactory

class StoryPageFragment : SuperStoryPageFragment<StoryPage>() {
    override lateinit var mainLayout: ConstraintLayout
    private lateinit var bgImageView: ImageView
    private lateinit var gradientBg: View
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var goToDetailsCardView: MaterialCardView
    private lateinit var conditionsTextView: TextView
    private lateinit var progressBar: ProgressBar
    /**
     * Maps each content view to whether it should be visible once loading ends; views marked false
     * end up GONE rather than INVISIBLE.
     */
    private val contentVisibilityMap = mutableMapOf<View, Boolean>()

    private var storyPage: StoryPage? = null

    /**
     * 46dp converted to pixels on first use (for example, 46 at density 2.0 gives 92 px); it
     * becomes the description's bottom margin when there is no conditions text.
     */
    private val descriptionCustomMargin: Int by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46F, resources.displayMetrics).toInt()
    }

    override fun getTimerDuration(): Long {
        // Duration is in seconds and is converted to milliseconds; a null duration falls back to
        // 5, giving 5000 ms.
        return (storyPage?.duration ?: 5).toLong() * 1000
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the layout params that fill the container are set
        // explicitly below.
        val childLayout = inflater.inflate(R.layout.fragment_story_page, null)

        childLayout.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        // Cleared because each onCreateView builds new views, and entries keyed by an older
        // hierarchy would linger.
        contentVisibilityMap.clear()

        mainLayout = childLayout.findViewById(R.id.story_page_main_layout)
        bgImageView = childLayout.findViewById(R.id.story_page_bg_imageView)
        gradientBg = childLayout.findViewById(R.id.story_page_detailed_gradient_bg)
        titleTextView = childLayout.findViewById(R.id.story_page_title_textView)
        descriptionTextView = childLayout.findViewById(R.id.story_page_description_textView)
        goToDetailsCardView = childLayout.findViewById(R.id.story_page_to_details_CardView)
        conditionsTextView = childLayout.findViewById(R.id.story_page_conditions_textView)
        progressBar = childLayout.findViewById(R.id.story_page_progressBar)

        contentVisibilityMap.putAll(
            mapOf(
                bgImageView to false,
                gradientBg to false,
                titleTextView to false,
                descriptionTextView to false,
                goToDetailsCardView to false,
                conditionsTextView to false
            )
        )

        goToDetailsCardView.setOnClickListener {
            onButtonClicked?.invoke()
        }

        // INVISIBLE keeps each view's space in the layout while it stays hidden until dataLoaded
        // decides its final state.
        for ((view, _) in contentVisibilityMap) {
            view.visibility = View.INVISIBLE
        }

        updateUi()

        return childLayout
    }

    fun setStoryPage(storyPage: StoryPage) {
        this.storyPage = storyPage
    }

    private fun updateUi() {
        // With no page set, the views stay invisible and no loading path reaches dataLoaded.
        val storyPage = this.storyPage ?: return

        titleTextView.text = storyPage.title
        descriptionTextView.text = storyPage.description
        conditionsTextView.text = storyPage.conditions

        val isTitleTextNotNullOrBlank = !storyPage.title.isNullOrBlank()
        val isDescriptionTextNotNullOrBlank = !storyPage.description.isNullOrBlank()
        val isDetailedContentButtonShows = storyPage.showContentButton
        val isConditionsTextNotNullOrBlank = !storyPage.conditions.isNullOrBlank()

        contentVisibilityMap[bgImageView] = true
        contentVisibilityMap[gradientBg] = true
        contentVisibilityMap[titleTextView] = isTitleTextNotNullOrBlank
        contentVisibilityMap[descriptionTextView] = isDescriptionTextNotNullOrBlank
        contentVisibilityMap[goToDetailsCardView] = isDetailedContentButtonShows
        contentVisibilityMap[conditionsTextView] = isConditionsTextNotNullOrBlank

        // When the conditions text is blank, its view will be GONE, so the description gets a
        // fixed bottom margin instead.
        if (!isConditionsTextNotNullOrBlank) {
            descriptionTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(leftMargin, topMargin, rightMargin, descriptionCustomMargin)
            }
            descriptionTextView.requestLayout()
        }

        // Reset before loading starts, so the flag only becomes true once one of the branches
        // below reaches dataLoaded.
        isDataLoaded = false

        // A remote image path takes precedence over a local resource id, and only the remote path
        // shows the progress bar. With neither, the content appears at once.
        if (storyPage.image != null) {
            progressBar.visibility = View.VISIBLE
            loadImage(ApiFactory.getGlideUrl(path = storyPage.image!!))
        } else if (storyPage.imageId != null) {
            loadImage(storyPage.imageId!!)
        } else {
            dataLoaded()
        }
    }

    private fun loadImage(glideUrl: GlideUrl?) {
        // If the fragment has no context, this returns without calling dataLoaded, so the content
        // stays hidden.
        val context = this.context ?: return
        Glide.with(context).load(glideUrl).centerCrop().listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                dataLoaded()
                // Returning false lets Glide still place the drawable into bgImageView.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // A failed load still reveals the text content; the toast text falls back to empty
                // when no exception is given.
                dataLoaded()
                if (activity != null) showToast(e?.localizedMessage ?: "")
                return false
            }

        }).into(bgImageView)
    }

    private fun loadImage(@DrawableRes imageId: Int) {
        // Same early exit as the URL path; a resource id with no context leaves the page unloaded.
        val context = this.context ?: return
        val drawable = ContextCompat.getDrawable(context, imageId)
        bgImageView.setImageDrawable(drawable)
        dataLoaded()
    }

    private fun dataLoaded() {
        progressBar.visibility = View.GONE
        for ((view, isNeedShow) in contentVisibilityMap) {
            view.visibility = if (isNeedShow) View.VISIBLE else View.GONE
        }
        isDataLoaded = true
        onDataLoaded?.invoke()
    }
}
