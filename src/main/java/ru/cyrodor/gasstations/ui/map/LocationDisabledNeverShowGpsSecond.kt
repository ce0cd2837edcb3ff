package ru.cyrodor.gasstations.ui.map

import ru.cyrodor.gasstations.core.KeyStoreManager

/**
 * Same effect as LocationDisabledNeverShowGpsFirst; both set only this one flag.
 */
internal object LocationDisabledNeverShowGpsSecond : () -> Unit {
    override fun invoke() {
        KeyStoreManager.neverShowDeviceGpsPermission = true
    }
}
