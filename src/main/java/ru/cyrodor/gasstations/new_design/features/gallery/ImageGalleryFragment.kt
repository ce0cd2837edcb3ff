/*
 * Hosts the image gallery. On view creation the fragment builds an ImageGalleryScreen over the
 * inflated layout, renders it once from its arguments, and answers CloseClick by popping the back
 * stack. create is the way to build it, since it packs the URIs and the starting index into the
 * arguments read here.
 */
package ru.cyrodor.gasstations.new_design.features.gallery

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentGalleryBinding
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator

internal class ImageGalleryFragment : Fragment(R.layout.fragment_gallery), ProtectedScreen {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val screen = ImageGalleryScreen(
		  lifecycleOwner = viewLifecycleOwner,
		  binding        = FragmentGalleryBinding.bind(view),
		  onEvent        = ::handleEvent
		)
		// Nothing is rendered when the arguments or the URI list are missing.
		arguments?.let { args ->
			BundleCompat.getParcelableArrayList(args, ARG_IMAGE_URIS, Uri::class.java)?.let { images ->
				var index = args.getInt(ARG_SELECTED_IMAGE_INDEX, 0)
				// An out-of-range index falls back to 0. For example, 5 with three images
				// (lastIndex 2) becomes 0. With an empty list the range 0..-1 is empty, so the
				// index is 0.
				if (index !in 0..images.lastIndex) { index = 0 }
				screen.render(Contract.State(images, index))
			}
		}
	}

	private fun handleEvent(event : Contract.Event) {
		when (event) {
			Contract.Event.CloseClick -> {
				AppNavigator.popBackStack()
			}
		}
	}

	companion object {

		private const val ARG_IMAGE_URIS = "ARG_IMAGE_URIS"
		private const val ARG_SELECTED_IMAGE_INDEX = "ARG_SELECTED_IMAGE_INDEX"

		fun create(images : List<Uri>, index : Int) : ImageGalleryFragment {
			val fragment = ImageGalleryFragment()
			val args = Bundle(2).apply {
				// Copied into an ArrayList because Bundle stores parcelable lists only as
				// ArrayList.
				putParcelableArrayList(ARG_IMAGE_URIS, ArrayList(images))
				putInt(ARG_SELECTED_IMAGE_INDEX, index)
			}
			fragment.arguments = args
			return fragment
		}
	}
}
