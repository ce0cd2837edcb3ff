/*
 * Hosts the login navigation graph and picks the start screen from intent extras before setting
 * the graph. The chosen screen receives its arguments as the graph's start bundle. Login fragments
 * report back through LoginListener: success sets RESULT_OK and finishes, and cancel finishes with
 * the default result. Every finish plays a slide-down exit. createIntent writes the phone, method,
 * source and marketing-agreement extras, but never sets showInstruction.
 */
package ru.cyrodor.gasstations.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom
import ru.cyrodor.gasstations.databinding.ActivityLoginBinding
import ru.cyrodor.gasstations.models.auth.DataForLoginActivity
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.auth.fragments.LoginCodeFragmentArgs
import ru.cyrodor.gasstations.ui.auth.fragments.LoginFragment
import ru.cyrodor.gasstations.ui.other.listeners.LoginListener

/**
 * Hosts the login flow (login_nav_graph): phone, code, registration profile and the instruction
 * screens. Starts at the code screen when a phone is given, at the instruction when
 * `showInstruction` is set, else at the phone screen. The result is RESULT_OK once authorized.
 */
class LoginActivity : SuperActivity(), LoginListener {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only on a fresh start: after recreation the NavHostFragment restores its own graph and
        // back stack. Setting the graph again would reset them to the start screen.
        if (savedInstanceState == null) setNavGraph()
    }

    private fun setNavGraph() {
        // The cast throws if the layout has no NavHostFragment with this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.login_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.login_nav_graph)

        val phone = intent.getStringExtra(EXTRA_PHONE)
        val authMethod = intent.getStringExtra(EXTRA_AUTH_METHOD)
        val startArgs: Bundle
        // The code screen needs both phone and method. With only one of them, setNavGraph falls
        // through to the instruction or the phone screen.
        if (phone != null && authMethod != null) {
            navGraph.setStartDestination(R.id.loginCodeFragment)
            // For example, with phone and method present and the marketingAgreement extra missing,
            // the code screen starts with false for it.
            startArgs = LoginCodeFragmentArgs(
                phone,
                authMethod,
                intent.getBooleanExtra(EXTRA_MARKETING_AGREEMENT, false)
            ).toBundle()
        } else if (intent.getBooleanExtra(EXTRA_SHOW_INSTRUCTION, false)) {
            navGraph.setStartDestination(R.id.loginInstructionFragment)
            startArgs = Bundle()
        } else {
            navGraph.setStartDestination(R.id.loginFragment)
            startArgs = Bundle().apply {
                // If the extra is missing or not an AnalyticAuthFrom, null is stored under the
                // key.
                putSerializable(LoginFragment.analyticAuthFromKey, intent.getSerializableExtra(EXTRA_AUTH_FROM) as? AnalyticAuthFrom)
            }
        }
        // Passing the start arguments together with the graph is how the start destination
        // receives them.
        navController.setGraph(navGraph, startArgs)
    }

    /**
     * The flow is done: the user is authorized (or registered).
     */
    fun onSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onAuthSuccess() {
        onSuccess()
    }

    /**
     * There is no setResult here, so the caller sees RESULT_CANCELED, which LoginActivityContract
     * maps to false.
     */
    override fun onAuthCancelled() {
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    companion object {
        private const val EXTRA_PHONE = "phone"
        private const val EXTRA_AUTH_METHOD = "authMethod"
        private const val EXTRA_AUTH_FROM = "authFrom"
        private const val EXTRA_MARKETING_AGREEMENT = "marketingAgreement"
        private const val EXTRA_SHOW_INSTRUCTION = "showInstruction"

        fun createIntent(context: Context, data: DataForLoginActivity): Intent =
            Intent(context, LoginActivity::class.java).apply {
                // If data.phone or data.authMethod is null, it reads back as null, and setNavGraph
                // does not start at the code screen.
                putExtra(EXTRA_PHONE, data.phone)
                putExtra(EXTRA_AUTH_METHOD, data.authMethod)
                putExtra(EXTRA_AUTH_FROM, data.authFrom)
                putExtra(EXTRA_MARKETING_AGREEMENT, data.marketingAgreement)
            }
    }
}
