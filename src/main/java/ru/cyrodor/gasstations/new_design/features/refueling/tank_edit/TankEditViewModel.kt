package ru.cyrodor.gasstations.new_design.features.refueling.tank_edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.new_design.domain.user.vehicle.TankVolumeValidator
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.UserVehicleRepository
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel

internal class TankEditViewModel(
    private val vehicleRepository: UserVehicleRepository,
    private val volumeValidator: TankVolumeValidator,
) : BaseMviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Latest parsed input. It trails typing by the 300 ms debounce, so the screen sends the field
     * text as a VolumeChange just before SaveClick, which persists this value when it is valid.
     */
    private var tankVolume: Int

    private val _screenState: MutableStateFlow<Contract.State>
    override val screenState: StateFlow<Contract.State>

    init {
        // Read synchronously at construction. The Initial state shows this volume and its
        // validity.
        tankVolume = vehicleRepository.getUserVehicle().tankVolume
        val isValid = volumeValidator.isValid(tankVolume)
        _screenState = MutableStateFlow(Contract.State.Initial(tankVolume.toString(), isValid))
        screenState = _screenState.asStateFlow()

    }

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.SaveClick -> {
                // Text typed within the debounce may be invalid while the button is still enabled.
                if (!volumeValidator.isValid(tankVolume)) return
                vehicleRepository.setTankVolume(tankVolume)
                sendEffect(Contract.Effect.CloseScreen)
            }
            is Contract.Event.VolumeChange -> {
                // Empty or non-integer text such as "4.5" becomes 0, and the validator then
                // decides.
                tankVolume = kotlin.runCatching { event.volume.toInt() }.getOrDefault(0)
                val isValid = volumeValidator.isValid(tankVolume)
                // A new state is emitted only when validity flips or the state is still Initial.
                if (_screenState.value.isVolumeValid != isValid || _screenState.value is Contract.State.Initial) {
                   // The first change replaces Initial with Content, so later renders never reset
                   // the field text.
                   _screenState.update { state ->
                       when (state) {
                           is Contract.State.Initial -> Contract.State.Content(isVolumeValid = isValid)
                           is Contract.State.Content -> state.copy(isVolumeValid = isValid)
                       }
                   }
                }
            }
        }
    }

    class Factory(
        private val vehicleRepository: UserVehicleRepository,
        private val volumeValidator: TankVolumeValidator,
    ) : ViewModelProvider.Factory {

        /**
         * Always builds a TankEditViewModel, whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TankEditViewModel(vehicleRepository, volumeValidator) as T
    }
}
