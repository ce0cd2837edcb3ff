/*
 * Base fragment for tabs that show a card's QR code: it draws the QR bitmap inside a coroutine and
 * sends analytics about how stale the cached code is and how long the QR took to appear. onStart
 * records the start time and logs at most one age event for the cached card QR. generateQRCode
 * hands the bitmap to the caller on the main thread, and the first non-null image logs the delay
 * since that start time. Both reports need an analytic type in the fragment arguments; without it,
 * nothing is logged.
 */
package ru.cyrodor.gasstations.ui.qrcode

import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticQRCodeType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.ui.tabs.TabItemContentFragment
import ru.cyrodor.gasstations.utilities.QRCodeGenerator

abstract class QRCodeSuperFragment: TabItemContentFragment() {

    companion object {
        /**
         * Argument key that callers must set to an AnalyticQRCodeType to turn on this fragment's
         * analytics.
         */
        const val analyticQRCodeType = "analyticQRCodeType"
    }

    /**
     * Resolved from the application context when the fragment is constructed, so the default
     * parameters work before the fragment is attached.
     */
    private val defaultBgColor = ContextCompat.getColor(GSApplication.applicationContext(), R.color.n0)
    private val defaultContentColor = ContextCompat.getColor(GSApplication.applicationContext(), R.color.black)

    private var fragmentStartDate: Date? = null
    /**
     * Never reset in this class, so the delay event fires at most once per fragment instance, even
     * if onStart runs again.
     */
    private var qrCodeDelayReported: Boolean = false

    private fun getAnalyticQRCodeType(): AnalyticQRCodeType? {
        // The safe cast yields null when the key is missing or holds another type, and the callers
        // then skip logging.
        return arguments?.get(analyticQRCodeType) as? AnalyticQRCodeType
    }

    override fun onStart() {
        super.onStart()

        fragmentStartDate = Date()

        reportQRCodeCardInfo()
    }

    fun generateQRCode(qrCode: String?,
                       imageSide: Int,
                       bgColor: Int = defaultBgColor,
                       contentColor: Int = defaultContentColor,
                       imageGenerated: (Bitmap?) -> Unit) {
        // Call only while the view exists, because viewLifecycleOwner throws otherwise; the job is
        // cancelled when the view is destroyed, so the callback never reaches a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            val image = QRCodeGenerator.generateQRCode(qrCode, imageSide, bgColor, contentColor)
            withContext(Dispatchers.Main) {
                imageGenerated(image)

                // Генерация QR прошла успешно, сообщаем в аналитику время до показа QR
                if (image != null) {
                    reportQRCodeShowDelay()
                }
            }
        }
    }

    // Отправка событий об открытии вкладки с QR-кодом карты в зависимости от времени её существования
    private fun reportQRCodeCardInfo() {
        val type = getAnalyticQRCodeType() ?: return
        val card = UserManager.cardQRCode.value ?: return

        val qrCodeExistedTime = card.existedTime

        // Checked against the larger limit first so only one event is sent: with valid 60000 and
        // reload 30000, an age of 70000 logs only the ignore event, 45000 logs reload, and 20000
        // logs nothing.
        if (qrCodeExistedTime > RemoteConfig.qrCodeValidIntervalInMs) {
            AnalyticsManager.logEvent(AnalyticEvent.QRCodeOpenIgnoreInvalid(type, RemoteConfig.qrCodeValidIntervalInMs, qrCodeExistedTime.toInt()))
        } else if (qrCodeExistedTime > RemoteConfig.qrCodeReloadIntervalInMs) {
            AnalyticsManager.logEvent(AnalyticEvent.QRCodeOpenReload(type, RemoteConfig.qrCodeReloadIntervalInMs, qrCodeExistedTime.toInt()))
        }
    }

    // Отправка события между открытием фрагмента (его запуском) и отображением QR. Отрицательных значений быть не может
    private fun reportQRCodeShowDelay() {
        if (qrCodeDelayReported) return

        val analyticQRCodeType = getAnalyticQRCodeType() ?: return

        val nowDate = Date()
        val startDate = fragmentStartDate

        if (startDate != null) {
            // Clamped so a clock moved backwards can't give a negative value; start 1000 and now
            // 1350 give 350.
            val delay = maxOf(nowDate.time - startDate.time, 0)
            AnalyticsManager.logEvent(AnalyticEvent.QRCodeQRShowDelay(analyticQRCodeType, delay.toInt()))
        } else {
            // Reached when an image arrives before onStart has set the start time, so 0 is sent.
            AnalyticsManager.logEvent(AnalyticEvent.QRCodeQRShowDelay(analyticQRCodeType, 0))
        }

        qrCodeDelayReported = true
    }
}
