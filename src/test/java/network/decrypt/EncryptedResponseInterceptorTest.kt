/*
 * Sends raw requests through the test client, whose EncryptedResponseInterceptor turns the
 * server's Base64 AES envelope back into plain JSON, and checks a decrypted answer, a refusal and
 * a retry after a failed body.
 */
package network.decrypt

import com.google.gson.JsonParser
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp
import testing.await

@RunWith(RobolectricTestRunner::class)
class EncryptedResponseInterceptorTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.close()

    private fun get(path: String) = await {
        app.client.newCall(Request.Builder().url(app.server.url + path).build()).execute().body!!.string()
    }.let { JsonParser.parseString(it).asJsonObject }

    @Test
    fun decryptsTheDataAndPassesARefusalThrough() {
        val config = get("config.json")
        assertTrue(config["status"].asBoolean)
        assertEquals(4102444800, config["data"].asJsonObject["expiry"].asLong)

        // A wrong password gives a status-false envelope with a plain message, which must arrive
        // as sent.
        val refused = get("api/login?username=demo&password=bad")
        assertFalse(refused["status"].asBoolean)
        assertEquals("Invalid username or password", refused["message"].asString)
    }

    @Test
    fun aBodyThatFailsMakesTheRequestGoAgainAndItsAnswerPassesUnchanged() {
        // With one failure, the first request gets HTTP 500 and an HTML body; the count of two
        // shows the request went again, and the data still being a string shows the retry's
        // envelope came back undecrypted.
        app.server.failures["/config.json"] = 1
        val answer = get("config.json")
        assertEquals(2, app.server.requests["/config.json"])
        assertTrue(answer["data"].isJsonPrimitive)
    }
}
