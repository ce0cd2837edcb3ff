/*
 * Fragment that builds the charity home view model from repositories and use cases it creates
 * itself, then binds the layout to a screen controller. Screen state is rendered only while the
 * view is resumed, and side effects are shown as errors only while it is started. As bottom sheet
 * host and charity coordinator, it forwards each call to the view model, either as a contract
 * event or as a direct method call. Sheet visibility therefore lives in the view model's screen
 * state rather than in the fragment.
 */
package ru.cyrodor.gasstations.new_design.features.charity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.databinding.FragmentCharityHomeBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.user.charity.CharityRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.charity.interactors.GetActivePersonsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.charity.interactors.GetArchivePersonsSortedDescendingByStartDateUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.features.charity.bottom_sheet.CharityBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.charity.mapper.CharityPersonMapper
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonsListItem
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetContent
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetResult
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.ui.new_design.screens.main.qr.BonusCardRepositoryImpl

class CharityHomeFragment : Fragment(R.layout.fragment_charity_home), BottomSheetHost, CharityCoordinator, ProtectedScreen {

  /**
   * Created once per fragment instance. The viewModels factory runs only when no view model exists
   * yet, so a recreated fragment's new repositories go unused if the view model survived.
   */
  private val repository = CharityRepositoryImpl(ApiFactory.charityService)
  private val bonusCardRepository = BonusCardRepositoryImpl(UserDatabase.getInstance().cardLevelInfoDao())

  /**
   * The factory calls requireContext, so the first access to this lazy view model must happen
   * after the fragment is attached.
   */
  private val charityHomeViewModel: CharityHomeViewModel by viewModels {
    CharityHomeViewModel.Factory(
      GetActivePersonsUseCase(repository),
      GetArchivePersonsSortedDescendingByStartDateUseCase(repository),
      CharityPersonMapper(requireContext().applicationContext),
      UpdateBonusCardUseCase(bonusCardRepository),
      ErrorDecoder
    )
  }

  /**
   * This host emits no bottom sheet results, so the result stream never emits; emitResult and
   * forceDismissBottomSheet do nothing.
   */
  override val resultEvents: SharedFlow<BottomSheetResult> = MutableSharedFlow()

  /**
   * Reading this property creates the view model lazily if it does not exist yet.
   */
  override val persons: SharedFlow<List<PersonsListItem>>
    get() = charityHomeViewModel.persons

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val viewBinding = FragmentCharityHomeBinding.bind(view)
    val controller = CharityHomeScreenController(fragment = this, binding = viewBinding)
    // Set before collection starts, so user events from the first render already reach the view
    // model.
    controller.onEvent = charityHomeViewModel::handleEvent

    // flowWithLifecycle cancels collection below RESUMED and restarts it on resume, so render
    // never runs on a paused or destroyed view.
    charityHomeViewModel.screenState
      .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
      .onEach(controller::render)
      .launchIn(viewLifecycleOwner.lifecycleScope)

    handleSideEffect()
  }

  /**
   * The cast throws ClassCastException for any content other than CharityBottomSheetContent.
   */
  override fun showBottomSheet(content: BottomSheetContent) {
    charityHomeViewModel.handleEvent(
      Contract.Event.ShowBottomSheet(content as CharityBottomSheetContent)
    )
  }

  override fun dismissBottomSheet() {
    charityHomeViewModel.handleEvent(Contract.Event.DismissBottomSheet)
  }
  override fun forceDismissBottomSheet() = Unit
  override fun emitResult(result: BottomSheetResult) = Unit

  override fun updatePersons() {
    charityHomeViewModel.updatePersons()
  }

  override fun updateDataAfterDonation() {
    charityHomeViewModel.updateDataAfterDonation()
  }

  private fun handleSideEffect() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection restarts on every STARTED and is cancelled on stop, so errors are shown only
      // while the screen is visible.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        charityHomeViewModel.sideEffect.collect { effect ->
          when (effect) {
            is Contract.Effect.ShowError -> {
              // The message text is resolved with the current context at the moment it is shown.
              ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
            }
          }
        }
      }
    }
  }
}
