package ru.cyrodor.gasstations.ui.tabs

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import kotlin.math.min
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticTabBarCloseType
import ru.cyrodor.gasstations.analytics.AnalyticTabSizeState
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.ui.common.CommonMotionLayout
import ru.cyrodor.gasstations.ui.common.FragmentState
import ru.cyrodor.gasstations.ui.map.MainTabLayout
import ru.cyrodor.gasstations.ui.tabs.listeners.TabItemListener

/**
 * Фрагмент вкладки, который управляет её состояниями:
 * - свернутым
 * - предпросмотром (только для поисковой вкладки)
 * - полностью развернутым
 */
class TabItemFragment : Fragment() {

    // текущий тип вкладки
    private var tabType = MainTabLayout.TabType.UNKNOWN

    // текущее состояние отображения вкладки
    private var fragmentState: FragmentState = FragmentState.FULL // по умолчанию все вкладки - полностью развернутые

    // прогресс перехода поисковой вкладки, передается в фрагмент с контентом при touch событиях
    private var motionProgress = 0f

    // создана ли вью фрагмента
    private var isViewLoaded = false

    /**
     * This is the raw progress seen at the start of the current non-search transition. It is null
     * between transitions.
     */
    private var startProgress: Float? = null

    // целевое состояние перехода, запрошенного программно
    private var nextMotionLayoutStateByUser: Int? = null

    /**
     * This is the id of the last completed state. It stays null until the first transition
     * completes.
     */
    var motionLayoutState: Int? = null
        private set

    /**
     * Листенер первой разметки вью, сообщает активити о её завершении
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private lateinit var motionLayout: CommonMotionLayout
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var headerImageView: ImageView

    // вложенный nav host fragment
    private val navHostFragment by lazy { childFragmentManager.findFragmentById(R.id.tab_container_fragment_nav_host) as NavHostFragment }

    // navController, который и управляет этой вкладкой
    private val navController by lazy { navHostFragment.navController }

    /**
     * Последний дочерний фрагмент вложенного nav host, то есть текущий контент вкладки
     */
    private fun getTabItemContentFragment(): Fragment? {
        val fragments = navHostFragment.childFragmentManager.fragments
        // The most recently added child fragment is treated as the tab's current content. The
        // result is null when there are none.
        return fragments.lastOrNull()
    }

    /**
     * Если текущий экран поддерживает превью
     */
    private val isPreviewEnabled get() = tabType == MainTabLayout.TabType.SEARCH

