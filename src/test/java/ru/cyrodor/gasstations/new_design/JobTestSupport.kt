package ru.cyrodor.gasstations.new_design

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.network.interceptors.HostSelectionInterceptor
import stubserver.StubServer

/** Runs the main looper until [done] holds; requests run on IO threads and post back to main. */
fun awaitMain(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Starts the backend stand-in and points the app at it. */
fun startServer(): StubServer =
    StubServer.start(0).also { System.setProperty(HostSelectionInterceptor.HOST_PROPERTY, it.baseUrl()) }

fun stopServer(server: StubServer) {
    System.clearProperty(HostSelectionInterceptor.HOST_PROPERTY)
    server.stop()
}

/** Logs [phone] in through the new design's session repository with the code the stand-in issued. */
fun logIn(server: StubServer, phone: String = "79990000001") = kotlinx.coroutines.runBlocking {
    val repository = ru.cyrodor.gasstations.new_design.data.auth.SessionRepositoryImpl(ru.cyrodor.gasstations.network.ApiFactory.authService)
    val sms = ru.cyrodor.gasstations.new_design.domain.auth.models.Method.SMS
    check(repository.requestCode(phone, sms) is ru.cyrodor.gasstations.new_design.domain.common.Outcome.Success)
    val outcome = repository.login(phone, server.lastCode(phone), sms)
    check(outcome is ru.cyrodor.gasstations.new_design.domain.auth.models.AuthOutcome.Success) { outcome }
}

/** Drops the session that [logIn] stored. */
fun dropSession() {
    ru.cyrodor.gasstations.core.Core.authUserInfo = null
    ru.cyrodor.gasstations.core.KeyStoreManager.deleteAuthData()
}
