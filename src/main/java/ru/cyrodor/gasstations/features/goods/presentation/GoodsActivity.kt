/*
 * Hosts the goods flow for one shop that arrives as a parcelable intent extra. It builds an order
 * controller and an activity-scoped view model that the fragments share. Users who are not logged
 * in start at the login destination; through LoginListener, a successful login loads the normal
 * graph and a cancelled one closes the screen. Each onStart closes the screen if the app stayed in
 * the background longer than the remote-configured timeout, and otherwise clears the stored
 * timestamp. Secure window flags are held while the activity is attached, unless fragments manage
 * them.
 */
package ru.cyrodor.gasstations.features.goods.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.extensions.clearSecureFlags
import ru.cyrodor.gasstations.extensions.setSecureFlags
import ru.cyrodor.gasstations.features.common.Logger
import ru.cyrodor.gasstations.features.goods.presentation.common.Shop
import ru.cyrodor.gasstations.features.payment.data.PaymentRepositoryImpl
import ru.cyrodor.gasstations.features.payment.domain.PaymentRepository
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.other.listeners.LoginListener

class GoodsActivity : SuperActivity(), LoginListener {

    /**
     * Looks up fragment_container, so it must first be read after setContentView; NONE skips
     * locking, so access it only from the main thread.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .navController
    }
    /**
     * Stays null when the shop extra is missing, because onCreate returns before creating the view
     * model.
     */
    private var goodsViewModel: GoodsViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods)

        // A missing shop ends onCreate early: no view model is made and the login redirect below
        // is skipped.
        val shop = IntentCompat.getParcelableExtra(intent, SHOP_EXTRA, Shop::class.java) ?: return
        val logger: Logger = AndroidLogger()
        val paymentService = ApiFactory.paymentService
        val paymentRepository: PaymentRepository = PaymentRepositoryImpl(paymentService)
        val orderController = OrderController(false, logger, shop, paymentRepository)
        val viewModelFactory = GoodsViewModel.Factory(shop, orderController)
        // The provider returns the same instance across configuration changes, so the factory, and
        // the controller passed to it, are used only on first creation.
        goodsViewModel = ViewModelProvider(this, viewModelFactory)[GoodsViewModel::class]

        // Handle the case when the user is not authorized
        if (Core.isAuthorized.value == false) {
            val navGraph = navController.navInflater.inflate(R.navigation.goods_nav_graph)
            // The start destination must be changed before the graph is assigned, because
            // assigning it navigates to its start destination.
            navGraph.setStartDestination(R.id.login)
            navController.graph = navGraph
        }
    }

    override fun onStart() {
        super.onStart()
        closeScreenAfterDelay()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!Core.setSecureFlagsFromFragments) setSecureFlags()
    }

    override fun onDetachedFromWindow() {
        if (!Core.setSecureFlagsFromFragments) clearSecureFlags()
        super.onDetachedFromWindow()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    /**
     * Inflating again without overriding the start destination replaces the login screen with the
     * graph's own start.
     */
    override fun onAuthSuccess() {
        // Set the nav graph when the user is authorized
        val navGraph = navController.navInflater.inflate(R.navigation.goods_nav_graph)
        navController.graph = navGraph
    }

    override fun onAuthCancelled() {
        finish()
    }

    private fun closeScreenAfterDelay() {
        val enterBackgroundTime = KeyStoreManager.enterBackgroundTime

        val currentTime = System.currentTimeMillis()
        val appTimeout = RemoteConfig.appInactiveTimeout

        // A value of 0 means no background time was recorded. Example: background at 1000, now
        // 400000, timeout 300000 gives 399000 > 300000, so the screen closes.
        if (enterBackgroundTime != 0L && currentTime - enterBackgroundTime > appTimeout) {
            finish()
        } else {
            // Cleared so a later start does not compare against an old timestamp; on the finish
            // path it is left as is.
            KeyStoreManager.enterBackgroundTime = 0
        }
    }

    companion object {

        const val SHOP_EXTRA = "SHOP_EXTRA"

        fun start(activity: Activity, shop: Shop) {
            val intent = Intent(activity, GoodsActivity::class.java)
            intent.putExtra(SHOP_EXTRA, shop)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }
}