    /**
     * Преобразует activity к интерфейсу [TabItemListener].
     */
    private fun getTabActivity(): TabItemListener? {
        // The result is null when the fragment is detached or the activity does not implement
        // TabItemListener. Notifications are then dropped.
        return (activity as? TabItemListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, so the root's XML layout params are not applied.
        // The next statement sets MATCH_PARENT explicitly.
        val view = inflater.inflate(R.layout.fragment_tab_item, null)

        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        motionLayout = view.findViewById(R.id.tab_item_motionLayout)
        contentLayout = view.findViewById(R.id.tab_item_content_layout)
        headerImageView = view.findViewById(R.id.tab_item_header_view)

        // учитываем системные отступы через margin
        contentLayout.handleSystemUiInsetsWithMargin(bottom = true)

        /**
         * В состоянии предпросмотра передает touch события фрагменту с контентом
         */
        motionLayout.setOnDispatchTouchEvent { motionEvent ->
            if (isPreviewState(motionLayout.currentState)) {
                val fragment = getTabItemContentFragment()
                // Touches are not consumed when the current content is not a
                // TabItemContentFragment.
                if (fragment !is TabItemContentFragment) return@setOnDispatchTouchEvent false
                return@setOnDispatchTouchEvent fragment.onDispatchTouchEvent(
                    motionEvent = motionEvent,
                    motionProgress = motionProgress,
                    getContentRect = getContentRect
                )
            } else {
                // в остальных случаях, когда не предпросмотр, то никакие события не обрабатываем
                return@setOnDispatchTouchEvent false
            }
        }

        /**
         * Определяет, перехватывает ли motion layout событие.
         * Если событие выше верхней границы дочерних вьюшек, тогда
         * перехватываем, иначе пропускаем данное событие к дочерним вьюшкам.
         */
        motionLayout.setOverrideTouchEvent { motionEvent ->
            return@setOverrideTouchEvent overrideMotionTouchEvent(motionEvent)
        }

        motionLayout.setTransitionListener(object : TransitionAdapter() {

            /**
             * Пересчитывает прогресс перехода и обновляет затемнение фона.
             */
            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                super.onTransitionChange(motionLayout, startId, endId, progress)
                // для поисковой вкладки прогресс считается относительно состояния предпросмотра
                if (tabType == MainTabLayout.TabType.SEARCH) {
                    // Progress is normalized so that 0 is preview and 1 is full, whichever
                    // direction the transition runs. For example, full to preview at raw 0.25
                    // gives 0.75.
                    val newProgress = when {
                        isPreviewState(startId) && isFullState(endId) -> progress
                        isFullState(startId) && isPreviewState(endId) -> 1 - progress
                        // Transitions to or from the collapsed state map to the range -1..0. For
                        // example, raw progress 0.3 becomes -0.7. A negative motionProgress
                        // therefore means the tab is between collapsed and preview, and the
                        // content fragment receives that value.
                        isInitialState(startId) || isInitialState(endId) -> progress - 1
                        else -> null
                    }

                    if (newProgress != null) {
                        motionProgress = newProgress
                        // отрицательный прогресс (переход из свернутого состояния) фон не меняет
                        if (newProgress >= 0f) {
                            onTransitionChangedProgress(newProgress)
                        }
                    }
                } else {
                    // если стартовый прогресс больше 0.8f и анимируем от полного состояния
                    // или если переходим в свернутое, тогда делаем реверс анимации
                    if (startProgress == null) {
                        // This captures the progress of the first change callback of each
                        // transition. It is cleared in onTransitionCompleted, so every transition
                        // records its own starting value.
                        startProgress = progress
                    }

                    // && binds tighter than ||. The dim is reversed when the transition started at
                    // 0.8 or more from the full state, or whenever it ends at the collapsed state.
                    if ((startProgress ?: 0f) >= 0.80f && isFullState(startId) || isInitialState(endId)) {
                        onTransitionChangedProgress(1 - progress)
                    } else {
                        onTransitionChangedProgress(progress)
                    }
                }
            }

            /**
             * Обрабатываем завершение любой переходной анимации. Определяем по флагу, в каком состоянии
             * находится [motionLayout].
             */
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                val fragment = getTabItemContentFragment() as? TabItemContentFragment
                // A programmatic request takes precedence over the reported id. The completion is
                // handled as the requested target state.
                val id = nextMotionLayoutStateByUser ?: currentId

                when {
                    // это происходит при закрытии вкладки
                    isInitialState(id) -> {
                        // меняем состояние и сообщаем активити о закрытии вкладки
                        motionLayoutState = id
                        // Collapsing stores PREVIEW even for tabs without preview. Because of
                        // this, setTabType later sees fragmentState != FULL and requests the full
                        // state again.
                        updateFragmentState(FragmentState.PREVIEW, fragment)
                        getTabActivity()?.onTabItemClose()
                        AnalyticsManager.logEvent(AnalyticEvent.TabBarClose(AnalyticTabBarCloseType.GESTURE))
                    }

                    // это происходит, если вкладка открывает превью
                    isPreviewState(id) -> {
                        // прошлое состояние
                        val prevState = motionLayoutState
                        // сообщаем content fragment, что нужны изменения
                        motionLayoutState = id
                        updateFragmentState(FragmentState.PREVIEW, fragment)

                        // при сворачивании из полного состояния не по запросу уведомляем активити о закрытии вкладки
                        if (prevState == R.id.tab_item_full_state) {
                            // onTabItemClose fires only when the drop from full to preview was not
                            // requested through transitionToStateByUser, which is a gesture
                            // collapse.
                            if (nextMotionLayoutStateByUser != R.id.tab_item_preview_state) {
                                getTabActivity()?.onTabItemClose()
                            }
                        }

                        if (isFullState(prevState)) {
                            AnalyticsManager.logEvent(AnalyticEvent.TabViewResize(AnalyticTabSizeState.HALF))
                        }
                    }

                    // это происходит, когда вкладка открывает полноэкранную вкладку
                    isFullState(id) -> {
                        // переход из любого состояния в isFullState
                        val prevState = motionLayoutState
                        motionLayoutState = id
                        updateFragmentState(FragmentState.FULL, fragment)
                        // This pins the dim to its full value regardless of the last progress
                        // reported during the transition.
                        onTransitionChangedProgress(1f)

                        if (isPreviewState(prevState)) {
                            AnalyticsManager.logEvent(AnalyticEvent.TabViewResize(AnalyticTabSizeState.FULL))
                        }
                    }
                }

                // сбрасываем данные текущего перехода
                startProgress = null
                // The request flag is cleared after every completion. Otherwise a later gesture
                // would be treated as requested and would skip the close notification.
                nextMotionLayoutStateByUser = null
            }
        })

