/*
 * Shows the More tab for a signed-out user and adds a login button to the shared cards.
 * onCreateView inflates the layout and binds every view field that the base classes read in
 * onViewCreated, which runs afterwards. The login button launches the login contract, and its
 * result callback waits briefly and then calls onAuthSuccess on loginActivity if that is non-null.
 */
package ru.cyrodor.gasstations.ui.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.delay

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom
import ru.cyrodor.gasstations.models.auth.DataForLoginActivity
import ru.cyrodor.gasstations.ui.auth.LoginActivityContract

/**
 * Milliseconds passed to delay before reacting to the login result.
 */
private const val ANIMATION_DELAY: Long = 100

// Вкладка "Еще" неавторизованного пользователя
class OtherUnAuthFragment : OtherSuperFragment() {

    private lateinit var loginButton: MaterialButton
    private val authFrom by lazy { AnalyticAuthFrom.MORE }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_other_unauth, null)

        loginButton = view.findViewById(R.id.other_unauth_login_button)

        aboutCardCell = view.findViewById(R.id.other_unauth_about_cardCell)
        phoneCardCell = view.findViewById(R.id.other_unauth_phone_cardCell)
        serverCardCell = view.findViewById(R.id.other_unauth_server_cardCell)
        debugCardCell = view.findViewById(R.id.other_unauth_logs_cardCell)
        versionTextView = view.findViewById(R.id.other_unauth_version_textView)
        licenseTextView = view.findViewById(R.id.other_license_button)
        personalDataTextView = view.findViewById(R.id.other_personal_data_button)
        receivePromotionalTextView = view.findViewById(R.id.other_receive_promotional_button)
        privacyPolicyTextView = view.findViewById(R.id.other_privacy_policy_button)
        loginButton.setOnClickListener {
            loginActivityLauncher.launch(DataForLoginActivity(null, null, authFrom))
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }

        return view
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val loginActivityLauncher = registerForActivityResult(LoginActivityContract()) {
        // The coroutine body runs only while the lifecycle is at least STARTED, so it waits until
        // the fragment is started again after the login result arrives.
        lifecycleScope.launchWhenStarted {
            //задержка для анимации
            delay(ANIMATION_DELAY)
            loginActivity?.onAuthSuccess()
        }
    }

}
