/*
 * Runs the onboarding tutorial as a sequence of steps drawn over a static map preview. The view
 * model publishes the current step, and the observer restyles the overlay views and fills the
 * matching progress-bar segment for it. The next step is requested when a segment's animation
 * completes, or when the user taps Next or the background. When the view model reports no step, or
 * reaches the geolocation request after permission is already granted, the tutorial is marked as
 * shown and the app restarts into MapActivity. The map and location listener are started and
 * stopped with the fragment, and the camera moves from a fixed point to the user's first reported
 * position.
 */
package ru.cyrodor.gasstations.ui.tutorial.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition

import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.IntentHelper
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.helpers.LocationPermissionHelper
import ru.cyrodor.gasstations.domain.instruction.InstructionUseCaseImpl
import ru.cyrodor.gasstations.databinding.FragmentInstructionBinding
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.descriptionTextId
import ru.cyrodor.gasstations.extensions.getConstraintSetForTopImage
import ru.cyrodor.gasstations.extensions.imageBackgroundId
import ru.cyrodor.gasstations.extensions.imageTopButtonId
import ru.cyrodor.gasstations.extensions.imageUnderButtonId
import ru.cyrodor.gasstations.extensions.percentageGuideline
import ru.cyrodor.gasstations.extensions.getScaleTypeForUnderImage
import ru.cyrodor.gasstations.extensions.setAlpha
import ru.cyrodor.gasstations.extensions.isMapVisible
import ru.cyrodor.gasstations.extensions.nextButtonTextId
import ru.cyrodor.gasstations.models.card.CardLevel
import ru.cyrodor.gasstations.models.instruction.InstructionStep
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.map.MapUserLocation
import ru.cyrodor.gasstations.ui.tutorial.viewmodel.InstructionViewModel
import ru.cyrodor.gasstations.ui.tutorial.views.CustomSegmentedProgressBar

class InstructionFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentInstructionBinding? = null

    /**
     * Reading this outside that window throws a NullPointerException.
     */
    private val binding: FragmentInstructionBinding
        get() = _binding!!

    /**
     * The factory passes an InstructionUseCaseImpl into the view model, which lives as long as
     * this fragment.
     */
    private val viewModel: InstructionViewModel by viewModels {
        viewModelFactory { initializer { InstructionViewModel(InstructionUseCaseImpl()) } }
    }

    /**
     * Computed once on first read and never refreshed, so a later change made in system settings
     * is not seen here. NONE means no locking, so it must be read from one thread only, as the
     * lifecycle and click callbacks here are.
     */
    private val shouldShowRequestPermissionRationale: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        LocationPermissionHelper.shouldShowRequestPermissionRationale(
            requireActivity()
        )
    }

    /**
     * Re-queried on every read, unlike the cached rationale flag above.
     */
    private val isGeolocationPermissionGranted: Boolean
        get() = LocationPermissionHelper.isLocationPermissionGranted(requireContext())

    /**
     * Built on first access in onStart, so it must not be touched before onCreateView has set the
     * binding. Each fix is posted to Core.lastUserLocation. Only the first fix moves the camera,
     * to the user's position at DEFAULT_ZOOM.
     */
    private val mapUserLocation: MapUserLocation by lazy(LazyThreadSafetyMode.NONE) {
        MapUserLocation(binding.step1.mapMapView).also {
            it.onLocationUpdated = { location ->
                Core.lastUserLocation.postValue(location)
                if (gotoUserLocationOnStart) {
                    // Cleared before the move so later location updates leave the camera alone.
                    gotoUserLocationOnStart = false
                    lastGestureZoom = DEFAULT_ZOOM
                    gotoLocationPoint(location.position, DEFAULT_ZOOM, cameraLargeZoomMoveToObject)
                }
            }
        }
    }

    /**
     * True until the first location fix arrives.
     */
    private var gotoUserLocationOnStart = true
    private var lastGestureZoom = 0f

    /**
     * Длительность анимации камеры при переходе к объекту
     */
    private val cameraLargeZoomMoveToObject = 1f

    /**
     * Updated only when a camera animation finishes uninterrupted and the caller asked to store
     * it.
     */
    private var lastCameraPosition: CameraPosition? = null

    // region LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapKit has to be initialized before the layout containing the MapView is inflated in
        // onCreateView.
        MapKitFactory.initialize(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInstructionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Started here and stopped in onStop, keeping the MapView, MapKit and the location
        // listener paired.
        binding.step1.mapMapView.onStart()
        MapKitFactory.getInstance().onStart()
        mapUserLocation.subscribeLocationListener()
        // With permission granted, the GeolocationRequest step is skipped (see the observer), so
        // there is one segment fewer: 5 instead of 6.
        binding.instructionProgressBar.segmentCount = if (isGeolocationPermissionGranted) {
            STEP_COUNT_WITH_LOCATION
        } else {
            STEP_COUNT_WITHOUT_LOCATION
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.instructionProgressBar.handleSystemUiInsetsWithMargin(top = true)

        // Shows a wide view at zoom 4 until the first location fix replaces it.
        gotoDefaultPointOnStart()

        configureMapView()
        setupClickListeners()

        // Steps advance by themselves when a segment's timer fills, as well as on taps.
        binding.instructionProgressBar.setOnSegmentFilledListener(
            object : CustomSegmentedProgressBar.OnSegmentFilledListener {
                override fun onSegmentFilled(segmentIndex: Int) {
                    viewModel.gotoNextStep()
                }
            }
        )

        // Started before observing, so the first step may already be set when the observer
        // attaches.
        viewModel.start()

        viewModel.currentStep.observe(viewLifecycleOwner) { currentStep: InstructionStep? ->
            when {
                // Checked before the generic branch, so the permission step is never displayed
                // once permission exists.
                currentStep == InstructionStep.GeolocationRequest && isGeolocationPermissionGranted -> gotoMain()
                currentStep != null -> {
                    updateViewByStep(currentStep)
                    // Segments are counted from 1, so a step with ordinal 2 fills segment 3.
                    binding.instructionProgressBar.setSegmentWithAnimation(currentStep.ordinal + 1)
                    // Reapplies elevations after the constraint set of the new step has been
                    // applied.
                    setLayer()
                }

                else -> gotoMain()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        binding.step1.mapMapView.onStop()
        MapKitFactory.getInstance().onStop()
        mapUserLocation.unsubscribeLocationListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the progress animation before the binding is released, so it cannot call back into
        // a dead view.
        binding.instructionProgressBar.resetAnimation()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        binding.instructionProgressBar.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding.instructionProgressBar.resumeAnimation()
    }
    // endregion

    // region Navigation
    private fun gotoMain() {
        // Recorded before leaving, so the tutorial counts as shown even if the activity start
        // fails.
        KeyStoreManager.tutorialIsShown = true

        val intent = Intent(requireContext(), MapActivity::class.java)
            .apply {
                // MapActivity becomes the root of a fresh task with the tutorial activity cleared,
                // and the switch is not animated.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
        requireActivity().finish()
        requireContext().startActivity(intent)
    }
    // endregion

    // region Initialization
    private fun configureMapView() = with(binding.step1) {
        // Gestures and clicks are disabled so the map acts as a static backdrop for the tutorial.
        mapMapView.setOnClickListener(null)
        mapMapView.map.isScrollGesturesEnabled = false
        mapMapView.map.isZoomGesturesEnabled = false
        mapMapView.map.isRotateGesturesEnabled = false
        mapMapView.map.isTiltGesturesEnabled = false

        mapGasStationNearButton.isVisible = true
        mapNearestGasStationNew.isVisible = false
        mapTransactionRateNotificationView.isVisible = false

        mapBonusesInfoView.isVisible = true
        // Fixed demo values so the bonus widget has something to display.
        mapBonusesInfoView.set(CardLevel.GOLD, 120.0)
    }

    private fun setLayer() = with(binding) {
        // The background sits at 5 and every foreground overlay at 18, so overlays are drawn above
        // the background image.
        instructionBackgroundImage.elevation = 5f
        instructionButtonNext.elevation = 18f
        instructionTextDescription.elevation = 18f
        instructionProgressBar.elevation = 18f
        instructionUnderImage.elevation = 18f // Элемент под кнопкой
        instructionTopImage.elevation = 18f // Элемент над кнопкой
    }

    private fun setupClickListeners() = with(binding) {
        // A tap anywhere on the background acts the same as the Next button.
        instructionBackgroundImage.setOnClickListener {
            actionButtonNext()
        }
        instructionButtonNext.setOnClickListener { actionButtonNext() }
    }

    private fun updateViewByStep(currentStep: InstructionStep) = with(binding) {
        instructionUnderImage.scaleType = currentStep.getScaleTypeForUnderImage()

        // Each step supplies its own constraint set for the top image, and it is applied to the
        // whole root layout.
        currentStep.getConstraintSetForTopImage(requireContext(), binding)
            .applyTo(binding.root)

        binding.guidelineTopText.setGuidelinePosition(currentStep.percentageGuideline)

        // A step without an image id hides the view and clears its drawable by passing null.
        binding.instructionUnderImage.isVisible = currentStep.imageUnderButtonId != null
        binding.instructionUnderImage.setImageDrawable(
            currentStep.imageUnderButtonId
                ?.let { ContextCompat.getDrawable(requireContext(), it) }
        )
        binding.instructionTopImage.isVisible = currentStep.imageTopButtonId != null
        binding.instructionTopImage.setImageDrawable(
            currentStep.imageTopButtonId
                ?.let { ContextCompat.getDrawable(requireContext(), it) }
        )

        binding.instructionBackgroundImage.alpha = currentStep.setAlpha
        binding.instructionBackgroundImage.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), currentStep.imageBackgroundId)
        )

        // The map preview is shown only for steps that ask for it.
        binding.step1.root.isVisible = currentStep.isMapVisible

        // Button text depends on the total segment count and on whether a permission rationale is
        // due.
        binding.instructionButtonNext.text = this@InstructionFragment.resources.getString(
            currentStep.nextButtonTextId(
                binding.instructionProgressBar.segmentCount,
                shouldShowRequestPermissionRationale
            )
        )
        binding.instructionTextDescription.text = this@InstructionFragment.resources.getString(
            currentStep.descriptionTextId(
                shouldShowRequestPermissionRationale
            )
        )
    }

    private fun Guideline.setGuidelinePosition(percent: Float) {
        // The params must be reassigned, because changing guidePercent in place does not trigger a
        // new layout.
        val params = this.layoutParams as ConstraintLayout.LayoutParams
        params.guidePercent = percent
        layoutParams = params
    }
    // endregion

    // region Actions
    private fun actionButtonNext() {
        // On the geolocation step, when a rationale is due, Next opens the app's settings screen
        // and the step does not advance.
        if (shouldShowRequestPermissionRationale &&
            viewModel.currentStep.value == InstructionStep.GeolocationRequest
        ) {
            gotoSettings()
        } else {
            viewModel.gotoNextStep()
        }
    }

    private fun gotoSettings() {
        startActivity(IntentHelper.getSettingsIntent(requireActivity().packageName))
    }
    // endregion

    // region Map
    private fun gotoLocationPoint(
        point: Point,
        zoom: Float,
        duration: Float,
        storeCameraPosition: Boolean = true
    ) {
        // Keeps the azimuth and tilt of the user-location camera, falling back to 0 for both when
        // there is no such position.
        with(mapUserLocation.getUserLocationCameraPosition()) {
            gotoCameraPosition(
                CameraPosition(
                    point,
                    zoom,
                    this?.azimuth ?: 0f,
                    this?.tilt ?: 0f
                ),
                duration,
                storeCameraPosition
            )
        }
    }

    private fun gotoCameraPosition(
        cameraPosition: CameraPosition,
        duration: Float,
        storeCameraPosition: Boolean
    ) {
        // The completion flag is false when another move interrupts this one, and in that case the
        // target position is not stored.
        binding.step1.mapMapView.map.move(
            cameraPosition,
            Animation(Animation.Type.SMOOTH, duration)
        ) { cameraUpdateFinished: Boolean ->
            if (cameraUpdateFinished && storeCameraPosition) {
                lastCameraPosition = cameraPosition
            }
        }
    }

    private fun gotoDefaultPointOnStart() {
        val defaultPoint = Point(55.791630486291055, 49.114999076319776)
        val defaultZoom = 4f

        gotoLocationPoint(defaultPoint, defaultZoom, cameraLargeZoomMoveToObject)
    }
    // endregion

    companion object {
        private const val STEP_COUNT_WITHOUT_LOCATION = 6
        /**
         * One segment fewer than without permission, because the geolocation step is skipped.
         */
        private const val STEP_COUNT_WITH_LOCATION = 5
        const val DEFAULT_ZOOM = 16f
    }
}
