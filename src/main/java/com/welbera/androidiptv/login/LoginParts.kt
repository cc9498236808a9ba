package com.welbera.androidiptv.login

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import app.binding.LoginBinding
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.User
import utils.coroutines.isTv

/** Binds the login screen's view (LoginFragment.binding). */
object BindingFactory : (View) -> LoginBinding {
    /**
     * Stateless, so one object serves every login screen.
     */
    override fun invoke(view: View): LoginBinding = LoginBinding.bind(view)
}

/** The owner of the login view model: the login screen itself. */
class OwnerLambda(private val fragment: LoginFragment) : () -> ViewModelStoreOwner {
    /**
     * The login screen owns its view model, so the view model is cleared with the screen.
     */
    override fun invoke(): ViewModelStoreOwner = fragment
}

/** A field of the login screen that nothing reads. */
object StatelessCallback

/** A field of the login screen that nothing reads; it keeps the screen. */
class FragmentCallback(val fragment: LoginFragment)

/** A user already logged in (LoginViewModel.result) skips the login screen. */
class SessionObserver(private val fragment: LoginFragment) : Observer<User?> {
    override fun onChanged(value: User?) {
        // A null user leaves the login screen shown; any other value navigates away at once,
        // without a login request.
        if (value != null) fragment.openMainScreen()
    }
}

/** Opens the main screen of this device (TV or phone) in place of the login screen. */
fun LoginFragment.openMainScreen() = findNavController().navigate(
    if (isTv()) R.id.action_loginFragment_to_mainFragment else R.id.action_loginFragment_to_mainFragmentMobile
)
