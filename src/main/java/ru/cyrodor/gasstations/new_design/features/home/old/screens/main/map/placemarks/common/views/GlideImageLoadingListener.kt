package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.views

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference
import ru.cyrodor.gasstations.presentation.R

/**
 * Shows the missing-photo icon when a photo fails to load; a loaded photo is left to Glide.
 */
class GlideImageLoadingListener(imageView: ImageView) : RequestListener<Drawable> {

    /**
     * Weak, so the pending request does not keep the image view reachable.
     */
    private val weakImageView = WeakReference(imageView)

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        val imageView = weakImageView.get() ?: return true
        // CENTER shows the icon at its own size instead of cropping it like a photo.
        imageView.scaleType = ImageView.ScaleType.CENTER
        imageView.setImageResource(R.drawable.ic_missing_photo)
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A view that showed the icon before gets the photo's crop back.
        weakImageView.get()?.scaleType = ImageView.ScaleType.CENTER_CROP
        return false
    }
}
