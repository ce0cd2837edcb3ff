/*
 * Tests TankEditViewModel with the real TankVolumeValidator and a repository backed by the stored
 * field, which starts at 45. The state opens as Initial with the stored volume as its text; each
 * VolumeChange re-validates, and SaveClick writes the volume through setTankVolume and then sends
 * CloseScreen.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.tank_edit

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.TankVolumeValidator
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.UserVehicleRepository
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.models.UserVehicle

/**
 * Editing the car's tank volume that "full tank" orders: 1 to 600 litres, whole numbers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TankEditViewModelTest {

    /**
     * 45 is what the initial state is expected to show as "45"; saving overwrites it.
     */
    private var stored = 45

    private val viewModel = TankEditViewModel(
        vehicleRepository = object : UserVehicleRepository {
            override fun setTankVolume(volume: Int) {
                stored = volume
            }

            // Reads stored on each call, so a saved volume is what a later read returns.
            override fun getUserVehicle() = UserVehicle(tankVolume = stored)
        },
        volumeValidator = TankVolumeValidator(),
    )

    @Test
    fun volumesOutsideOneToSixHundredOrNotWholeAreRefusedAndAValidOneIsSaved() {
        assertEquals(Contract.State.Initial("45", isVolumeValid = true), viewModel.screenState.value)
        // 0 is below the range, 601 above it, 4.5 is not whole, and the empty text is no number;
        // the assert message names the text that failed.
        for (text in listOf("0", "601", "4.5", "")) {
            viewModel.handleEvent(Contract.Event.VolumeChange(text))
            assertEquals(text, false, viewModel.screenState.value.isVolumeValid)
        }
        viewModel.handleEvent(Contract.Event.VolumeChange("600"))
        assertEquals(true, viewModel.screenState.value.isVolumeValid)

        viewModel.handleEvent(Contract.Event.SaveClick)
        // Saving does not finish synchronously, so the test waits for the write to reach stored.
        awaitMain { stored == 600 }
        assertEquals(600, stored)
        // CloseScreen is sent once the volume is saved.
        assertEquals(Contract.Effect.CloseScreen, runBlocking { viewModel.sideEffect.first() })
    }

    @Test
    fun anEditThatKeepsValidityLeavesInitialSoTheFieldIsNotResetOnReturn() {
        viewModel.handleEvent(Contract.Event.VolumeChange("50"))
        // A valid edit still moves the state to Content, which carries only the validity and no
        // text.
        assertEquals(Contract.State.Content(isVolumeValid = true), viewModel.screenState.value)
    }
}
