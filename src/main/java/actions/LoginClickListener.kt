package actions

import android.view.View
import app.binding.LoginBinding
import com.welbera.androidiptv.login.LoginFragment

/** The login button: logs in with the user name and password typed (kind 1, the only one). */
class LoginClickListener(private val kind: Int, private val binding: LoginBinding, private val fragment: LoginFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Both fields are read at the moment of the click, so whatever was typed up to then is
        // sent.
        fragment.login(binding.etUsername.text.toString(), binding.etPassword.text.toString())
    }
}
