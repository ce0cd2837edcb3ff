/*
 * Tracks a fuel order from payment to the end of refuelling and shows its progress. The fragment
 * reads the order id and flags from navigation arguments and starts polling through the
 * activity-scoped FuelPaymentViewModel in onStart, stopping it in onStop. The view model's order
 * LiveData drives the screen: while payment or processing is pending, only a spinner and the
 * server message show. During refuelling a progress view and detail rows fill in. On success or
 * failure the fragment hands off to the result screen. A coffee upsell launches GoodsActivity, and
 * its result toggles between the add button and a paid card.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.filling

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.math.BigDecimal
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticRefuelProcessClosedBy
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.extensions.showAlertMessageWithNegativeButton
import ru.cyrodor.gasstations.features.goods.presentation.GoodsActivity
import ru.cyrodor.gasstations.features.goods.presentation.common.Shop
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.models.pay.OrderStatus
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.filling.views.FuelFillingProgressView
import ru.cyrodor.gasstations.ui.fuelPayment.paymentResults.FuelPaymentResultType
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentAmountType
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentDiscountElement
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFinalElement

class FuelFillingFragment : SuperFragment() {

    companion object {
        const val needToConfirmExitKey = "needToConfirmExit"
        const val orderIdKey = "orderId"
    }

    private lateinit var titleTextView: TextView
    private lateinit var closeButton: CircleImageButton
    private lateinit var progressBar: ProgressBar

    /**
     * Only one of these two cards is visible at a time, and which one is decided by isCoffeePayed.
     */
    private lateinit var coffeePayed: CardView
    private lateinit var addCoffeeBtn: CardView

    private lateinit var detailedLayout: ConstraintLayout
    private lateinit var hiddenLayout: ConstraintLayout
    private lateinit var progressView: FuelFillingProgressView
    private lateinit var upButton: CircleImageButton
    private lateinit var rootView: MotionLayout
    private lateinit var fuelElement: FuelPaymentFinalElement
    private lateinit var columnElement: FuelPaymentFinalElement
    private lateinit var litersElement: FuelPaymentFinalElement
    private lateinit var sumElement: FuelPaymentFinalElement
    private lateinit var discountElement: FuelPaymentDiscountElement

    private val viewModel: FuelPaymentViewModel by activityViewModels()
    private val args: FuelFillingFragmentArgs by navArgs()
    /**
     * The lazy delegates read navArgs on first access, which here is onStart or a click handler,
     * after the arguments are attached.
     */
    private val orderId: String by lazy { args.orderId }
    private val isPaySbp: Boolean by lazy { args.isPaySbp }
    private val needToConfirmExit: Boolean by lazy {
        args.needToConfirmExit
    }

    /**
     * Kept only in this field, so it is not written to the saved instance state and starts false
     * again when the fragment is recreated.
     */
    private var isCoffeePayed = false

    /**
     * lateinit so that the listener can refer to itself and unregister after its first call.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Any result code other than RESULT_OK, including a
     * cancel, counts as not paid.
     */
    private val goodsActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        isCoffeePayed = result.resultCode == Activity.RESULT_OK
        addCoffeeBtn.isVisible = !isCoffeePayed
        coffeePayed.isVisible = isCoffeePayed
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_fuel_filling, null)
        titleTextView = view.findViewById(R.id.fragment_fuel_filling_title_textView)
        closeButton = view.findViewById(R.id.fragment_fuel_filling_close_button)
        progressBar = view.findViewById(R.id.fragment_fuel_filling_progressBar)
        detailedLayout = view.findViewById(R.id.fragment_fuel_filling_details_layout)
        hiddenLayout = view.findViewById(R.id.fragment_fuel_filling_hidden_layout)
        progressView = view.findViewById(R.id.fragment_fuel_filling_progress_view)
        upButton = view.findViewById(R.id.fragment_fuel_filling_hidden_up_button)
        rootView = view.findViewById(R.id.fragment_fuel_filling_root)
        fuelElement = view.findViewById(R.id.fragment_fuel_filling_fuel_element)
        columnElement = view.findViewById(R.id.fragment_fuel_filling_column_element)
        litersElement = view.findViewById(R.id.fragment_fuel_filling_liters_element)
        sumElement = view.findViewById(R.id.fragment_fuel_filling_sum_element)
        discountElement = view.findViewById(R.id.fragment_fuel_filling_discount_element)
        addCoffeeBtn = view.findViewById(R.id.add_coffee_btn)
        coffeePayed = view.findViewById(R.id.coffee_payed)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the MotionLayout transition back to its start state, collapsing the expanded panel.
        upButton.setOnClickListener {
            rootView.transitionToStart()
        }
        closeButton.setOnClickListener {
            onExitClicked()
        }

        addCoffeeBtn.setOnClickListener {
            // Does nothing until the gas station has loaded, because the Shop extra needs its id,
            // number and address.
            viewModel.orderData.gasStation.value?.let {
                AnalyticsManager.logEvent(AnalyticEvent.GoodsCoffeeClick(it.gasStation.id, AnalyticEvent.GoodsCoffeeClick.From.REFUELLING))
                val intent = Intent(context, GoodsActivity::class.java)
                intent.putExtra("SHOP_EXTRA", Shop(it.gasStation.id, it.gasStation.number, it.gasStation.address, viewModel.gasStationCurrency))
                goodsActivityResultLauncher.launch(intent)
            }
        }

        viewModel.order.observe(viewLifecycleOwner) { event ->
            val order = event.peekContent()
            // Statuses not listed here fall into the empty else branch and leave the screen as it
            // was.
            when (order.status) {
                OrderStatus.PAY_REQUIRED,
                OrderStatus.PAY_PROCESSING,
                OrderStatus.PROCESSING-> {
                    // Hides the details and shows the spinner, with the order's message as the
                    // title.
                    setContentVisibility(false)
                    titleTextView.text = order.message
                }
                OrderStatus.REFUELING -> {
                    setContentVisibility(true)
                    updateOrderUI(order)
                }
                OrderStatus.SUCCESS -> {
                    // Both terminal statuses leave this screen through onOrderCompleted; they
                    // differ only in the result type passed on.
                    onOrderCompleted(order, FuelPaymentResultType.SUCCESS)
                }
                OrderStatus.FAILED -> {
                    onOrderCompleted(order, FuelPaymentResultType.FAILURE)
                }
                else -> {}
            }
        }

        // Forces the hidden, spinner-only state once the first layout pass completes. It removes
        // itself so that later layouts cannot hide content again during refuelling.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            setContentVisibility(false)
            view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopObserveFuelFilling in onStop, so polling runs only while the fragment is
        // started.
        viewModel.startObserveFuelFilling(orderId)
    }

    override fun onStop() {
        // Stops the progress animation and polling before calling super.onStop.
        progressView.stopAnimation()
        viewModel.stopObserveFuelFilling()
        super.onStop()
    }

    /**
     * Returns without touching any view if the fragment is detached, if any of the four fuel
     * fields is null, or if the fuel type id is unknown. In those cases the previous values stay
     * on screen.
     */
    private fun updateOrderUI(order: Order) {
        val context: Context = this.context ?: return
        if (order.fuelTypeId == null ||
            order.fuelTypePrice == null ||
            order.fuelQuantityComplete == null ||
            order.fuelQuantity == null) {
            return
        }

        val fuelType = viewModel.getFuelTypeById(order.fuelTypeId) ?: return
        val currency = viewModel.gasStationCurrency

        titleTextView.text = order.message

        progressView.setFuel(
                fuelType.parsedColor,
                fuelType.getTitleWithTaneco(context),
                order.fuelQuantityComplete
        )

        // The completed percentage becomes the progress value, animated over the duration the view
        // model supplies.
        progressView.setProgress(
                order.fuelQuantityCompletedPercent.toFloat(),
                viewModel.fuelFillingAnimationDurationInMs
        )

        fuelElement.setData(
                fuelType.getTitleWithTaneco(context),
                resources.getString(
                    R.string.fuel_payment_final_fuel_price_with_currency_liters,
                    Currency.formatted(context, currency.rawValue, (order.fuelTypeDiscountPrice ?: order.fuelTypePrice)!!.toDouble())
                ),
                null,
                false
        )
        columnElement.setData(
                order.getDispenserNumber(context),
                null,
                null,
                false
        )
        litersElement.setData(
            FuelPaymentAmountType.LITERS.getFormattedValue(context, currency, BigDecimal(order.fuelQuantity.toDouble().toString())),
                null,
                null,
                false
        )
        sumElement.setData(
            FuelPaymentAmountType.CURRENCY.getFormattedValue(context, currency, BigDecimal(order.amount.toString())),
                null,
                null,
                false
        )

        // A null discount passes null to the element, and the row is then hidden on the next line.
        discountElement.setData(
            order.discount?.let { Currency.formatted(context, currency.rawValue, it.toDouble()) }
        )
        discountElement.isVisible = order.discount != null
    }

    private fun setContentVisibility(isVisible: Boolean) {
        // The spinner is the inverse of the content. Content is faded with alpha instead of
        // visibility, so the views keep their place in the layout.
        progressBar.isVisible = !isVisible
        progressView.alpha = if (isVisible) 1f else 0f
        detailedLayout.alpha = if (isVisible) 1f else 0f
        hiddenLayout.alpha = if (isVisible) 1f else 0f
        // If the station or its feature list is not loaded, the coffee button keeps its current
        // visibility. Otherwise it shows only when content is visible, goods are enabled remotely,
        // the station has the COFFEE feature and coffee is not yet paid.
        viewModel.orderData.gasStation.value?.featureTypes?.let { featureTypes ->
            addCoffeeBtn.isVisible =
                    isVisible
                    && RemoteConfig.isGoodsEnabled
                    && featureTypes.any { it.code == FeatureType.Code.COFFEE }
                    && !isCoffeePayed
        }
    }

    private fun onOrderCompleted(order: Order, resultType: FuelPaymentResultType) {
        // The close event is logged with ORDER_STATE as the reason before the outcome event.
        // Result types other than SUCCESS and FAILURE log only the close event.
        AnalyticsManager.logEvent(AnalyticEvent.RefuelProcessClose(AnalyticRefuelProcessClosedBy.ORDER_STATE))
        when (resultType) {
            FuelPaymentResultType.SUCCESS -> AnalyticsManager.logEvent(AnalyticEvent.RefuelOrderFinishedSuccess)
            FuelPaymentResultType.FAILURE -> AnalyticsManager.logEvent(AnalyticEvent.RefuelOrderFinishedFailure)
            else -> {}
        }

        // The order, result type and SBP flag are passed as navigation arguments to the result
        // screen.
        findNavController().navigate(
                FuelFillingFragmentDirections.actionFuelFillingFragmentToFuelPaymentResultFragment(
                        order,
                        resultType,
                        isPaySbp
                )
        )
    }

    private fun onExitClicked() {
        // Without the confirmation flag, the close is logged and the host activity finishes at
        // once.
        if (!needToConfirmExit) {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelProcessClose(AnalyticRefuelProcessClosedBy.CLOSE))
            activity?.finish()
            return
        }

        // With the flag set, a dialog asks first. Its callback logs the same CLOSE event and
        // finishes the activity, and nothing else happens in this method.
        showAlertMessageWithNegativeButton(
            requireContext(),
            null,
            resources.getString(R.string.fuel_payment_exit_process_error_message),
            resources.getString(R.string.common_close),
            resources.getString(R.string.common_cancel),
            {
                AnalyticsManager.logEvent(AnalyticEvent.RefuelProcessClose(AnalyticRefuelProcessClosedBy.CLOSE))
                activity?.finish()
            }
        )
    }
}
