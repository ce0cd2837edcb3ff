/*
 * Shows the details card for one spring, whose id comes from the fragment arguments. The view
 * model is built lazily by a factory that gets the spring from the local database and checks
 * authorization through the auth service. Once the view exists, SpringDetailsScreen draws into the
 * binding and sends UI events to the view model's handleEvent. Inside repeatOn, screen states are
 * passed to render and one-off effects to handleSideEffect. handleSideEffect turns those effects
 * into navigation, an external map, an error message or a request to start authentication.
 */
package ru.cyrodor.gasstations.new_design.features.spring

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.databinding.FragmentSpringDetailsCardBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.auth.SessionRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.springs.SpringRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.IsUserAuthorizedUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.interactors.GetSpringByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealObjectType
import ru.cyrodor.gasstations.new_design.features.appeals.create.AppealCreateFragment
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.AppealObject
import ru.cyrodor.gasstations.new_design.features.auth.AuthFlowListener
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.gallery.ImageGalleryFragment
import ru.cyrodor.gasstations.new_design.features.spring.mappers.SpringMapper

class SpringDetailsFragment : Fragment(R.layout.fragment_spring_details_card) {

    companion object {

        private const val ARG_ID = "ARG_ID"

        /**
         * Use this to create the fragment, because the view model factory reads ARG_ID from the
         * arguments and throws IllegalStateException when it is missing.
         */
        fun create(springId: String) = SpringDetailsFragment().apply {
            arguments = Bundle(1).apply {
                putString(ARG_ID, springId)
            }
        }
    }

    // Walks up the parent fragment chain, then falls back to the hosting activity
    private fun getAuthFlowHost(): AuthFlowListener? {
        // generateSequence stops at the first null parentFragment, and the activity is added last.
        // The first element that implements AuthFlowListener wins, so the closest ancestor handles
        // authentication.
        return (generateSequence(parentFragment) { it.parentFragment } + activity)
            .firstNotNullOfOrNull { it as? AuthFlowListener }
    }

    /**
     * This lambda runs only when the view model is first created in this fragment's
     * ViewModelStore. Later accesses reuse that instance, so the arguments are read only once.
     */
    private val springDetailsViewModel: SpringDetailsViewModel by viewModels {
        val springId =
            arguments?.getString(ARG_ID) ?: throw IllegalStateException("Spring id cannot be null!")
        SpringDetailsViewModel.Factory(
            springId = springId,
            getSpringById = GetSpringByIdUseCase(
                SpringRepositoryImpl(
                    SpringDatabase.getInstance().springDao()
                )
            ),
            mapper = SpringMapper(),

            isUserAuthorized = IsUserAuthorizedUseCase(
                SessionRepositoryImpl(
                    ApiFactory.authService
                )
            ),
            errorDecoder = ErrorDecoder
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view already inflated from the layout passed to the Fragment constructor.
        val binding = FragmentSpringDetailsCardBinding.bind(view)

        val screen = SpringDetailsScreen(
            binding = binding,
            onEvent = springDetailsViewModel::handleEvent
        )

        repeatOn {
            // Each flow gets its own launch because collect suspends while it keeps collecting.
            // Collecting both flows in one coroutine would stop the second from ever being
            // collected.
            launch {
                springDetailsViewModel.screenState.collect { state ->
                    screen.render(state)
                }
            }

            launch {
                springDetailsViewModel.sideEffect.collect { effect ->
                    handleSideEffect(effect)
                }
            }
        }
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            is Contract.Effect.OpenCreateAppealForm -> {
                AppNavigator.navigate(
                    AppealCreateFragment.create(
                        AppealObject(
                            effect.id,
                            effect.title,
                            effect.address,
                            AppealObjectType.SPRING
                        )
                    ), addToBackStack = true
                )
            }
            is Contract.Effect.OpenImageGallery -> {
                // The gallery opens at index 0, the first image, and is added to the back stack
                // like the appeal form.
                AppNavigator.navigate(ImageGalleryFragment.create(effect.images, 0), true)
            }
            is Contract.Effect.OpenNavigation -> {
                AppNavigator.navigateToExternalMap(
                    context = requireContext(),
                    lat = effect.latitude,
                    lon = effect.longitude
                )
            }
            is Contract.Effect.ShowError -> {
                // The message is turned into text with the fragment's current context only when it
                // is shown.
                ErrorManagerImpl.instance
                    .showError(effect.message.getText(requireContext()))
            }
            is Contract.Effect.ShowAuth -> {
                // When no ancestor or activity implements AuthFlowListener, the safe call skips
                // this and the effect has no visible result.
                getAuthFlowHost()?.beginAuth(effect.geoObject)
            }
        }
    }
}
