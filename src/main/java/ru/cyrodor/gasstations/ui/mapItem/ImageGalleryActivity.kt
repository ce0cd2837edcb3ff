/*
 * Shows photo URLs from the intent in a swipeable pager, with a back button that closes the
 * screen. Callers go through start, which puts the list into an ArrayList extra. onCreate reads it
 * back and wraps each string as a URL image for the slider adapter. The title is rewritten on
 * every page change.
 */
package ru.cyrodor.gasstations.ui.mapItem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import ru.cyrodor.gasstations.databinding.ActivityImageGalleryBinding
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.common.imageSlider.ImageSliderViewPagerAdapter

/**
 * Full-screen photos of a map item, paged; the title shows the page number.
 */
class ImageGalleryActivity : SuperActivity() {

    private lateinit var binding: ActivityImageGalleryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // orEmpty turns a missing extra into an empty list instead of null.
        val photos = intent.getStringArrayListExtra(EXTRA_PHOTOS).orEmpty()
        binding.imageGalleryNavbarBackButton.setOnClickListener { finish() }
        binding.imageGalleryViewPager.adapter = ImageSliderViewPagerAdapter(this).apply {
            set(photos.map { ImageSliderViewPagerAdapter.ImageType.URL(it) })
        }
        binding.imageGalleryViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so the third of five photos reads 3/5.
                binding.imageGalleryNavbarTitleTextView.text = "${position + 1}/${photos.size}"
            }
        })
    }

    companion object {
        private const val EXTRA_PHOTOS = "photos"

        fun start(context: Context, photos: List<String>) {
            context.startActivity(Intent(context, ImageGalleryActivity::class.java).apply {
                // The copy is needed because putStringArrayListExtra takes an ArrayList, not any
                // List.
                putStringArrayListExtra(EXTRA_PHOTOS, ArrayList(photos))
            })
        }
    }
}
