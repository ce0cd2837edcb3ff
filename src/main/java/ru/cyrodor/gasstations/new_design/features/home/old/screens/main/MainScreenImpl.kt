/*
 * Builds a drawer-based main screen entirely in code and connects it to a state/event contract.
 * The drawer's content holds a coordinator and a constraint layout with a pager of nested screens,
 * login and profile-deleting stubs, menu, location and toggle buttons, and a blocking progress
 * overlay; the start drawer holds the side menu. User actions leave through onEvent, and state
 * enters through render, which swaps menu items by session, creates or removes stubbed views,
 * picks the pager page and adjusts button visibility and tint. Single-use parts of the state go
 * through consumeSticky or consume, while peekContent reads the selected index on every render. A
 * back-press callback is registered on the host activity while attached and is enabled by the
 * drawer listener while the drawer is at least partly open.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main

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
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.progressindicator.CircularProgressIndicator

import kotlin.LazyThreadSafetyMode

import ru.cyrodor.gasstations.new_design.features.home.adapters.DrawerListenerAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.Stub
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.stub
import ru.cyrodor.gasstations.new_design.features.auth.LoginScreenImpl
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.NestedScreensAdapter
import ru.cyrodor.gasstations.new_design.features.menu.Menu
import ru.cyrodor.gasstations.new_design.features.menu.models.Destination
import ru.cyrodor.gasstations.new_design.features.menu.models.MenuItem
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.view.ToggleButton

/**
 * The only constructor takes a Context, so this view cannot be inflated from XML, and the matching
 * lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class MainScreenImpl(context: Context) :
    DrawerLayout(context),
    MainScreenContract.MainScreen {

    /**
     * Stays null until a presenter sets it. Every emitter calls it with ?.invoke, so clicks made
     * before then are dropped.
     */
    override var onEvent: ((MainScreenContract.Event) -> Unit)? = null

    /**
     * Created disabled. The drawer listener in init turns it on and off, so it only intercepts
     * back presses while the drawer is showing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            // While the drawer is open, a back press just closes it. Otherwise the callback
            // disables itself before re-dispatching, because the dispatcher would otherwise call
            // this same callback again. The press then reaches the next enabled callback or the
            // activity's default handling.
            when (isShown && isDrawerOpen(GravityCompat.START)) {
                true -> close()
                false -> {
                    isEnabled = false
                    findActivity()?.onBackPressedDispatcher?.onBackPressed()
                    isEnabled = true
                }
            }
        }
    }

    /**
     * The drawer layout itself is the screen's root view.
     */
    override val view: View get() = this

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, and these lists are read only from render.
     * The Dialer destination calls getString when the list is first built. The logged-out list has
     * five items.
     */
    private val loggedOutSideMenu by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            MenuItem(
                title = R.string.about_app, destination = Destination.Onboarding,
            ),
            MenuItem(
                title = R.string.legal_notice, destination = Destination.LegalNotice,
            ),
            MenuItem(
                title = R.string.server, destination = Destination.Server,
            ),
            MenuItem(
                title = R.string.debug, destination = Destination.Debug,
            ),
            MenuItem(
                title = R.string.support_phone,
                destination = Destination.Dialer(getString(R.string.support_phone)),
                titleColor = UiR.color.green_base,
            ),
        )
    }
    /**
     * This list has eleven items. It adds account entries at the top and Support in the middle,
     * and ends with the same three entries as the logged-out list.
     */
    private val loggedInSideMenu by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            MenuItem(
                title = R.string.profile_settings, destination = Destination.Profile,
            ),
            MenuItem(
                title = R.string.payment_methods, destination = Destination.PaymentMethods,
            ),
            MenuItem(
                title = R.string.transactions_history, destination = Destination.Transactions,
            ),
            MenuItem(
                title = R.string.bonuses_burning, destination = Destination.Bonuses,
            ),
            MenuItem(
                title = R.string.notifications, destination = Destination.Notifications,
            ),
            MenuItem(
                title = R.string.about_app, destination = Destination.Onboarding,
            ),
            MenuItem(
                title = R.string.support, destination = Destination.Support,
            ),
            MenuItem(
                title = R.string.legal_notice, destination = Destination.LegalNotice,
            ),
            MenuItem(
                title = R.string.server, destination = Destination.Server,
            ),
            MenuItem(
                title = R.string.debug, destination = Destination.Debug,
            ),
            MenuItem(
                title = R.string.support_phone,
                destination = Destination.Dialer(getString(R.string.support_phone)),
                titleColor = UiR.color.green_base,
            ),
        )
    }
    private val loggedInNestedScreensTitles by lazy(LazyThreadSafetyMode.NONE) {
        intArrayOf(R.string.gas_stations_screen_title, R.string.qr_code_screen_title)
    }
    private val loggedOutNestedScreensTitles by lazy(LazyThreadSafetyMode.NONE) {
        intArrayOf(R.string.login, R.string.gas_stations_screen_title)
    }

    /**
     * Every lateinit field below is assigned in init, so render can use all of them once
     * construction finishes.
     */
    private lateinit var nestedScreensPager: ViewPager2
    private lateinit var loginScreenStub: Stub
    private lateinit var profileDeletingScreenStub: Stub
    private lateinit var menu: Button
    private lateinit var myLocation: MaterialButton
    private lateinit var toggle: ToggleButton
    private lateinit var progressIndicator: FrameLayout
    private lateinit var screenContentRoot: ConstraintLayout
    private lateinit var sideMenu: Menu

    init {
        // Sizes are converted from dp to pixels once and reused by several children. For example,
        // margin is 12dp and size is 48dp, the side of the square buttons.
        val elevation = 2F.dpToPx
        val margin = 12F.dpToPx.toInt()
        val iconSize = 16F.dpToPx.toInt()
        val toggleMargin = 19F.dpToPx.toInt()
        val bottomMargin = 32F.dpToPx.toInt()
        val size = 48F.dpToPx.toInt()
        setWillNotDraw(true)
        // This generated id is also the key passed to consumeSticky in render.
        id = generateViewId()
        fitsSystemWindows = true
        // slideOffset is above 0 while any part of the drawer is visible, so a half-dragged drawer
        // (offset 0.3) already captures back presses. The opened and closed callbacks then set the
        // final value.
        addDrawerListener(
            object : DrawerListenerAdapter() {

                override fun onDrawerOpened(drawerView: View) {
                    backPressedCallback.isEnabled = true
                }

                override fun onDrawerClosed(drawerView: View) {
                    backPressedCallback.isEnabled = false
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    backPressedCallback.isEnabled = slideOffset > 0f
                }
            },
        )
        setScrimColor(getColor(UiR.color.scrim))

        val coordinatorLayout = CoordinatorLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        val contentRoot = ConstraintLayout(coordinatorLayout.context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        // User swiping is disabled, so the page changes only through setCurrentItem in render. The
        // offscreen limit of 2 keeps neighbouring pages created instead of rebuilding them on each
        // switch.
        nestedScreensPager = ViewPager2(contentRoot.context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            disableOverscroll()
            offscreenPageLimit = 2
            isUserInputEnabled = false
            adapter = NestedScreensAdapter()
        }.also(contentRoot::addView)
        // The login screen is built lazily. doOnCreateStubbedView runs when render calls
        // createStubbedView for a logged-out session.
        loginScreenStub = contentRoot.stub {
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            doOnCreateStubbedView = {
                LoginScreenImpl(context).apply {
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                }
            }
        }
        // render treats this stub's visibility as the flag for whether the profile-deleting screen
        // is shown.
        profileDeletingScreenStub = contentRoot.stub {
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        // Inside the LayoutParams apply, topMargin and rightMargin resolve to the params' own
        // fields, which are still 0. bottomMargin resolves to the local 32dp value because locals
        // take precedence over receiver members.
        menu = MaterialButton(
            contentRoot.context, null, com.google.android.material.R.attr.materialIconButtonStyle,
        ).apply {
            id = generateViewId()
            icon = getDrawable(R.drawable.ic_menu)
            // The this. prefix picks the button property over the local iconSize. The menu icon is
            // 24dp, while myLocation uses the 16dp local.
            this.iconSize = 24F.dpToPx.toInt()
            backgroundTint(android.R.color.white)
            layoutParams = ConstraintLayout.LayoutParams(size, size).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(margin, topMargin, rightMargin, bottomMargin)
            }
            iconTint(UiR.color.black_base)
            ripple(UiR.color.green_base_50)
            this.elevation = elevation
            // Opens the start drawer, which is the NavigationView added at the end of init.
            setOnClickListener { this@MainScreenImpl.open() }
        }.also(contentRoot::addView)
        // Mirrors the menu button at the bottom-end corner, with the same 48dp size and the 12dp
        // margin on the end side.
        myLocation = MaterialButton(
            contentRoot.context, null, com.google.android.material.R.attr.materialIconButtonStyle,
        ).apply {
            id = generateViewId()
            icon = getDrawable(R.drawable.ic_geo)
            this.iconSize = iconSize
            backgroundTint(android.R.color.white)
            layoutParams = ConstraintLayout.LayoutParams(size, size).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(leftMargin, topMargin, margin, bottomMargin)
            }
            iconTint(UiR.color.black_base)
            ripple(UiR.color.green_base_50)
            this.elevation = elevation
            setOnClickListener {
                this@MainScreenImpl.onEvent?.invoke(MainScreenContract.Event.Stateless.MY_LOCATION_CLICK)
            }
        }.also(contentRoot::addView)
        // Width 0 stretches the toggle between the menu's end and myLocation's start. It therefore
        // depends on both buttons already having ids. this.bottomMargin reads the params field (0)
        // rather than the 32dp local, because the toggle is aligned vertically to the menu.
        toggle = ToggleButton(context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(0, size).apply {
                constraintVertically(menu.id, menu.id)
                startToEnd = menu.id
                endToStart = myLocation.id
                setMargins(toggleMargin, topMargin, toggleMargin, this.bottomMargin)
            }
            3F.dpToPx.toInt().let {
                setPadding(it, it, it, it)
            }
            // The toggle only reports the new position. The pager moves later, when render
            // receives a showSelectedNestedScreen value.
            onTogglePositionChanged = {
                onEvent?.invoke(MainScreenContract.Event.NestedScreenChange(it))
            }
        }.also(contentRoot::addView)
        // The style is fixed to LARGE, so both whens below take the LARGE branch: a 24dp
        // indicator, an 18dp inset and a 3dp track.
        val progressStyle = ProgressIndicatorStyle.LARGE
        // The overlay fills the content and is clickable, so it swallows touches meant for the
        // controls beneath. It has the same 2dp elevation as the buttons but is added after them,
        // so it is drawn on top.
        progressIndicator = FrameLayout(contentRoot.context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            this.elevation = elevation
            setBackgroundResource(UiR.color.scrim)
            isClickable = true
            CircularProgressIndicator(
                this.context,
                null,
                when (progressStyle) {
                    ProgressIndicatorStyle.SMALL -> UiR.attr.circularProgressIndicatorSmallStyle
                    ProgressIndicatorStyle.LARGE -> UiR.attr.circularProgressIndicatorLargeStyle
                },
            ).apply {
                id = generateViewId()
                val indicatorParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                    8F.dpToPx.toInt().let {
                        setMargins(it, it, it, it)
                    }
                }
                setElevationWithShadow(2F.dpToPx)
                layoutParams = indicatorParams
                when (progressStyle) {
                    ProgressIndicatorStyle.SMALL -> {
                        indicatorSize = 16F.dpToPx.toInt()
                        indicatorInset = 12F.dpToPx.toInt()
                        trackThickness = 2F.dpToPx.toInt()
                    }
                    ProgressIndicatorStyle.LARGE -> {
                        indicatorSize = 24F.dpToPx.toInt()
                        indicatorInset = 18F.dpToPx.toInt()
                        trackThickness = 3F.dpToPx.toInt()
                    }
                }
            }.also(this::addView)
        }.also(contentRoot::addView)
        screenContentRoot = contentRoot
        // The content is added to the drawer before the NavigationView, so the drawer panel is
        // drawn above it.
        coordinatorLayout.addView(contentRoot)
        addView(coordinatorLayout)

        // START gravity makes this view the drawer panel that open(), close() and
        // isDrawerOpen(GravityCompat.START) act on.
        NavigationView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(WRAP_CONTENT, MATCH_PARENT).apply {
                gravity = GravityCompat.START
            }
            sideMenu = Menu(context = context).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                doOnMenuItemClick = {
                    onEvent?.invoke(
                        MainScreenContract.Event.NavigationMenuDestinationSelected(it.destination),
                    )
                }
                // The drawer is closed before the logout event is emitted.
                doOnLogoutClick = {
                    this@MainScreenImpl.close()
                    this@MainScreenImpl.onEvent?.invoke(
                        MainScreenContract.Event.Stateless.LOGOUT_CLICK,
                    )
                }
                doOnReturnOldDesignClick = {
                    this@MainScreenImpl.onEvent?.invoke(
                        MainScreenContract.Event.Stateless.RETURN_OLD_DESIGN_CLICK,
                    )
                }
            }.also(this::addView)
        }.also(this::addView)
    }

    /**
     * Passing the activity as lifecycle owner ties the callback to its lifecycle. If findActivity
     * returns null, nothing is registered and back presses are not intercepted.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findActivity()?.let {
            it.onBackPressedDispatcher.addCallback(it, backPressedCallback)
        }
    }

    /**
     * Removing the callback on detach stops a detached screen from intercepting back presses. It
     * also means a later attach adds it fresh.
     */
    override fun onDetachedFromWindow() {
        backPressedCallback.remove()
        super.onDetachedFromWindow()
    }

    /**
     * Sections run in a fixed order. Session handling first sets the stubs, and the visibility
     * rules at the end read profileDeletingScreenStub.isVisible after that.
     */
    override fun render(state: MainScreenContract.State) {
        progressIndicator.isVisible = state.isLoading
        when (state.userSession) {
            // A logged-out session always shows the login stub's content. If a profile-deleting
            // screen was showing, it is removed and the menu items it disabled are enabled again.
            MainScreenContract.State.UserSessionState.LOGGED_OUT -> {
                sideMenu.setItems(loggedOutSideMenu)
                sideMenu.hideLogoutButton(true)
                loginScreenStub.createStubbedView()
                if (profileDeletingScreenStub.isVisible) {
                    profileDeletingScreenStub.removeStubbedView()
                    sideMenu.enableItems()
                }
            }
            MainScreenContract.State.UserSessionState.LOGGED_IN -> {
                sideMenu.setItems(loggedInSideMenu)
                sideMenu.hideLogoutButton(false)
                loginScreenStub.removeStubbedView()
                // The isVisible checks make creation and disabling happen once per transition.
                // Repeated renders with isProfileDeleting true do not rebuild the screen.
                if (state.isProfileDeleting) {
                    if (!profileDeletingScreenStub.isVisible) {
                        profileDeletingScreenStub.createStubbedView()
                        sideMenu.disableItems()
                    }
                } else if (profileDeletingScreenStub.isVisible) {
                    profileDeletingScreenStub.removeStubbedView()
                    sideMenu.enableItems()
                }
            }
            else -> Unit
        }
        // Runs only when consumeSticky lets the value through for this id and class. For example,
        // logged out with index 1 and no login flow hides the login stub and shows myLocation in
        // white, while the pager still goes to page 0. Logged out with index 1 during the login
        // flow matches no branch and leaves the stub as it is.
        state.showSelectedNestedScreen?.consumeSticky(id, javaClass) {
            toggle.setChecked(it)
            when {
                it == 0 &&
                    state.userSession == MainScreenContract.State.UserSessionState.LOGGED_OUT
                -> {
                    loginScreenStub.isVisible = true
                    myLocation.isInvisible = true
                }
                it == 1 &&
                    state.userSession == MainScreenContract.State.UserSessionState.LOGGED_OUT &&
                    !state.isLoginFlowStarted
                -> {
                    loginScreenStub.isVisible = false
                    myLocation.isVisible = true
                    myLocation.iconTint(UiR.color.black_base)
                    myLocation.backgroundTint(android.R.color.white)
                }
                it == 0 &&
                    state.userSession == MainScreenContract.State.UserSessionState.LOGGED_IN
                -> {
                    myLocation.iconTint(UiR.color.black_base)
                    myLocation.backgroundTint(android.R.color.white)
                    myLocation.ripple(UiR.color.green_base)
                }
                it == 1 &&
                    state.userSession == MainScreenContract.State.UserSessionState.LOGGED_IN
                -> {
                    myLocation.iconTint(android.R.color.white)
                    myLocation.backgroundTint(UiR.color.green_base)
                    myLocation.ripple(UiR.color.grey_text_large_50)
                }
            }
            // Only a logged-in user can switch the pager away from the first page.
            val nestedScreenToShow =
                if (state.userSession == MainScreenContract.State.UserSessionState.LOGGED_IN) it else 0
            // false jumps straight to the page with no scroll animation.
            nestedScreensPager.setCurrentItem(nestedScreenToShow, false)
        }
        // Build name, code and year are formatted into the side menu's build line.
        state.build?.consumeSticky(id, javaClass) {
            sideMenu.setBuildInfo(
                getString(
                    R.string.build_info,
                    it.name,
                    it.code,
                    it.year,
                ),
            )
        }
        // The bottom controls are hidden when either the state asks for it or the login flow is
        // running.
        val isNestedScreenVisible = state.isBottomButtonsInvisible || state.isLoginFlowStarted
        // While the profile-deleting screen is visible the menu stays shown, even in that hidden
        // mode, but the toggle and location buttons are hidden.
        menu.isInvisible = isNestedScreenVisible && !profileDeletingScreenStub.isVisible
        toggle.isInvisible = isNestedScreenVisible || profileDeletingScreenStub.isVisible
        // peekContent reads the index without consuming it, so this rule applies on every render.
        // For example, logged out at index 0 with both flags false leaves the menu and toggle
        // visible and hides myLocation.
        myLocation.isInvisible = isNestedScreenVisible || profileDeletingScreenStub.isVisible ||
            (
                state.userSession == MainScreenContract.State.UserSessionState.LOGGED_OUT &&
                    state.showSelectedNestedScreen?.peekContent() == 0
                )
        val nestedScreenIndex = state.showSelectedNestedScreen?.peekContent()
        // Re-checks the toggle from the state on each render while it is shown, even when the
        // sticky block above did not run.
        if (!isNestedScreenVisible && nestedScreenIndex != null) {
            toggle.setChecked(nestedScreenIndex)
        }
        // The drawer is closed at most once for each closeDrawer value.
        state.closeDrawer?.consume {
            close()
        }
    }
}
