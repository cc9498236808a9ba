package network.decrypt;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.h_2;
import com.google.gson.k_2;

import common.AesCipher;
import common.FormatUtils;

import ef.j_2;

import java.nio.charset.Charset;

import javax.crypto.Cipher;

import org.jetbrains.annotations.NotNull;

import qe.c0_2;
import qe.g0_2;
import qe.h0_2;
import qe.x_2;
import qe.y;

import rb.l_2;

import ve.g_2;

public final class EncryptedResponseInterceptor implements x_2 {
    @NotNull
    public final AesCipher aes;

    @NotNull
    public final Gson gson;

    @NotNull
    public ResponseCallback responseCallback = ResponseCallback.DEFAULT;

    public EncryptedResponseInterceptor(@NotNull final AesCipher aesCipher, @NotNull final Gson gson) {
        l_2.f(aesCipher, "aes");
        l_2.f(gson, "gson");
        this.aes = aesCipher;
        this.gson = gson;
    }

    @Override
    @NotNull
    public final g0_2 a(@NotNull final g_2 chain) {
        final c0_2 request = chain.f;
        Object read;
        try {
            final g0_2 response = chain.c(request);
            final h0_2 responseBody = response.p;
            String encryptedData = "";
            String string = null;
            if (responseBody != null) {
                final j_2 source = responseBody.e();
                try {
                    final y contentType = responseBody.b();
                    Charset charset;
                    if (contentType == null || (charset = contentType.a(yd.a_2.b)) == null) {
                        charset = yd.a_2.b;
                    }
                    string = source.D(re.d_2.r(source, charset));
                } catch (Throwable th) {
                    ob.b_2.a(source, th);
                    throw th;
                }
                ob.b_2.a(source, null);
            }
            if (string == null) {
                string = "";
            }
            final h_2 json = (h_2) a5.l_2.F(h_2.class).cast(this.gson.b(string, h_2.class));
            final boolean success = json.b().h("status").a();
            if (response.m != 200) {
                FormatUtils.logResponse(this, string);
            }
            if (success) {
                final h_2 data = json.b().h("data");
                if (!(data instanceof com.google.gson.j_2)) {
                    encryptedData = data.e();
                }
                // The "data" member arrives as Base64 AES text and is replaced by the decrypted JSON
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(2, this.aes.key, this.aes.iv);
                final byte[] encrypted = Base64.decode(encryptedData, 0);
                final byte[] decrypted = cipher.doFinal(encrypted);
                final String plain = new String(decrypted, yd.a_2.b);
                json.b().i.remove("data");
                final k_2 object = json.b();
                final h_2 decoded = (h_2) a5.l_2.F(h_2.class).cast(this.gson.b(plain, h_2.class));
                object.i.put("data", decoded == null ? com.google.gson.j_2.i : decoded);
            }
            responseCallback.invoke(chain.f, json);
            final g0_2.a_2 builder = new g0_2.a_2(response);
            final String body = json.toString();
            y mediaType = null;
            try {
                mediaType = y.a_2.a("application/json");
            } catch (IllegalArgumentException ignored) {
            }
            builder.g = h0_2.b_2.a(body, mediaType);
            read = builder.a();
        } catch (Throwable th) {
            read = eb.a_2.b(th);
        }
        // On any failure the request is sent again and its response is returned unchanged
        if (read instanceof eb.j_2.a_2) {
            return chain.c(request);
        }
        return (g0_2) read;
    }

}
