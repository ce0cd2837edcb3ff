package ru.cyrodor.gasstations.ui.map

import ru.cyrodor.gasstations.core.KeyStoreManager

/**
 * Same effect as LocationDisabledNeverShowGpsSecond: sets the never-show device GPS flag.
 */
internal object LocationDisabledNeverShowGpsFirst : () -> Unit {
    override fun invoke() {
        KeyStoreManager.neverShowDeviceGpsPermission = true
    }
}
