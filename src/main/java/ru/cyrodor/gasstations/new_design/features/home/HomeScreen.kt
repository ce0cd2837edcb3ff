/*
 * A drawer-based home screen, with every view built in code. A DrawerLayout holds a
 * CoordinatorLayout as its content and a start-side NavigationView hosting Menu as its drawer. The
 * content holds a ConstraintLayout with a tab pager, a login stub, a menu button, a location
 * button, a tab toggle and a hidden progress overlay. User actions leave as Contract.Event values
 * through onEvent. One back-press callback, registered on attach and removed on detach, closes the
 * drawer or hides the bottom sheet, and drawer and sheet callbacks keep its enabled flag in step
 * with what is open.
 */
package ru.cyrodor.gasstations.new_design.features.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.findFragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.progressindicator.CircularProgressIndicator

import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.features.auth.LoginScreenImpl
import ru.cyrodor.gasstations.new_design.features.common.ui.BottomSheet
import ru.cyrodor.gasstations.new_design.features.home.adapters.DrawerListenerAdapter
import ru.cyrodor.gasstations.new_design.features.home.adapters.TabsAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.Stub
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheet
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.stub
import ru.cyrodor.gasstations.new_design.features.menu.Menu
import ru.cyrodor.gasstations.new_design.features.menu.models.Destination
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.view.ToggleButton

@SuppressLint("ViewConstructor")
class HomeScreen(context: Context) : DrawerLayout(context), Contract.Screen, BottomSheet.Listener {
    /**
     * Exposes the screen itself as the view that callers put into the hierarchy.
     */
    override val view: View
        get() = this

    /**
     * Stays null until the owner assigns it; every call site uses ?.invoke, so events raised
     * before then are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * Starts disabled so back presses pass through until the drawer or the bottom sheet is open.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isShown) {
                // The drawer takes priority over the sheet. If neither is open while the callback
                // is enabled, the press is consumed and nothing happens.
                when {
                    isDrawerOpen(GravityCompat.START) -> {
                        close()
                    }
                    bottomSheet.isVisible() -> {
                        bottomSheet.hide()
                    }
                }
            } else {
                // Let the activity handle the back press while this screen is hidden
                isEnabled = false
                // Disabling first stops the dispatcher from picking this callback again, so the
                // press reaches the next enabled callback or the activity's default handling.
                findActivity()?.onBackPressedDispatcher?.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * Created on first use and bound to contentContainer, so it must not be read before the second
     * init block assigns that field. Registering this as listener routes sheet state changes into
     * onStateChanged.
     */
    private val bottomSheet: BottomSheet by lazy { contentContainer.bottomSheet().also { it.setListener(this) } }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // findFragment needs this view to sit inside a fragment's view, so the adapter is set on
        // attach rather than in init. A new adapter is made on every attach.
        val tabsAdapter = TabsAdapter(findFragment())
        tabs.adapter = tabsAdapter

