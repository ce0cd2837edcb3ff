/*
 * Builds a one-second-step countdown for a sent code on the main thread and starts it there. Each
 * tick posts a Timer state; on finish a CanResend state carries the code's expiry time. Call
 * createCodeTimer first, then pass its result to startCodeTimer.
 */
package ru.cyrodor.gasstations.extensions

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.core.dataStates.CodeSendState

suspend fun createCodeTimer(
    codeID: String,
    duration: Long,
    codeExpirationDuration: Long,
    state: MutableLiveData<in CodeSendState>,
): CountDownTimer = withContext(Dispatchers.Main) {
    object : CountDownTimer(duration, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59,999 ms left posts 59.
            state.postValue(CodeSendState.Timer(codeID, millisUntilFinished / 1000))
        }

        override fun onFinish() {
            // время, после которого код считается устаревшим
            val convertedCodeExpirationTime = Date().time + codeExpirationDuration

            state.postValue(
                CodeSendState.CanResend(
                    codeID,
                    convertedCodeExpirationTime,
                ),
            )
        }
    }
}

suspend fun startCodeTimer(timer: CountDownTimer?) = withContext(Dispatchers.Main) {
    timer?.start()
}
