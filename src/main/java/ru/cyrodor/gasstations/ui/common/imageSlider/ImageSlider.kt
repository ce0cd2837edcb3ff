/*
 * Compound view that inflates a layout holding a ViewPager2 and a TabLayout, attaches one image
 * adapter to the pager and links the tabs to its pages. set forwards image lists to that adapter.
 */
package ru.cyrodor.gasstations.ui.common.imageSlider

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.cyrodor.gasstations.R

class ImageSlider constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var viewPager : ViewPager2
    private var tabLayout : TabLayout
    private lateinit var pagerAdapter : ImageSliderViewPagerAdapter

    init {
        inflate(context,R.layout.image_slider_view, this)
        viewPager = findViewById(R.id.image_slider_viewPager)
        tabLayout = findViewById(R.id.image_slider_tabLayout)
        configureAdapter()
    }

    fun set(imageList : List<ImageSliderViewPagerAdapter.ImageType>) {
        pagerAdapter.set(imageList)
    }

    private fun configureAdapter() {

        pagerAdapter = ImageSliderViewPagerAdapter(context)
        viewPager.adapter = pagerAdapter

        // The callback leaves every tab unconfigured, so the mediator adds one blank tab per page
        // and keeps the selected tab in step with the pager.
        TabLayoutMediator(tabLayout, viewPager) { _, _ ->
        }.attach()
    }

}
