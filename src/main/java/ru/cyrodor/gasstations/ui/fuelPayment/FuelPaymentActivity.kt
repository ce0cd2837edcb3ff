/*
 * Hosts the fuel payment flow. It builds the FuelPaymentViewModel with its use cases and a banner
 * controller, sets the payment nav graph, and then shows either the payment screens or a login
 * fragment. An authorized user goes straight to showPayment. Otherwise the login fragment is
 * shown: onAuthSuccess later calls showPayment, which loads the station named in the intent
 * extras, and onAuthCancelled closes the activity.
 */
package ru.cyrodor.gasstations.ui.fuelPayment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.databinding.FuelPaymentActivityBinding
import ru.cyrodor.gasstations.domain.refuel.interactor.GetBannersUseCase
import ru.cyrodor.gasstations.domain.refuel.interactor.GetLastRefuelTypeUseCase
import ru.cyrodor.gasstations.domain.refuel.interactor.SaveLastRefuelTypeUseCase
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.auth.fragments.LoginFragment
import ru.cyrodor.gasstations.ui.fuelPayment.steps.FuelPaymentStepsContainerFragmentArgs
import ru.cyrodor.gasstations.ui.other.listeners.LoginListener

/**
 * Paying for fuel at a pump (fuel_payment_nav_graph). Creates the [FuelPaymentViewModel] that the
 * payment fragments share through activityViewModels(), and asks to log in first when the user is
 * not authorized.
 */
class FuelPaymentActivity : SuperActivity(), LoginListener {

    private lateinit var binding: FuelPaymentActivityBinding
    private lateinit var viewModel: FuelPaymentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val refuelRepository = RepositoryProvider.provideRefuelRepository()
        // The factory is only used when the provider has no model yet, so after a recreation the
        // use cases and the controller built here are not used.
        viewModel = ViewModelProvider(
            this,
            FuelPaymentViewModel.Factory(
                GetLastRefuelTypeUseCase(refuelRepository),
                SaveLastRefuelTypeUseCase(refuelRepository),
                BannerController(GetBannersUseCase(RepositoryProvider.provideBannersRepository()))
            )
        )[FuelPaymentViewModel::class.java]

        binding = FuelPaymentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The steps container, the graph's start, takes its step argument (none at the start).
        (supportFragmentManager.findFragmentById(R.id.payment_nav_host_fragment) as NavHostFragment).navController
            .setGraph(R.navigation.fuel_payment_nav_graph, FuelPaymentStepsContainerFragmentArgs(null).toBundle())

        // An authorized user loads the station only on a fresh start. After a recreation
        // loadStation is false, so updateGasStation is not called again.
        if (Core.isAuthorized.value) {
            showPayment(loadStation = savedInstanceState == null)
        } else if (savedInstanceState == null) {
            binding.paymentNavHostFragment.visibility = View.GONE
            binding.paymentLoginFragment.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction()
                .replace(R.id.payment_login_fragment, LoginFragment().apply {
                    arguments = Bundle().apply {
                        // Passes AnalyticAuthFrom.PAY under the fragment's key as the source of
                        // the login.
                        putSerializable(LoginFragment.analyticAuthFromKey, AnalyticAuthFrom.PAY)
                    }
                })
                .commit()
        }
    }

    private fun showPayment(loadStation: Boolean = true) {
        // Removes the login fragment if it is present, so the direct path and the path after login
        // both end in the same state.
        supportFragmentManager.findFragmentById(R.id.payment_login_fragment)?.let { removeFragment(it) }
        binding.paymentLoginFragment.visibility = View.GONE
        binding.paymentNavHostFragment.visibility = View.VISIBLE
        // Prices and pumps are served to a logged-in user only, so the station loads once the user is in.
        val gasStationId = intent.getStringExtra(EXTRA_GAS_STATION_ID)
        // Without a station id nothing is loaded; the fuel type id may be null and is passed on as
        // it is.
        if (gasStationId != null && loadStation) {
            viewModel.updateGasStation(gasStationId, intent.getStringExtra(EXTRA_FUEL_TYPE_ID))
        }
    }

    override fun onAuthSuccess() {
        showPayment()
    }

    override fun onAuthCancelled() {
        finish()
    }

    override fun finish() {
        super.finish()
        // The slide-down animation plays on every finish, including the one from onAuthCancelled.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    companion object {
        private const val EXTRA_GAS_STATION_ID = "gasStationId"
        private const val EXTRA_FUEL_TYPE_ID = "fuelTypeId"

        /**
         * Builds the launch intent. A null fuelTypeId is stored as an extra and read back as null
         * in showPayment.
         */
        fun createIntent(context: Context, gasStationId: String, fuelTypeId: String?): Intent =
            Intent(context, FuelPaymentActivity::class.java).apply {
                putExtra(EXTRA_GAS_STATION_ID, gasStationId)
                putExtra(EXTRA_FUEL_TYPE_ID, fuelTypeId)
            }
    }
}
