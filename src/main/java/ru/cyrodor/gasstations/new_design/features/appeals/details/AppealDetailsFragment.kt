/*
 * Shows one appeal's details on a screen view whose behaviour is driven by a view model. The
 * appeal comes in through fragment arguments written by create. When the view implements
 * Contract.Screen, its events go to the view model, it renders the view model's state, and it
 * receives the appeal. One-off effects from the view model then open the image gallery, open an
 * external browser or show an error.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.appeals.AppealsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.GetAppealAttachmentsUseCase
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi
import ru.cyrodor.gasstations.new_design.features.appeals.details.mappers.AppealAttachmentMapper
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.gallery.ImageGalleryFragment

class AppealDetailsFragment : Fragment(), ProtectedScreen {

    /**
     * Created lazily on first access, so this repository, use case and mapper are built only once
     * a view model is first needed for this fragment.
     */
    private val screenViewModel: AppealDetailsViewModel by viewModels { AppealDetailsViewModel.Factory(
        GetAppealAttachmentsUseCase(AppealsRepositoryImpl(RepositoryProvider.provideRequestRepository(), RemoteConfig)),
        AppealAttachmentMapper(),
        ErrorDecoder,
    ) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return AppealDetailsScreen(requireContext()).view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as? Contract.Screen)?.let { screen ->
            screen.onEvent = screenViewModel::handleEvent

            // Observing with the view's lifecycle owner stops rendering when the view is destroyed
            // while the fragment stays.
            screenViewModel.screenState.observe(viewLifecycleOwner, screen::render)

            // Arguments survive recreation, so setAppeal runs again on every view creation; a
            // bundle without an AppealUi leaves nothing set.
            arguments?.let {
                BundleCompat.getParcelable(it, ARG_APPEAL, AppealUi::class.java)?.let(screenViewModel::setAppeal)
            }
            handleSideEffect()
        }
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on start, so effects are handled only
            // while the view is at least STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenViewModel.sideEffect.collect { effect ->
                    when (effect) {
                        is Contract.Effect.ShowImage -> {
                            AppNavigator.navigate(ImageGalleryFragment.create(effect.imageUris, effect.selectedImageIndex), true)
                        }

                        is Contract.Effect.ShowUrl -> {
                            AppNavigator.navigateToExternalBrowser(requireContext(), effect.uri.toString())
                        }

                        is Contract.Effect.ShowError -> {
                            ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The same key is written by create and read in onViewCreated; changing one side alone
         * loses the appeal.
         */
        private const val ARG_APPEAL = "ARG_APPEAL"

        fun create(appeal: AppealUi): AppealDetailsFragment {
            return AppealDetailsFragment().apply {
                // Sized for the single appeal entry.
                arguments = Bundle(1).apply {
                    putParcelable(ARG_APPEAL, appeal)
                }
            }
        }
    }
}
