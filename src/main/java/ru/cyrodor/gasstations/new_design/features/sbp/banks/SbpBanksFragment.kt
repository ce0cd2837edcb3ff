/*
 * Shows a list of banks and passes the one the user picks up to the host screen. A view model made
 * by its factory supplies screen state and one-off effects. Each state goes to SbpBanksScreen for
 * rendering, and that screen sends user events back to the view model's handleEvent. A
 * bank-selected effect goes to the nearest parent fragment or activity that implements
 * SbpBanksListener, and an error effect is shown as a message.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.banks

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentSbpBanksBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.ImageScale
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.sbp.SpbBankRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.sbp.SbpBankRepository
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn

class SbpBanksFragment : Fragment(R.layout.fragment_sbp_banks), ProtectedScreen {
    /**
     * The factory lambda runs only when the view model is first needed, which is in onViewCreated,
     * so reading resources there happens while the fragment is attached. The image scale is
     * derived from the screen density in dpi.
     */
    private val sbpBanksViewModel: SbpBanksViewModel by viewModels {
        val imageScale = ImageScale.scaleFormatted(resources.displayMetrics.densityDpi)
        val repository: SbpBankRepository = SpbBankRepositoryImpl(ApiFactory.sbpBanksService)
        val errorDecoder: ErrorDecoderNew = ErrorDecoder
        SbpBanksViewModel.Factory(
            scale = imageScale,
            sbpBankRepository = repository,
            errorDecoder = errorDecoder,
        )
    }

    /**
     * Walks up the chain of parent fragments and returns the first that implements
     * SbpBanksListener, then falls back to the activity. It returns null when none does, and the
     * selection is then dropped.
     */
    private fun getSbpBanksListener(): SbpBanksListener? {
        var fragment: Fragment? = this.parentFragment
        while (fragment != null) {
            if (fragment is SbpBanksListener) return fragment
            fragment = fragment.parentFragment
        }
        val activity = this.activity
        if (activity is SbpBanksListener) return activity
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentSbpBanksBinding.bind(view)
        // The screen gets the view lifecycle scope, which is cancelled when the view is destroyed.
        val screen = SbpBanksScreen(
            scope = viewLifecycleOwner.lifecycleScope,
            binding = binding,
            onEvent = sbpBanksViewModel::handleEvent
        )
        // State and effects are collected in separate coroutines, so one waiting collector does
        // not block the other.
        repeatOn {
            launch { sbpBanksViewModel.screenState.collect(screen::render) }
            launch { sbpBanksViewModel.sideEffect.collect(::handleSideEffect) }
        }
    }

    private fun handleSideEffect(sideEffect: Contract.Effect) {
        when (sideEffect) {
            is Contract.Effect.ProceedWithSelectedBank -> {
                getSbpBanksListener()?.onBankSelected(sideEffect.bank)
            }

            is Contract.Effect.ShowError -> {
                // The message is turned into text with the fragment's context before it is shown.
                ErrorManagerImpl.instance
                    .showError(sideEffect.message.getText(requireContext()))
            }
        }
    }
}
