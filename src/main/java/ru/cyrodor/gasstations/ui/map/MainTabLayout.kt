/*
 * A bar of five MainTabItem views, inflated from a layout, each bound to its own TabType and
 * sharing one click listener. Both clicks and outside calls go through selectTab. It records the
 * new selection, makes every item repaint against it, and then reports the result, which may be
 * null, to tabSelected. showTabItem and hideTabItem look up an item by type and change only its
 * visibility.
 */
package ru.cyrodor.gasstations.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import ru.cyrodor.gasstations.R

class MainTabLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class TabType {
        UNKNOWN,
        SEARCH,
        BONUSES,
        QRCODE,
        OFFERS,
        OTHER
    }

    /**
     * This single listener serves all items. Each click passes the clicked item's own tabType, and
     * views that are not MainTabItem are ignored.
     */
    private val tabClickListener = View.OnClickListener {
        if (it is MainTabItem) {
            selectTab(it.tabType)
        }
    }

    private val searchTabItem: MainTabItem
    private val bonusesTabItem: MainTabItem
    private val qrcodeTabItem: MainTabItem
    private val offersTabItem: MainTabItem
    private val otherTabItem: MainTabItem

    /**
     * Null means no tab is open. Only selectTab changes this value.
     */
    var selectedTabType: TabType? = null
        private set

    /**
     * Called on every selectTab, even when the value is unchanged. For example, closeSelected with
     * nothing open still reports null.
     */
    var tabSelected: ((tabType: TabType?) -> Unit)? = null

    init {
        inflate(context, R.layout.main_tab_layout, this)

        searchTabItem = findViewById(R.id.main_tab_search)
        initTabItem(searchTabItem, TabType.SEARCH)

        bonusesTabItem = findViewById(R.id.main_tab_bonuses)
        initTabItem(bonusesTabItem, TabType.BONUSES)

        qrcodeTabItem = findViewById(R.id.main_tab_qrcode)
        initTabItem(qrcodeTabItem, TabType.QRCODE)

        offersTabItem = findViewById(R.id.main_tab_offers)
        initTabItem(offersTabItem, TabType.OFFERS)

        otherTabItem = findViewById(R.id.main_tab_other)
        initTabItem(otherTabItem, TabType.OTHER)
    }

    fun closeSelected() {
        selectTab(null)
    }

    /**
     * For example, with BONUSES selected, selectTab(BONUSES) gives null, selectTab(OFFERS) gives
     * OFFERS, and selectTab(null) always gives null.
     */
    fun selectTab(tabType: TabType?) {
        // Selecting the already selected tab deselects it
        selectedTabType = if (selectedTabType == tabType && tabType != null) {
            null
        } else {
            tabType
        }
        // All five items are repainted so that the item selected before loses its highlight.
        searchTabItem.updateSelectedState(selectedTabType)
        bonusesTabItem.updateSelectedState(selectedTabType)
        qrcodeTabItem.updateSelectedState(selectedTabType)
        offersTabItem.updateSelectedState(selectedTabType)
        otherTabItem.updateSelectedState(selectedTabType)

        // The callback runs after repainting, so the listener sees the tabs already updated.
        this.tabSelected?.invoke(selectedTabType)
    }

    fun showTabItem(tabType: TabType) {
        getTabItem(tabType)?.visibility = View.VISIBLE
    }

    fun hideTabItem(tabType: TabType) {
        getTabItem(tabType)?.visibility = View.GONE
    }

    /**
     * UNKNOWN maps to null, so showing or hiding it does nothing.
     */
    private fun getTabItem(tabType: TabType) = when (tabType) {
        TabType.SEARCH -> searchTabItem
        TabType.BONUSES -> bonusesTabItem
        TabType.QRCODE -> qrcodeTabItem
        TabType.OFFERS -> offersTabItem
        TabType.OTHER -> otherTabItem
        TabType.UNKNOWN -> null
    }

    private fun initTabItem(tabItem: MainTabItem, tabType: TabType) {
        // The type is set first because updateSelectedState reads it. Passing null then gives the
        // item its unselected starting look.
        tabItem.tabType = tabType
        tabItem.setOnClickListener(tabClickListener)
        tabItem.updateSelectedState(null)
    }
}
