/*
 * A full-screen notice with a title, a description and one button. The button tries the store app
 * link first and falls back to the web store page.
 */
package ru.cyrodor.gasstations.ui

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import ru.cyrodor.gasstations.Constants
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ActivityAppUpdateBinding

/**
 * Shown when the server answers that this app version is no longer supported (HTTP 410): the
 * button opens the app's store page.
 */
class AppUpdateActivity : SuperActivity() {

    private lateinit var binding: ActivityAppUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppUpdateBinding.inflate(layoutInflater)
        // The title and description are set from strings in code rather than in the layout.
        setContentView(binding.root)

        binding.appUpdateTitleTextView.text = getString(R.string.app_update_title)
        binding.appUpdateDescriptionTextView.text = getString(R.string.app_update_description)
        binding.appUpdateActionButton.setOnClickListener {
            try {
                // If opening the market link throws ActivityNotFoundException, the web link is
                // tried instead. A failure on that second attempt is not caught here.
                gotoUri(Uri.parse(Constants.getAppMarketPath(this)))
            } catch (e: ActivityNotFoundException) {
                gotoUri(Uri.parse(Constants.getWebMarketPath(this)))
            }
        }
    }
}
