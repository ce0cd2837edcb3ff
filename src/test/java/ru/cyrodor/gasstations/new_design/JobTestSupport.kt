package ru.cyrodor.gasstations.new_design

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.network.interceptors.HostSelectionInterceptor
import stubserver.StubServer

/**
 * Runs the main looper until [done] holds; requests run on IO threads and post back to main. Each
 * round moves the looper's clock on by the 20 ms it waits, so polling delays and timers run too.
 * The one bound, two minutes, is for a slow, busy 2-core machine; a test passes no shorter one.
 */
fun awaitMain(timeoutMs: Long = 120_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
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

/**
 * Drops the session that [logIn] stored and the user's data that it loaded. It first waits for the
 * app's requests still running, so none ends in the next test (a 401 logging it out) or posts to a
 * LiveData after the test's looper is gone.
 */
fun dropSession() {
    val retrofit = ru.cyrodor.gasstations.network.ApiFactory::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
    val requests = ((retrofit.get(null) as retrofit2.Retrofit).callFactory() as okhttp3.OkHttpClient).dispatcher
    awaitMain { requests.runningCallsCount() == 0 }
    ru.cyrodor.gasstations.core.Core.authUserInfo = null
    ru.cyrodor.gasstations.core.KeyStoreManager.deleteAuthData()
    ru.cyrodor.gasstations.core.UserManager.deleteUserData()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Binds a bank card through the bank's form, as the user does in the web view; returns its token. */
fun bindCard(number: String = "4111111111111111"): String = kotlinx.coroutines.runBlocking {
    val pay = ru.cyrodor.gasstations.network.RepositoryProvider.providePayRepository()
    val form = (pay.bindBankCard(ru.cyrodor.gasstations.network.ApiFactory.apiServer.basePath) as ru.cyrodor.gasstations.network.models.ApiResponse.Success).data.form
    val action = Regex("action=\"([^\"]+)\"").find(form)!!.groupValues[1]
    val body = okhttp3.FormBody.Builder().add("number", number).add("expires", "12/39").add("cvc", "123").build()
    okhttp3.OkHttpClient.Builder().followRedirects(false).build().newCall(okhttp3.Request.Builder().url(action).post(body).build()).execute().close()
    (pay.getBankCardList() as ru.cyrodor.gasstations.network.models.ApiResponse.Success).data.last().token
}
