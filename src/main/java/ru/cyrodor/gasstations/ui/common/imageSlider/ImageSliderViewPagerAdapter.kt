/*
 * RecyclerView adapter for the image pager that shows either remote images loaded through Glide or
 * local drawable resources. Each page inflates an item layout with an ImageView and a ProgressBar.
 * For URL items the spinner stays visible until Glide reports success or failure, while drawable
 * items hide it at once. set replaces the whole list.
 */
package ru.cyrodor.gasstations.ui.common.imageSlider

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.ApiFactory
import android.view.View

class ImageSliderViewPagerAdapter(val context: Context) : RecyclerView.Adapter<ImageSliderViewPagerAdapter.ImageSliderViewHolder> () {

    /**
     * Null until set is first called, so getItemCount reports 0 and no pages are bound.
     */
    private var imageList : List<ImageType>? = null

    /**
     * Each page is either a URL path, resolved through ApiFactory.getGlideUrl, or a drawable
     * resource id.
     */
    sealed class ImageType {
        data class URL(val path : String) : ImageType()
        data class DRAWABLE(@DrawableRes val resourceId : Int) : ImageType()
    }

    inner class ImageSliderViewHolder (view : View) : RecyclerView.ViewHolder (view) {
        var imageView : ImageView = itemView.findViewById(R.id.image_slider_view_pager_item_imageView)
        var progressBar : ProgressBar = itemView.findViewById(R.id.image_slider_view_pager_item_progressBar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSliderViewHolder {
        return ImageSliderViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.image_slider_view_pager_item, parent, false
            )
        )
    }

    override fun onBindViewHolder(holderSlider: ImageSliderViewHolder, position: Int) {
        // The safe calls skip binding when no list has been set.
        imageList?.get(position)?.let { imageType ->
            when (imageType) {
                is ImageType.URL -> {
                    // Shown before the request starts and hidden by the listener below, whichever
                    // of its two callbacks fires.
                    holderSlider.progressBar.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(ApiFactory.getGlideUrl(imageType.path))
                        .listener(object : RequestListener<Drawable?> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                holderSlider.progressBar.visibility = View.GONE
                                // Returning false lets Glide go on to place the loaded drawable
                                // into the target ImageView.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                holderSlider.progressBar.visibility = View.GONE
                                Toast.makeText(context, e?.localizedMessage, Toast.LENGTH_SHORT).show()
                                // Returning false keeps Glide's own failure handling for the
                                // target after the spinner is hidden and the message is shown.
                                return false
                            }
                        })
                        .centerCrop()
                        .into(holderSlider.imageView)
                }
                is ImageType.DRAWABLE -> {
                    holderSlider.progressBar.visibility = View.GONE
                    // Holders are recycled, so a URL request started for an earlier page may still
                    // be pending on this ImageView. Clearing it stops that load from later
                    // replacing the drawable set next.
                    Glide.with(context).clear(holderSlider.imageView)
                    holderSlider.imageView.setImageResource(imageType.resourceId)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return imageList?.size ?: 0
    }

    fun set(imageList : List<ImageType>) {
        this.imageList = imageList
        // Rebinds every page, because the adapter tracks no per-item differences between the old
        // and new lists.
        notifyDataSetChanged()
    }

}
