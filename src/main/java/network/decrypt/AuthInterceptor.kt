package network.decrypt

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import utils.coroutines.AppSettings

/**
 * Sends the calls to the server address the API was built with (the setting when this interceptor was made) to the
 * current one, which the start screen's configuration can change; adds the logged-in user's username and password to
 * each request that does not carry a username itself (the login does).
 */
class AuthInterceptor(private val settings: AppSettings) : Interceptor {
    private val base = settings.getServerUrl().toHttpUrl().toString()

    override fun intercept(chain: Interceptor.Chain): Response {
        val address = chain.request().url.toString()
        // Requests outside the original base address pass through unchanged.
        val request = if (!address.startsWith(base)) chain.request() else
            chain.request().newBuilder().url(settings.getServerUrl().toHttpUrl().toString() + address.removePrefix(base)).build()
        val user = settings.getUser()
        // With no user, or a username already present, credentials are neither added nor
        // duplicated.
        if (user == null || request.url.queryParameter("username") != null) return chain.proceed(request)
        val url = request.url.newBuilder()
            .addQueryParameter("username", user.username)
            .addQueryParameter("password", user.password)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
