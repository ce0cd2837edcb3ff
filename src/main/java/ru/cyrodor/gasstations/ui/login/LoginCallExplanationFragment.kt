/*
 * Shows the explanation screen for code delivery by phone call and forwards its two buttons to a
 * listener set by the host: close goes to onCallExplanationClose and call goes to onCallClicked.
 * The listener is cleared on detach, so taps made after that call nothing.
 */
package ru.cyrodor.gasstations.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.LoadingButton

class LoginCallExplanationFragment: SuperFragment() {

    var listener: CallExplanationListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // here.
        val view = inflater.inflate(R.layout.fragment_login_code_call_explanation, null)

        val callButton = view.findViewById<LoadingButton>(R.id.login_code_call_button)
        val closeButton = view.findViewById<CircleImageButton>(R.id.login_code_back_button)

        closeButton.setOnClickListener {
            listener?.onCallExplanationClose()
        }

        callButton.setOnClickListener {
            listener?.onCallClicked()
        }
        return view
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

}
