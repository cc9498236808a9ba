package auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.repository.Resource
import com.welbera.androidiptv.login.LoginFragment
import com.welbera.androidiptv.login.openMainScreen
import com.welbera.dataprovider.models.User
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import repository.UserRepository
import utils.coroutines.AppSettings

/** The login screen's view model: the user already logged in, and the context a login runs in. */
class LoginViewModel(val userRepository: UserRepository, settings: AppSettings, handler: CoroutineExceptionHandler) : ViewModel() {
    /**
     * Starts with the stored user, so an observer sees an existing session at once, without a
     * login request.
     */
    @JvmField
    val result: LiveData<User?> = MutableLiveData(settings.getUser())
    /**
     * The context holds only the exception handler.
     */
    @JvmField
    val context: CoroutineContext = handler
}

/** Builds the login view model (binding id 0, its only one). */
class LoginViewModelProvider(
    private val userRepository: Provider<UserRepository>,
    private val settings: Provider<AppSettings>,
    private val handler: Provider<CoroutineExceptionHandler>,
    private val id: Int
) : Provider<ViewModel> {
    /**
     * Builds a new view model on each call, from fresh values of the providers.
     */
    override fun get(): ViewModel = LoginViewModel(userRepository.get(), settings.get(), handler.get())
}

/** One login request, run by the login screen's live data: emits the server's answer. */
class LoginBlock(
    private val viewModel: LoginViewModel,
    private val username: String,
    private val password: String,
    completion: Continuation<*>?
) : suspend (LiveDataScope<Resource<User>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Resource<User>>) {
        // Emits exactly one value, the repository's answer; an exception from login is not caught
        // here.
        scope.emit(viewModel.userRepository.login(username, password))
    }
}

/** The answer to a login: on success the main screen opens, else the server's message shows. */
class LoginObserver(private val fragment: LoginFragment, private val username: String, private val password: String) :
    Observer<Resource<User>> {
    override fun onChanged(value: Resource<User>) {
        // Any status other than SUCCESS shows the message; a null message leaves the text empty.
        if (value.status == Resource.SUCCESS) fragment.openMainScreen()
        else fragment.getBinding().txtInformation.text = value.message
    }
}
