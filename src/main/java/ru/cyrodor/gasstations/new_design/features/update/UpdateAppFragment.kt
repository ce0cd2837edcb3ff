/*
 * Shows a screen asking the user to update the app, with a subtitle and a button that opens the
 * app's store page. The create factory stores the subtitle in the argument bundle, and
 * onViewCreated reads it back under the same key. The button tries a market link first and falls
 * back to a web link.
 */
package ru.cyrodor.gasstations.new_design.features.update

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.Constants
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentUpdateAppBinding
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen

class UpdateAppFragment : Fragment(R.layout.fragment_update_app), ProtectedScreen {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A blank subtitle falls back to the default text
        val text = arguments?.getString(ARG_TEXT_SUBTITLE)?.run simpleRun@{
            // isBlank also matches whitespace-only text such as " ". A missing bundle or key
            // reaches the same default resource.
            if (isBlank()) {
                null
            } else {
                this@simpleRun
            }
        } ?: getString(R.string.need_update_app_subtitle)

        FragmentUpdateAppBinding.bind(view).run {
            appUpdateTextSubtitle.text = text
            appUpdateTextButton.setOnClickListener {
                openAppMarket()
            }
        }
    }

    private fun openAppMarket() {
        // Any exception from this first startActivity call, such as no app handling the market
        // URI, switches to the web link. The second call is outside the try.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(Constants.getAppMarketPath(requireContext()))
                )
            )
        } catch (e: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(Constants.getWebMarketPath(requireContext()))
                )
            )
        }
    }

    companion object {
        fun create(subtitle: String): UpdateAppFragment {
            return UpdateAppFragment().apply {
                arguments = Bundle(1).apply {
                    putString(ARG_TEXT_SUBTITLE, subtitle)
                }
            }
        }

        private const val ARG_TEXT_SUBTITLE = "ARG_TEXT_SUBTITLE"
    }
}