        // Before this point, setTabType only stores the type. The stored type is applied by
        // updateNavGraph below.
        isViewLoaded = true

        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            getTabActivity()?.onTabItemViewLayout()
            // The listener removes itself, so the activity is notified once per created view. The
            // lateinit field exists so the lambda can refer to itself.
            view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // обновляем nav graph для вьюшки на основе текущего типа вкладки
        updateNavGraph()

        return view
    }

    override fun onStart() {
        super.onStart()
        // нужно чтобы правильно инициализировать анимацию
        val newPreviewState = when (tabType) {
            MainTabLayout.TabType.SEARCH -> R.id.tab_item_preview_state
            else -> R.id.tab_item_full_state
        }
        // onStart runs on every start. The opening animation from the collapsed state is replayed
        // only when the last completed state differs from the tab's resting state.
        if (motionLayoutState != newPreviewState) {
            // фиксирует, что это запрошенный переход, даже если он был по умолчанию,
            // дабы не вызывать метод закрытия
            nextMotionLayoutStateByUser = newPreviewState
            // переход из свернутого состояния
            motionLayout.setTransition(R.id.tab_item_initial_state, newPreviewState)
            // анимированно переходим
            motionLayout.transitionToEnd()
        }
    }

    /**
     * Есть ли во вкладке экраны в стеке для возврата назад.
     */
    fun canGoBack(): Boolean {
        // This counts entries of the nested host's fragment manager, not of the navigation
        // containing this tab.
        return navHostFragment.childFragmentManager.backStackEntryCount > 0
    }

    /**
     * Возврат на предыдущий экран внутри вкладки.
     */
    fun goBack() {
        val fragment = getTabItemContentFragment() as? TabItemContentFragment
        // сообщаем, что пользователь закрыл фрагмент
        fragment?.onCloseFragmentByBackPressed()
        fragment?.findNavController()?.popBackStack()
    }

    /**
     * Возврат назад в навигации, содержащей вкладку.
     */
    fun popBack() {
        findNavController().popBackStack()
    }

    /**
     * Сворачивает вкладку.
     */
    fun close() {
        // Without a view, motionLayout is uninitialized, so closing is a no-op.
        if (view == null) return
        transitionToStateByUser(R.id.tab_item_initial_state)
    }

    /**
     * Устанавливает тип вкладки и обновляет её состояние
     */
    fun setTabType(tabType: MainTabLayout.TabType) {
        this.tabType = tabType
        // Called before the view exists, this only records the type, because motionLayout is not
        // initialized yet.
        if (isViewLoaded && view != null) {
            // для поиска переходим в предпросмотр
            if (isPreviewEnabled) {
                transitionToStateByUser(R.id.tab_item_preview_state)
            } else if (fragmentState != FragmentState.FULL) {
                // развернуто на полный экран
                transitionToStateByUser(R.id.tab_item_full_state)
            }
            // обновляем NavGraph под новый тип вкладки
            updateNavGraph()
        }
    }

    /**
     * Возвращает высоту предпросмотра для поисковой вкладки, для остальных - null.
     */
    fun getContentHeight(): Float? {
        if (tabType != MainTabLayout.TabType.SEARCH) return null
        // getDimension returns pixels for the current display.
        return resources.getDimension(R.dimen.search_preview_height)
    }

    fun expandToFullScreen() {
        // переводим анимацию в полноэкранный режим
        transitionToStateByUser(R.id.tab_item_full_state)
    }

    private fun transitionToStateByUser(stateId: Int) {
        // The flag must be set before the transition starts so that the completion callback sees
        // it.
        nextMotionLayoutStateByUser = stateId
        motionLayout.transitionToState(stateId)
    }

    /**
     * Обновляет navGraph в зависимости от текущего типа вкладки
     */
    fun updateNavGraph() {
        // For types without graph info, neither the graph nor the auth analytics change.
        val navGraphInfo = TabNavigation.getNavGraphInfo(tabType) ?: return
        // An auth open event is logged only when the tab starts on the login screen.
        if (navGraphInfo.startDestination == R.id.loginFragment) {
            when (tabType) {
                MainTabLayout.TabType.BONUSES -> {
                    AnalyticsManager.logEvent(AnalyticEvent.AuthOpen(AnalyticAuthFrom.BONUS))
                }
                MainTabLayout.TabType.QRCODE -> {
                    AnalyticsManager.logEvent(AnalyticEvent.AuthOpen(AnalyticAuthFrom.QRCODE))
                }
                MainTabLayout.TabType.OTHER -> {
                    AnalyticsManager.logEvent(AnalyticEvent.AuthOpen(AnalyticAuthFrom.MORE))
                }
                else -> {}
            }
        }
        // заново задаем граф вкладки
        val navGraph: NavGraph = navController.navInflater.inflate(R.navigation.tabs_nav_graph)
        navGraph.setStartDestination(navGraphInfo.startDestination)
        // The whole graph is replaced, so the tab's navigation restarts at this start destination
        // with its bundle.
        navController.setGraph(navGraph, navGraphInfo.startDestinationBundle)
    }

    /**
     * Задает "внешний" фон header в зависимости от состояния.
     */
    private fun updateFragmentState(
        state: FragmentState,
        contentFragment: TabItemContentFragment?
    ) {
        fragmentState = state
        // fragmentState is updated even when the fragment has no context. Only the header drawable
        // and the content notification are skipped.
        val context = this@TabItemFragment.context ?: return

        // выбираем фон заголовка для состояния
        val drawable =
            when (state) {
                FragmentState.PREVIEW -> R.drawable.common_preview
                FragmentState.FULL -> R.drawable.common_full
            }

        // устанавливаем фон
        val newDrawable = ContextCompat.getDrawable(context, drawable)
        headerImageView.setImageDrawable(newDrawable)

        // отправляем сообщение во фрагмент, чтобы перестроить его
        contentFragment?.onViewLoaded(state)
    }

    private fun isInitialState(state: Int?) =
        (state == R.id.tab_item_initial_state)

    private fun isPreviewState(state: Int?) =
        (state == R.id.tab_item_preview_state)

    private fun isFullState(state: Int?) =
        (state == R.id.tab_item_full_state)

    // границы контента вкладки
    private val getContentRect: () -> Rect = {
        Rect(
            contentLayout.x.toInt(),
            contentLayout.y.toInt(),
            contentLayout.x.toInt() + contentLayout.width,
            contentLayout.y.toInt() + contentLayout.height,
        )
    }

    /**
     * Перехватывает события выше дочерних вьюшек, если вкладка не развернута полностью.
     */
    private fun overrideMotionTouchEvent(motionEvent: MotionEvent): Boolean {
        // если вкладка развернута полностью, тогда события не перехватываем
        if (isFullState(motionLayout.currentState)) {
            // In the full state, touches always go to the children.
            return false
        }

        // ищем верхнюю границу дочерних вьюшек
        val y = motionEvent.y
        // The threshold starts at the layout height. With no children, any touch inside the layout
        // lies above it and is intercepted.
        var minHeight = motionLayout.height.toFloat()
        repeat(motionLayout.childCount) { index ->
            minHeight = min(minHeight, motionLayout.getChildAt(index).y)
        }
        // событие выше дочерних вьюшек перехватывает motion layout
        return y < minHeight
    }

    /**
     * Устанавливает затемнение фона [motionLayout] с учетом прогресса анимации.
     */
    private fun onTransitionChangedProgress(newProgress: Float) {
        val context = this@TabItemFragment.context ?: return
        val color = ContextCompat.getColor(context, R.color.n900)
        motionLayout.setBackgroundColor(
            Color.argb(
                (newProgress * 256 * 0.6).toInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color),
            )
        )
    }
}
