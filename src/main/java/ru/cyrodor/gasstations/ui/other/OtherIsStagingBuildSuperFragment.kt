/*
 * Base fragment for the two service cards, attaching click handlers to both in onViewCreated, so
 * subclasses must assign serverCardCell and debugCardCell before that callback runs.
 */
package ru.cyrodor.gasstations.ui.other

import android.os.Bundle
import android.view.View

import ru.cyrodor.gasstations.ui.common.CommonCardCell
import ru.cyrodor.gasstations.ui.tabs.TabItemContentFragment

// Служебные разделы (сервер и логи): обработчики нажатий здесь пустые
open class OtherIsStagingBuildSuperFragment: TabItemContentFragment() {
    
    /**
     * Set by subclasses, normally in onCreateView; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serverCardCell: CommonCardCell
    lateinit var debugCardCell: CommonCardCell
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        serverCardCell.onClick = {
        }
        
        debugCardCell.onClick = {
        }
    }
    
}