        // Registers with the activity as lifecycle owner. If no activity is found, the screen has
        // no back handling.
        findActivity()?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)
        }
    }

    override fun onDetachedFromWindow() {
        // Removing on detach keeps a later re-attach from registering the same callback twice.
        backPressedCallback.remove()
        super.onDetachedFromWindow()
    }

    override fun render(state: Contract.State) {
    }

    override fun onStateChanged(state: Int, content: View) {
        // Any state other than hidden, such as collapsed, expanded or dragging, keeps back
        // handling on.
        backPressedCallback.isEnabled = state != BottomSheetBehavior.STATE_HIDDEN

        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            onEvent?.invoke(Contract.Event.BottomSheetClosed)
        }
    }

    // region Instantiate view tree
    init {
        // The container draws nothing of its own; its children and the drawer scrim do the
        // drawing.
        setWillNotDraw(true)
        // Ids let the framework save and restore view state, and let constraints refer to views.
        id = generateViewId()
        fitsSystemWindows = true

        // Keeps the callback enabled while the drawer is even slightly open or the sheet is
        // visible. For example, slideOffset 0.3 enables it, while a fully closed drawer with a
        // hidden sheet disables it.
        addDrawerListener(object : DrawerListenerAdapter() {

            override fun onDrawerOpened(drawerView: View) {
                backPressedCallback.isEnabled = true
            }

            override fun onDrawerClosed(drawerView: View) {
                backPressedCallback.isEnabled = bottomSheet.isVisible()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                backPressedCallback.isEnabled = slideOffset > 0 || bottomSheet.isVisible()
            }
        })

        setScrimColor(getColor(ru.cyrodor.ui.R.color.scrim))
    }

    /**
     * These lateinit fields are assigned in the second init block. Initializers and init blocks
     * run in declaration order, so the first block must not read them directly.
     */
    private lateinit var contentContainer: CoordinatorLayout

    private lateinit var screenContentRoot: ConstraintLayout

    private lateinit var tabs: ViewPager2

    private lateinit var loginScreenStub: Stub

    private lateinit var menuButton: Button

    private lateinit var myLocation: MaterialButton

    private lateinit var tabToggle: ToggleButton

    private lateinit var progressIndicator: FrameLayout

    private lateinit var menu: Menu

    init {
        // Used below as the 2dp elevation of the buttons and the progress overlay.
        val cornersRadius = 2f.dpToPx

        val denseMargin = 8f.dpToPx.toInt()
        val standardMargin = 12f.dpToPx.toInt()
        val buttonMarginHorizontal = 16f.dpToPx.toInt()
        // Horizontal margin of the toggle on both sides, between the two icon buttons.
        val indexButtonMarginHorizontal = 19f.dpToPx.toInt()
        val loadingIndicatorSize = 24f.dpToPx.toInt()
        val buttonMarginVertical = 32f.dpToPx.toInt()
        val buttonHeight = 48f.dpToPx.toInt()

        val coordinatorLayout = CoordinatorLayout(context).apply {
            id = View.generateViewId()
            layoutParams = DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        val constraintLayout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        // With swiping off, pages change only through the toggle. offscreenPageLimit 2 keeps up to
        // two pages on each side of the current one alive.
        val viewPager = ViewPager2(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            disableOverscroll()
            offscreenPageLimit = 2
            isUserInputEnabled = false
        }
        constraintLayout.addView(viewPager)
        tabs = viewPager

        // The login view is built in this factory lambda, not here; when it runs is up to Stub.
        loginScreenStub = constraintLayout.stub {
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            doOnCreateStubbedView = {
                LoginScreenImpl(context).apply {
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                }
            }
        }

        val menuIconButton = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialIconButtonStyle
        ).apply {
            id = View.generateViewId()

            icon = getDrawable(ru.cyrodor.gasstations.presentation.R.drawable.ic_menu)
            // Reuses the 24dp value as the icon size.
            iconSize = loadingIndicatorSize

            backgroundTint(android.R.color.white)

            layoutParams = ConstraintLayout.LayoutParams(buttonHeight, buttonHeight).apply {
                startToStart = PARENT_ID
                bottomToBottom = PARENT_ID
                // Keeps the existing top and right margins, and sets a 12dp left and a 32dp bottom
                // margin to the parent's bottom-left corner.
                setMargins(standardMargin, topMargin, rightMargin, buttonMarginVertical)
            }

            iconTint(ru.cyrodor.ui.R.color.black_base)

            ripple(ru.cyrodor.ui.R.color.green_base_50)

            elevation = cornersRadius

            setOnClickListener {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.MenuOpen)

                // Logs the analytics event first, then opens the start drawer.
                this@HomeScreen.open()
            }
        }
        constraintLayout.addView(menuIconButton)
        menuButton = menuIconButton

        val myLocationButton = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialIconButtonStyle
        ).apply {
            id = View.generateViewId()

            icon = getDrawable(ru.cyrodor.gasstations.presentation.R.drawable.ic_geo)
            // Reuses the 16dp value as the icon size, smaller than the menu icon.
            iconSize = buttonMarginHorizontal

            backgroundTint(android.R.color.white)

            layoutParams = ConstraintLayout.LayoutParams(buttonHeight, buttonHeight).apply {
                endToEnd = PARENT_ID
                bottomToBottom = PARENT_ID
                // Mirrors the menu button in the bottom-right corner with a 12dp right margin.
                setMargins(leftMargin, topMargin, standardMargin, buttonMarginVertical)
            }

            iconTint(ru.cyrodor.ui.R.color.black_base)
            ripple(ru.cyrodor.ui.R.color.green_base_50)

            elevation = cornersRadius

            setOnClickListener {
                // Only reports the click; what happens next is up to the onEvent handler.
                onEvent?.invoke(Contract.Event.MyLocationClick)
            }
        }
        constraintLayout.addView(myLocationButton)
        myLocation = myLocationButton

        val toggleButton = ToggleButton(context).apply {
            id = View.generateViewId()

            // Width 0 stretches the toggle between the two buttons. Their ids must already exist,
            // so it is built after both of them.
            layoutParams = ConstraintLayout.LayoutParams(0, buttonHeight).apply {
                constraintVertically(menuButton.id, menuButton.id)
                startToEnd = menuButton.id
                endToStart = myLocation.id
                setMargins(indexButtonMarginHorizontal, topMargin, indexButtonMarginHorizontal, bottomMargin)
            }

            val smallMargin = 3f.dpToPx.toInt()
            setPadding(smallMargin, smallMargin, smallMargin, smallMargin)

            // Switches the pager first, then tells the handler which position was chosen, keeping
            // the two in step.
            onTogglePositionChanged = { position ->
                tabs.setCurrentItem(position)
                onEvent?.invoke(Contract.Event.TabSelect(position))
            }
        }
        constraintLayout.addView(toggleButton)
        tabToggle = toggleButton

        // Fixed to LARGE, so only the LARGE branches below take effect: a 24dp indicator, an 18dp
        // inset and a 3dp track.
        val style = ProgressIndicatorStyle.LARGE
        val progressContainer = FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            elevation = cornersRadius
            setBackgroundResource(ru.cyrodor.ui.R.color.scrim)
            // Hidden at first. Being clickable, once shown it takes the touches meant for the
            // views under it, blocking interaction while loading.
            visibility = View.GONE
            isClickable = true
        }
        val indicatorStyle = when (style) {
            ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
            ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
        }
        val indicator = CircularProgressIndicator(progressContainer.context, null, indicatorStyle).apply {
            id = View.generateViewId()
            val indicatorParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
                setMargins(denseMargin, denseMargin, denseMargin, denseMargin)
            }
            setElevationWithShadow(2f.dpToPx)
            layoutParams = indicatorParams
            when (style) {
                ProgressIndicatorStyle.SMALL -> {
                    indicatorSize = 16f.dpToPx.toInt()
                    indicatorInset = 12f.dpToPx.toInt()
                    trackThickness = 2f.dpToPx.toInt()
                }
                ProgressIndicatorStyle.LARGE -> {
                    indicatorSize = 24f.dpToPx.toInt()
                    indicatorInset = 18f.dpToPx.toInt()
                    trackThickness = 3f.dpToPx.toInt()
                }
            }
        }
        progressContainer.addView(indicator)
        // Added last, so among siblings of equal elevation it draws on top of the buttons.
        constraintLayout.addView(progressContainer)
        progressIndicator = progressContainer

        coordinatorLayout.addView(constraintLayout)
        screenContentRoot = constraintLayout

        // As the first child with no gravity, the coordinator is the drawer's main content.
        addView(coordinatorLayout)
        contentContainer = coordinatorLayout

        val navigationView = NavigationView(context).apply {
            id = View.generateViewId()
            // Start gravity makes this view the sliding drawer; its width follows the menu.
            layoutParams = DrawerLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT).apply {
                gravity = GravityCompat.START
            }
        }

        menu = Menu(context).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

            // Only Onboarding is handled: it closes the drawer, then shows the bottom sheet, which
            // in turn turns back handling on. Other destinations are ignored.
            doOnMenuItemClick = { item ->
                when (item.destination) {
                    Destination.Onboarding -> {
                        this@HomeScreen.close()
                        this@HomeScreen.bottomSheet.show()
                    }
                    else -> Unit
                }
            }

            // Closes the drawer before emitting, so the menu is not left open.
            doOnLogoutClick = {
                this@HomeScreen.close()
                this@HomeScreen.onEvent?.invoke(Contract.Event.LogoutClick)
            }

            // Emits without closing the drawer.
            doOnReturnOldDesignClick = {
                this@HomeScreen.onEvent?.invoke(Contract.Event.OldDesignClick)
            }
        }
        navigationView.addView(menu)

        addView(navigationView)
    }
    // endregion
}
