package network.decrypt

import okhttp3.Interceptor
import okhttp3.Response
import utils.coroutines.AppSettings

/** Adds the logged-in user's username and password to each request that does not carry a username itself (the login does). */
class AuthInterceptor(private val settings: AppSettings) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val user = settings.getUser()
        if (user == null || request.url.queryParameter("username") != null) return chain.proceed(request)
        val url = request.url.newBuilder()
            .addQueryParameter("username", user.username)
            .addQueryParameter("password", user.password)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
