package testing

import android.os.Looper
import android.util.Base64
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.paging.PagingSource
import androidx.room.Room
import app.repository.RemoteRepository
import com.bsmtv.qd.R
import com.google.gson.Gson
import com.welbera.dataprovider.local.DPDatabase
import di.ViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import migration.SettingsMigration
import network.decrypt.ApiService
import network.decrypt.AuthInterceptor
import network.decrypt.EncryptedResponseInterceptor
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import repository.UserRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stub.IptvServer
import utils.coroutines.AppSettings
import utils.storage.AesCipher
import utils.storage.PreferenceEditor
import java.time.Duration
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Provider
import kotlin.random.Random

/**
 * Starts the stand-in server with a fresh AES key and IV, points the app's settings at it the way a
 * run does (server URL, configuration URL, key and IV are preferences), and builds the server API and
 * the database as the DI providers do (ModuleProvider case 1, ServiceFactory case 19 and default).
 */
class TestApp {
    val context = RuntimeEnvironment.getApplication()
    val settings = AppSettings(context)
    val server: IptvServer

    init {
        // Android's MediaPlayer is the players' device: under Robolectric every stream plays, 105 minutes long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(6_300_000, 0) }
        // A new random key and IV for each instance, so each test's server and client share only
        // their own pair.
        val key = Random.nextBytes(16)
        val iv = Random.nextBytes(16)
        server = IptvServer(key, iv).start()
        // Must stay above the cipher, client and api properties. Kotlin runs initializers in text
        // order, and those properties read these preferences.
        settings.sharedPreferences.edit()
            .putString(PreferenceEditor.KEY_SERVER_URL, server.url)
            .putString(PreferenceEditor.KEY_CONFIG_URL, server.url + "config.json")
            .putString(PreferenceEditor.KEY_RESPONSE_KEY, Base64.encodeToString(key, Base64.NO_WRAP))
            .putString(PreferenceEditor.KEY_RESPONSE_IV, Base64.encodeToString(iv, Base64.NO_WRAP))
            .commit()
    }

    val cipher = AesCipher(IvParameterSpec(settings.getResponseIv()), SecretKeySpec(settings.getResponseKey(), "AES"))
    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor(settings))
        .addInterceptor(EncryptedResponseInterceptor(cipher, Gson()))
        .build()
    val api: ApiService = Retrofit.Builder().baseUrl(settings.getServerUrl()).client(client)
        .addConverterFactory(GsonConverterFactory.create(Gson())).build().create(ApiService::class.java)
    /**
     * Lazy, so a test that never uses the database does not build it. close() still builds it in
     * order to close it.
     */
    val database: DPDatabase by lazy {
        // Destructive migration drops and recreates the tables on a schema change instead of
        // failing the build.
        Room.databaseBuilder(context, DPDatabase::class.java, "iptvdb")
            .fallbackToDestructiveMigration().addCallback(SettingsMigration(settings)).build()
    }

    fun remote() = RemoteRepository(api, settings.getServerUrl())

    fun login() = await { UserRepository(api, settings).login("demo", "demo123") }

    fun close() {
        // runCatching, so a server that fails to stop still lets the database close.
        runCatching { server.stop() }
        database.close()
    }
}

/** Turns the main looper (where Retrofit hands its results over and view models run) until [done] or 20 s. */
fun waitFor(done: () -> Boolean) {
    // Returns quietly at the deadline. Callers such as expect check afterwards, so a timeout shows
    // up as a failed assertion.
    val deadline = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < deadline) {
        // Advances the main looper's clock 100 ms per turn, so delayed posts run too. The 10 ms
        // sleep gives background threads real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** Waits for [actual] to give [expected] (the app loads on its own threads), then checks it. */
fun <T> expect(expected: T, actual: () -> T) {
    waitFor { actual() == expected }
    assertEquals(expected, actual())
}

/** Runs a suspending block off the main thread while the main looper turns. */
fun <T> await(block: suspend () -> T): T {
    // Runs on IO, not the main thread, so the block can wait on main-looper work while waitFor
    // turns the looper.
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    waitFor { result.isCompleted }
    // After completion this only unwraps the result or rethrows the block's exception. After a
    // timeout it blocks without turning the looper.
    return runBlocking { result.await() }
}

/** The rows of the first page of a paging source. */
fun <T : Any> PagingSource<Int, T>.firstPage(): List<T> =
    (await { load(PagingSource.LoadParams.Refresh(null, 50, false)) } as PagingSource.LoadResult.Page).data

/** The view-model factory the DI component builds, holding just the given view models. */
fun factoryOf(vararg models: Pair<Class<out ViewModel>, () -> ViewModel>) =
    ViewModelFactory(models.associate { (type, create) -> type to Provider { create() } })

/** Shows the dialog in a started activity, as the app's screens show theirs, and lets it create its view. */
fun <F : DialogFragment> F.showInActivity(): F = apply {
    show(Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager, null)
    idle()
}

/** The screen the activity's navigation host shows. */
fun FragmentActivity.screen(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!
