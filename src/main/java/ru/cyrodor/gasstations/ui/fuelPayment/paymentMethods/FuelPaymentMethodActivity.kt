package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FuelPaymentMethodActivityBinding
import ru.cyrodor.gasstations.ui.SuperActivity

/**
 * Payment methods opened from the More tab: the list of methods ([FuelPaymentMethodFragment]) and
 * adding a bank card, the same screens as in fuel_payment_nav_graph.
 */
class FuelPaymentMethodActivity : SuperActivity() {

    private lateinit var binding: FuelPaymentMethodActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FuelPaymentMethodActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The layout's nav host gets the payment graph, started at the methods list; the graph is
        // set again after a recreation, which restores the back stack.
        val navController = (supportFragmentManager.findFragmentById(R.id.payment_method_nav_host_fragment) as NavHostFragment).navController
        val navGraph = navController.navInflater.inflate(R.navigation.fuel_payment_nav_graph)
        navGraph.setStartDestination(R.id.fuelPaymentMethodFragment)
        navController.graph = navGraph
    }
}
