/*
 * Callback through which the SMS receiver hands over an extracted code.
 */
package ru.cyrodor.gasstations.broadcastReceivers

interface SmsVerificationListener {
    fun onSmsCodeReceived(smsCode: String)
}
