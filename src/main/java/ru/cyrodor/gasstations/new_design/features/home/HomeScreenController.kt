/*
 * Drives the home screen's views: a drawer that slides in from the left edge and is moved by a
 * ViewDragHelper, a tab pager, a child fragment for the auth flow, a bottom sheet and a
 * restore-profile overlay. The presenter pushes Contract.State into render, which runs every
 * render step in a fixed order and then keeps the state in lastState so the next call can compare
 * against it. User actions leave as Contract.Event through onEvent. The drawer's layout listener,
 * the drag callback and openMenu/closeMenu all share menuOpened, menuWidth and menuInitialized.
 * Bottom sheet callbacks come back through BottomSheetController.Listener and are turned into
 * events or passed on to onBottomSheetTopChanged.
 */
package ru.cyrodor.gasstations.new_design.features.home

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.core.view.updateLayoutParams
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Calendar
import kotlin.math.min
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentHomeBinding
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.features.auth.AuthFlowHomeFragment
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetController
import ru.cyrodor.gasstations.new_design.features.home.adapters.TabsAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.menu.MenuItemsProvider
import ru.cyrodor.gasstations.new_design.features.menu.adapters.MenuItemsAdapter
import ru.cyrodor.ui.common.dpToPx

class HomeScreenController(
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding,
    private val menuItemsProvider: MenuItemsProvider,
) : Contract.Screen, BottomSheetController.Listener {

    /**
     * Wraps the scrim, the sheet and its content container. Its callbacks reach this class only
     * after setListener(this) runs at the end of init.
     */
    private val bottomSheet = BottomSheetController(
        manager = fragment.childFragmentManager,
        scrim = binding.homeBottomSheetScrim,
        sheet = binding.homeBottomSheet,
        sheetContentContainer = binding.bottomSheetContentContainer
    )

    /**
     * Null until renderRestoreProfile first inflates the stub. After that it holds the overlay,
     * which is then only shown or hidden.
     */
    private var inflatedRestoreProfileView: View? = null

    /**
     * The drawer's target state. Both onViewReleased and openMenu/closeMenu set it before the
     * slide starts, so it can be true while the drawer is still moving.
     */
    private var menuOpened: Boolean = false
    /**
     * The drawer's measured width in pixels, and 0 until the first non-empty layout. The drag
     * clamp, the drag range and the closed position (-menuWidth) all come from it, and
     * openMenu/closeMenu do nothing while it is 0.
     */
    private var menuWidth: Int = 0
    /**
     * Makes sure only the first sized layout parks the drawer off screen and resets the scrim.
     */
    private var menuInitialized: Boolean = false

    /**
     * Written by the root touch listener on ACTION_DOWN and read by tryCaptureView to decide
     * whether a drag may start.
     */
    private var touchDownX = 0f

    /**
     * Receives the sheet content's top position, forwarded from onContentTopChanged.
     */
    var onBottomSheetTopChanged: ((top: Int) -> Unit)? = null

    override var onEvent: ((Contract.Event) -> Unit)? = null

    private var pendingAction: (() -> Unit)? = null

    /**
     * Lazy because the callback is declared below this property. A plain initializer would run
     * before dragCallback is assigned. With lazy, the helper is built on first use, after all
     * property initializers have run.
     */
    private val dragHelper: ViewDragHelper by lazy(LazyThreadSafetyMode.NONE) {
        ViewDragHelper.create(binding.root, 1f, dragCallback)
    }

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only the drawer can be captured. Touches on other children are left to normal
            // handling.
            if (child != binding.navigationView) return false

            // Drag starts from an open drawer, from the left screen edge, or on the drawer itself
            val edgeWidth = 32f.dpToPx
            val l = binding.navigationView.left
            val r = binding.navigationView.right

            // Capture is allowed when the drawer is open, when the touch began within 32dp of the
            // left edge, or when it began inside the drawer. With the drawer closed its bounds run
            // from -menuWidth to 0. So at density 3, a touch at x=50 (under 96 px) captures and a
            // touch at x=500 does not.
            return menuOpened || touchDownX <= edgeWidth || touchDownX in l.toFloat()..r.toFloat()
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Keeps the drawer between fully hidden (-menuWidth) and fully shown (0). Because of
            // this it can never be dragged past its open position.
            return left.coerceIn(-menuWidth, 0)
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return menuWidth
        }

        // Runs on every drag-state change, including when settling ends. The scrim is visible and
        // clickable whenever any part of the drawer is on screen (right > 0).
        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
            val visible = binding.navigationView.right > 0
            binding.drawerScrim.isVisible = visible
            binding.drawerScrim.isClickable = visible
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // Fades the scrim with the drawer's position. With menuWidth 810, left -405 gives open
            // 0.5 and alpha 0.5, and left 0 gives alpha 1.
            val open = 1f - (kotlin.math.abs(left).toFloat() / menuWidth)
            binding.drawerScrim.alpha = open.coerceIn(0f, 1f)
            val visible = left > -menuWidth
            binding.drawerScrim.isVisible = visible
            binding.drawerScrim.isClickable = visible
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // A fling faster than 600 px/s in either direction decides the outcome. Otherwise the
            // drawer opens if it was released past half its width. With menuWidth 810, a slow
            // release at left -300 is above -405, so it opens.
            val shouldOpen = when {
                xvel > 600f -> true
                xvel < -600f -> false
                else -> releasedChild.left > -menuWidth / 2
            }
            val targetLeft = if (shouldOpen) 0 else -menuWidth
            // Set before settling starts so that the layout listener and handleBackEvent already
            // see the target state.
            menuOpened = shouldOpen

            // settleCapturedViewAt returns true while more frames are needed, so the next
            // animation frame is requested for the settle to continue.
            if (dragHelper.settleCapturedViewAt(targetLeft, releasedChild.top)) {
                binding.root.postInvalidateOnAnimation()
            }
        }
    }

    init {
        // Sets the drawer's width before the layout listener is attached. The new width takes
        // effect on the next layout.
        setupDrawerWidth()

        binding.navigationView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val width = v.width
            // Layouts before the drawer is measured are ignored, so menuWidth never becomes 0
            // here.
            if (width == 0) return@addOnLayoutChangeListener
            menuWidth = width

            if (!menuInitialized) {
                // offsetLeftAndRight moves the view relative to where it is. Subtracting v.left
                // lands it at exactly -menuWidth: from left 0 with width 810, the offset is -810.
                v.offsetLeftAndRight(-menuWidth - v.left)
                v.visibility = View.VISIBLE
                binding.drawerScrim.alpha = 0f
                binding.drawerScrim.visibility = View.GONE
                binding.drawerScrim.isClickable = false
                menuOpened = false
                menuInitialized = true
                return@addOnLayoutChangeListener
            }

            // Skipped while a drag or settle is running, so the listener does not fight the
            // gesture.
            if (dragHelper.viewDragState != ViewDragHelper.STATE_IDLE) return@addOnLayoutChangeListener

            // A relayout puts the drawer back at its layout position. This moves it again to match
            // menuOpened: when closed and relaid out at left 0, dx is -810.
            val targetLeft = if (menuOpened) 0 else -menuWidth
            val dx = targetLeft - v.left
            if (dx != 0) v.offsetLeftAndRight(dx)

            if (!menuOpened) {
                binding.drawerScrim.alpha = 0f
                binding.drawerScrim.visibility = View.GONE
                binding.drawerScrim.isClickable = false
            }
        }

        // The root view gets the drag helper and the gesture switch through these providers.
        // Gestures are always enabled.
        binding.root.dragHelperProvider = {
            dragHelper
        }
        binding.root.gestureEnabledProvider = { true }

        binding.root.setOnTouchListener { v, e ->
            if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                touchDownX = e.x
            }
            // Returns false so the event is not consumed. The listener only records where the
            // touch went down.
            false
        }

        binding.homeMenuBtn.setOnClickListener {
            openMenu()
        }
        binding.drawerScrim.setOnClickListener {
            closeMenu()
        }

        binding.homeMenuLogoutBtn.setOnClickListener {
            closeMenu()
            onEvent?.invoke(Contract.Event.LogoutClick)
        }

        binding.homeMenuReturnOldDesignBtn.setOnClickListener {
            closeMenu()
            onEvent?.invoke(Contract.Event.OldDesignClick)
        }

        binding.homeContentPages.apply {
            disableOverscroll()

            // Keeps neighbouring pages alive. Swiping is turned off, so the page changes only
            // through renderPages.
            offscreenPageLimit = 2
            isUserInputEnabled = false
            adapter = TabsAdapter(fragment)
        }

        binding.navigationView.apply {
            handleInsetsPadding(applyTop = true)
        }

        binding.homePagesToggleBtn.onTogglePositionChanged = {
            onEvent?.invoke(Contract.Event.TabSelect(it))
        }

        binding.homeMyLocationBtn.setOnClickListener {
            onEvent?.invoke(Contract.Event.MyLocationClick)
        }

        binding.homeMenuItems.apply {
            setHasFixedSize(true)
            adapter = MenuItemsAdapter { item ->
                when (item.itemId) {
                    R.id.menu_item_about_app,
                    R.id.menu_item_promo_code -> {
                        closeMenu()
                        // These two items first close the drawer and send their event 300 ms
                        // later. All other items send the event at once and leave the drawer as it
                        // is.
                        postDelayed(300) {
                            onEvent?.invoke(Contract.Event.MenuItemClick(item.itemId))
                        }
                    }

                    else -> onEvent?.invoke(Contract.Event.MenuItemClick(item.itemId))
                }
            }
        }

        val context = fragment.requireContext()
        binding.homeMenuAppInfo.text = buildString {
            appendLine(context.getString(ru.cyrodor.gasstations.presentation.R.string.app_version, "2.15.1"))
            appendLine(context.getString(ru.cyrodor.gasstations.presentation.R.string.app_build_number, 216))
            append(
                context.getString(
                    ru.cyrodor.gasstations.presentation.R.string.enterprise_title,
                    Calendar.getInstance().get(Calendar.YEAR)
                )
            )
        }

        // Registered last, after every view is wired, so sheet callbacks can use the finished
        // setup.
        bottomSheet.setListener(this)
    }

    override val view: View get() = binding.root

    override fun onSlide(slideOffset: Float, contentView: View?) {
        super.onSlide(slideOffset, contentView)
    }

    private fun setupDrawerWidth() {
        val metricsWidth = fragment.resources.displayMetrics.widthPixels
        val ratio = 0.75f
        val max = 360f

        // The drawer takes 75% of the screen width, capped at 360f.dpToPx: on a 1080 px
        // screen where that cap is 1080, the width is 810.
        val width = min((metricsWidth * ratio).toInt(), max.dpToPx.toInt())
        binding.navigationView.updateLayoutParams<ViewGroup.LayoutParams> {
            this.width = width
        }
    }

    private var lastState: Contract.State? = null

    /**
     * Every step runs on every call. renderRestoreProfile comes last because it may hide the
     * location and toggle buttons after the earlier steps have set their visibility. lastState is
     * assigned only at the end, so renderMenu compares against the previous state.
     */
    override fun render(state: Contract.State) {
        renderLoader(state)
        renderAuthState(state)
        renderMyLocationButtonState(state)
        renderToggle(state)
        renderPages(state)
        renderMenuButton(state)
        renderMenu(state)
        renderLogoutButton(state)
        renderBottomSheet(state)

        renderRestoreProfile(state)

        lastState = state
    }

    /**
     * Returns true only when neither the sheet nor the drawer is open, which means the caller
     * should handle back. An open sheet is not closed here: a DismissBottomSheet event is sent
     * instead, and the next rendered state closes it.
     */
    fun handleBackEvent(): Boolean {
        return when {
            bottomSheet.isVisible() -> {
                onEvent?.invoke(Contract.Event.DismissBottomSheet)
                false
            }

            menuOpened -> {
                closeMenu()
                false
            }

            else -> true
        }
    }

    private fun openMenu() {
        if (menuOpened) return
        if (menuWidth == 0) return

        menuOpened = true
        // The scrim is made visible before the slide starts, so onViewPositionChanged can fade it
        // in as the drawer moves.
        binding.drawerScrim.visibility = View.VISIBLE
        binding.drawerScrim.isClickable = true

        val animateDone = dragHelper.smoothSlideViewTo(binding.navigationView, 0, binding.navigationView.top)
        if (animateDone) binding.root.postInvalidateOnAnimation()
    }

    private fun closeMenu() {
        if (!menuOpened) return
        if (menuWidth == 0) return

        menuOpened = false
        val animateDone = dragHelper.smoothSlideViewTo(binding.navigationView, -menuWidth, binding.navigationView.top)
        // If no animation is needed, no drag callbacks will run, so the scrim is reset here
        // instead.
        if (animateDone) {
            binding.root.postInvalidateOnAnimation()
        } else {
            binding.drawerScrim.alpha = 0f
            binding.drawerScrim.visibility = View.GONE
            binding.drawerScrim.isClickable = false
        }
    }

    private fun renderLoader(state: Contract.State) {
        val currentVisible = binding.homeIncludedLoader.root.isVisible
        val shouldVisible = state.isLoading
        // The loader's visibility is written only when it actually changes.
        if (currentVisible != shouldVisible) {
            binding.homeIncludedLoader.root.isVisible = shouldVisible
        }
    }

    private fun renderAuthState(state: Contract.State) {
        if (state.showAuthFlow) {
            showAuthFlow()
        } else {
            hideAuthFlow()
        }
    }

    private fun showAuthFlow() {
        binding.loginFlowContainer.visibility = View.VISIBLE
        // The auth fragment is added only when the container is empty, so repeated renders with
        // showAuthFlow set do not create it again. Making it the primary navigation fragment lets
        // it handle back stack pops first.
        if (fragment.childFragmentManager.findFragmentById(R.id.login_flow_container) == null) {
            val authFlowHomeFragment = AuthFlowHomeFragment()
            fragment.childFragmentManager.beginTransaction().run {
                replace(R.id.login_flow_container, authFlowHomeFragment)
                setPrimaryNavigationFragment(authFlowHomeFragment)
                commit()
            }
        }
    }

    private fun hideAuthFlow() {
        val authFlowHomeFragment = fragment.childFragmentManager.findFragmentById(R.id.login_flow_container)
        if (authFlowHomeFragment != null) {
            fragment.childFragmentManager.beginTransaction().run {
                remove(authFlowHomeFragment)
                // commitNow removes the fragment right away, before the container is hidden, so a
                // later findFragmentById in showAuthFlow finds the container empty.
                commitNow()
            }
        }
        binding.loginFlowContainer.visibility = View.GONE
    }

    private fun renderMyLocationButtonState(state: Contract.State) {
        // The button is invisible whenever the auth flow is shown. Colours default to a white
        // button with a black icon. Only an authorized user on tab 0 gets a green_base button with
        // a white icon, and unauthorized users on tab 0 or 1 keep the defaults.
        val showBtn = state.showAuthFlow
        var colorOfBtn = android.R.color.white
        var colorOfIcon = android.R.color.black

        when {
            !state.isAuthorized && state.tabIndex == 0 ||
            !state.isAuthorized && state.tabIndex == 1 ->
                Unit

            state.isAuthorized && state.tabIndex == 0 -> {
                colorOfBtn = ru.cyrodor.ui.R.color.green_base
                colorOfIcon = android.R.color.white
            }
        }

        binding.homeMyLocationBtn.apply {
            if (isInvisible != showBtn) isInvisible = showBtn

            iconTint = ContextCompat.getColorStateList(context, colorOfIcon)
            backgroundTint(colorOfBtn)
        }
    }

    private fun renderToggle(state: Contract.State) {
        // The toggle is hidden but keeps its space while the auth flow is started. A null
        // tabTitles passes null choices.
        binding.homePagesToggleBtn.isInvisible = state.isAuthFlowStarted
        binding.homePagesToggleBtn.setChoices(state.tabTitles?.toIntArray())
        binding.homePagesToggleBtn.setChecked(state.tabIndex)
    }

    private fun renderPages(state: Contract.State) {
        when {
            // For authorized users the page change animates. For others it jumps straight to the
            // page. In both cases nothing happens if the pager is already on screenIndex.
            state.isAuthorized ->
                if (binding.homeContentPages.currentItem != state.screenIndex) {
                    binding.homeContentPages.setCurrentItem(state.screenIndex)
                }

            else ->
                if (binding.homeContentPages.currentItem != state.screenIndex) {
                    binding.homeContentPages.setCurrentItem(state.screenIndex, false)
                }
        }
    }

    private fun renderMenuButton(state: Contract.State) {
        when {
            // For authorized users the menu button is always visible. Otherwise it is invisible
            // while the auth flow is started.
            state.isAuthorized -> binding.homeMenuBtn.visibility = View.VISIBLE
            else -> binding.homeMenuBtn.isInvisible = state.isAuthFlowStarted
        }
    }

    private fun renderLogoutButton(state: Contract.State) {
        val currentVisible = binding.homeMenuLogoutBtn.isVisible
        val shouldVisible = state.isAuthorized
        if (currentVisible != shouldVisible) {
            binding.homeMenuLogoutBtn.isVisible = shouldVisible
        }
    }

    private fun renderBottomSheet(state: Contract.State) {
        when (val desiredState = state.bottomSheetState) {
            Contract.State.BottomSheetState.Hide -> {
                if (!bottomSheet.isHidden()) {
                    bottomSheet.hide()
                }
            }

            is Contract.State.BottomSheetState.Show -> {
                // Content is rebuilt only when the sheet is not visible or the content type
                // differs. Re-rendering the same Show state therefore leaves the existing content
                // alone.
                if (!bottomSheet.isVisible() || desiredState.contentType != bottomSheet.currentContentType) {
                    bottomSheet.setContent(desiredState.contentType, desiredState.createContent())
                    bottomSheet.lock(desiredState.lock)
                    bottomSheet.show()
                }
            }

            is Contract.State.BottomSheetState.AllowInteraction -> {
                if (!bottomSheet.isHidden()) {
                    // This applies only while the sheet is not hidden: a set flag hides the
                    // sheet's scrim, and a cleared flag shows it.
                    binding.homeBottomSheetScrim.isVisible = desiredState.flag.not()
                }
            }

            else -> Unit
        }
    }

    override fun onStateChanged(newState: Int, contentView: View?) {
        // Only the expanded and hidden states become events. All other sheet states are ignored.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED ->
                onEvent?.invoke(Contract.Event.BottomSheetOpened)

            BottomSheetBehavior.STATE_HIDDEN ->
                onEvent?.invoke(Contract.Event.BottomSheetClosed)
        }
    }

    override fun onContentTopChanged(contentTop: Int, contentView: View?) {
        onBottomSheetTopChanged?.invoke(contentTop)
    }

    private fun renderRestoreProfile(state: Contract.State) {
        // A non-null stub parent means the stub has not been inflated yet. The overlay is inflated
        // and wired once, the first time deletion is reported. Later states only show or hide it.
        // When not deleting, nothing happens unless the overlay was inflated before.
        if (state.isProfileDeleting && binding.restoreProfileStub.parent != null) {
            inflatedRestoreProfileView = binding.restoreProfileStub.inflate()

            val bg = inflatedRestoreProfileView?.findViewById<View>(R.id.restore_profile_bg)
            val restoreButton = inflatedRestoreProfileView?.findViewById<Button>(R.id.restore_profile_restore_button)

            bg?.setElevationWithShadow()

            restoreButton?.setOnClickListener {
                onEvent?.invoke(Contract.Event.RestoreProfile)
            }

            setProfileInDeletionState(state)
        } else if (state.isProfileDeleting && inflatedRestoreProfileView?.isVisible == false) {
            inflatedRestoreProfileView?.apply {
                visibility = View.VISIBLE

                setProfileInDeletionState(state)
            }
        } else if (state.isProfileDeleting) {
            setProfileInDeletionState(state)
        } else if (state.isProfileDeleting.not()) {
            inflatedRestoreProfileView?.apply {
                visibility = View.GONE

                setProfileInDeletionState(state)
            }
        }
    }

    private fun isRestoreProfileStubInflated() =
        binding.restoreProfileStub.parent == null

    private fun setProfileInDeletionState(state: Contract.State) {
        // For unauthorized users this returns without touching the buttons or the menu items. The
        // adapter cast depends on the MenuItemsAdapter set up in init.
        if (state.isAuthorized.not()) {
            return
        }

        binding.homeMyLocationBtn.isGone = state.isProfileDeleting
        binding.homePagesToggleBtn.isGone = state.isProfileDeleting

        if (state.isProfileDeleting) {
            (binding.homeMenuItems.adapter as MenuItemsAdapter).disableAllItemsExceptSupportPhone()
        } else {
            (binding.homeMenuItems.adapter as MenuItemsAdapter).enableAllItems()
        }
    }

    private fun renderMenu(state: Contract.State) {
        // The list is submitted again only on the first render or when authorization changes,
        // since the provider builds the items from isAuthorized.
        if (lastState == null || state.isAuthorized != lastState?.isAuthorized) {
            (binding.homeMenuItems.adapter as MenuItemsAdapter)
                .submitList(menuItemsProvider.getItems(binding.root.context, state.isAuthorized))
        }
    }
}
