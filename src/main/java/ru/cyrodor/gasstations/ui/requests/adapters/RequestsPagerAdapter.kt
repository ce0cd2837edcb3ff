/*
 * Supplies three pages, each a new RequestsByStatusFragment tinted by position: page 0
 * colorSecondary, page 1 colorPrimary, and any other position n50. Only the current page is
 * resumed.
 */
package ru.cyrodor.gasstations.ui.requests.adapters

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.cyrodor.gasstations.R

class RequestsPagerAdapter constructor(fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        val colorResId = when (position) {
            0 -> R.color.colorSecondary
            1 -> R.color.colorPrimary
            else -> R.color.n50
        }

        return RequestsByStatusFragment().also {
            val fragment = it
            // The color is applied whenever a view lifecycle owner appears, because the view does
            // not exist yet when getItem returns and may be recreated later.
            fragment.viewLifecycleOwnerLiveData.observeForever { owner ->
                if (owner != null) fragment.view?.setBackgroundColor(ContextCompat.getColor(context, colorResId))
            }
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
