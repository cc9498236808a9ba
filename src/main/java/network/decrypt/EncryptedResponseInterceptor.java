/*
 * Turns JSON responses carrying a boolean "status" member into responses whose "data" member is
 * plain JSON. intercept sends the request and reads the whole body as text, then parses it with
 * Gson. When status is true it swaps the encrypted payload for its decrypted tree, using the key
 * and IV from the injected AesCipher. It then hands the request and tree to responseCallback and
 * returns a copy of the response whose body is the re-serialized tree.
 */
package network.decrypt;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import utils.storage.AesCipher;
import app.format.FormatUtils;

import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;

import org.jetbrains.annotations.NotNull;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.internal.Util;

public final class EncryptedResponseInterceptor implements Interceptor {
    @NotNull
    public final AesCipher aes;

    @NotNull
    public final Gson gson;

    /**
     * Mutable and not final: callers may swap it after construction. It starts as
     * ResponseCallback.DEFAULT.
     */
    @NotNull
    public ResponseCallback responseCallback = ResponseCallback.DEFAULT;

    public EncryptedResponseInterceptor(@NotNull final AesCipher aesCipher, @NotNull final Gson gson) {
        Intrinsics.checkNotNullParameter(aesCipher, "aes");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.aes = aesCipher;
        this.gson = gson;
    }

    @Override
    @NotNull
    public final Response intercept(@NotNull final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        Object read;
        try {
            final Response response = chain.proceed(request);
            final ResponseBody responseBody = response.body();
            String encryptedData = "";
            String string = null;
            if (responseBody != null) {
                final BufferedSource source = responseBody.source();
                try {
                    final MediaType contentType = responseBody.contentType();
                    Charset charset;
                    // The charset comes from the Content-Type when it names one, else UTF-8. For
                    // example, "application/json" with no charset reads as UTF-8. readBomAsCharset
                    // then lets a byte-order mark in the body override either choice.
                    if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
                        charset = Charsets.UTF_8;
                    }
                    string = source.readString(Util.readBomAsCharset(source, charset));
                } catch (Throwable th) {
                    // The source is closed on both paths, and the original throwable is rethrown
                    // after closing.
                    CloseableKt.closeFinally(source, th);
                    throw th;
                }
                CloseableKt.closeFinally(source, null);
            }
            if (string == null) {
                string = "";
            }
            final JsonElement json = this.gson.fromJson(string, JsonElement.class);
            // A non-object body, a missing "status" or a non-boolean status throws here, which
            // sends control into the catch.
            final boolean success = json.getAsJsonObject().get("status").getAsBoolean();
            // The status code only decides logging; a non-200 body is still parsed and rewritten.
            if (response.code() != 200) {
                FormatUtils.logResponse(this, string);
            }
            if (success) {
                final JsonElement data = json.getAsJsonObject().get("data");
                if (!(data instanceof JsonNull)) {
                    encryptedData = data.getAsString();
                }
                // The "data" member arrives as Base64 AES text and is replaced by the decrypted JSON
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, this.aes.key, this.aes.iv);
                // Flag 0 is Base64.DEFAULT.
                final byte[] encrypted = Base64.decode(encryptedData, 0);
                final byte[] decrypted = cipher.doFinal(encrypted);
                final String plain = new String(decrypted, Charsets.UTF_8);
                json.getAsJsonObject().remove("data");
                final JsonObject object = json.getAsJsonObject();
                final JsonElement decoded = this.gson.fromJson(plain, JsonElement.class);
                // If the decrypted text parses to null, "data" is stored as JsonNull rather than
                // left absent.
                object.add("data", decoded == null ? JsonNull.INSTANCE : decoded);
            }
            // Runs before json.toString(), so any change the callback makes to the tree appears in
            // the returned body. It also runs when status is false.
            responseCallback.invoke(chain.request(), json);
            final Response.Builder builder = response.newBuilder();
            final String body = json.toString();
            MediaType mediaType = null;
            try {
                // MediaType.get throws IllegalArgumentException on a malformed type. In that case
                // the body is built with a null media type.
                mediaType = MediaType.get("application/json");
            } catch (IllegalArgumentException ignored) {
            }
            builder.body(ResponseBody.create(body, mediaType));
            read = builder.build();
        } catch (Throwable th) {
            // Wraps any throwable, including an IOException from proceed, so the check below can
            // tell failure from a built response.
            read = ResultKt.createFailure(th);
        }
        // On any failure the request is sent again and its response is returned unchanged
        if (read instanceof Result.Failure) {
            return chain.proceed(request);
        }
        return (Response) read;
    }

}
