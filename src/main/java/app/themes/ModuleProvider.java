/*
 * Builds one of three objects from five injected suppliers, picked by providerId: a ThemeViewModel
 * for 0, an ApiService for 1, and a SyncRepository for any other value. The ApiService branch
 * reads ApiConfig.enabled to choose between two builders. One checks the base URL, rebuilds the
 * client with the encrypted-response interceptor and adds a Gson converter; the other sets only
 * the base URL. Every get call reads all five suppliers and builds a new object.
 */
package app.themes;

import com.google.gson.Gson;
import com.welbera.dataprovider.local.DPDatabase;

import app.config.ApiConfig;
import app.config.PreferenceEditor;

import network.decrypt.ApiService;
import network.decrypt.EncryptedResponseInterceptor;
import app.network.RemoteDataSource;

import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;
import app.repository.SyncRepository;
import app.repository.ThemeRepository;

import utils.coroutines.AppSettings;

import app.sync.SyncService;

import fb.r_2;

import hf.c0_2;

import java.util.ArrayList;
import java.util.List;

import qe.w;

import zd.e0_2;

public final class ModuleProvider implements oa.c_2 {

    public final int providerId;
    public final ab.a_2 firstProvider;
    public final ab.a_2 secondProvider;
    public final ab.a_2 thirdProvider;
    public final ab.a_2 fourthProvider;
    public final ab.a_2 fifthProvider;

    @Override
    public final Object get() {
        switch (providerId) {
            // The suppliers arrive in the order remote repository, theme repository, settings,
            // favorites, handler, but the constructor wants settings first and the remote
            // repository fourth. Reordering either side must keep this mapping.
            case 0: {
                RemoteRepository remoteRepository = (RemoteRepository) firstProvider.get();
                ThemeRepository repository = (ThemeRepository) secondProvider.get();
                AppSettings settings = (AppSettings) thirdProvider.get();
                FavoriteRepository favoriteRepository = (FavoriteRepository) fourthProvider.get();
                e0_2 handler = (e0_2) fifthProvider.get();
                return new ThemeViewModel(settings, repository, favoriteRepository, remoteRepository, handler);
            }
            case 1: {
                w baseUrl = (w) firstProvider.get();
                qe.a0_2 client = (qe.a0_2) secondProvider.get();
                EncryptedResponseInterceptor encInterceptor = (EncryptedResponseInterceptor) thirdProvider.get();
                Gson gson = (Gson) fourthProvider.get();
                ApiConfig config = (ApiConfig) fifthProvider.get();
                Object api;
                if (ApiConfig.enabled) {
                    // Base URL, a copy of the client with the interceptor added, and Gson conversion
                    c0_2.a_2 retrofitBuilder = new c0_2.a_2();
                    List<String> pathSegments = baseUrl.g;
                    // The last path segment must be empty, which the message ties to a trailing
                    // slash. A base path of /api/ passes, while /api throws
                    // IllegalArgumentException before any client is built.
                    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                    }
                    retrofitBuilder.c = baseUrl;
                    // A fresh builder is filled from client's fields. The extra interceptor is
                    // then added to this builder's list, not to client's, so client itself is left
                    // as supplied.
                    qe.a0_2.a_2 clientBuilder = new qe.a0_2.a_2();
                    clientBuilder.a = client.i;
                    clientBuilder.b = client.j;
                    // The builder's two interceptor lists, c and d, are filled from client.k and
                    // client.l through r_2.q before the extra interceptor is added.
                    ArrayList interceptors = clientBuilder.c;
                    r_2.q(client.k, interceptors);
                    ArrayList networkInterceptors = clientBuilder.d;
                    r_2.q(client.l, networkInterceptors);
                    clientBuilder.e = client.m;
                    clientBuilder.f = client.n;
                    clientBuilder.g = client.o;
                    clientBuilder.h = client.p;
                    clientBuilder.i = client.q;
                    clientBuilder.j = client.r;
                    clientBuilder.k = client.s;
                    clientBuilder.l = client.t;
                    clientBuilder.m = client.u;
                    clientBuilder.n = client.v;
                    clientBuilder.o = client.w;
                    clientBuilder.p = client.x;
                    clientBuilder.q = client.y;
                    clientBuilder.r = client.z;
                    clientBuilder.s = client.A;
                    clientBuilder.t = client.B;
                    clientBuilder.u = client.C;
                    clientBuilder.v = client.D;
                    clientBuilder.w = client.E;
                    clientBuilder.x = client.F;
                    clientBuilder.y = client.G;
                    clientBuilder.z = client.H;
                    clientBuilder.A = client.I;
                    clientBuilder.B = client.J;
                    clientBuilder.C = client.K;
                    clientBuilder.D = client.L;
                    // add appends, so encInterceptor sits after every entry r_2.q placed in c.
                    clientBuilder.c.add(encInterceptor);
                    // The new client is built from the filled builder and set on the outer
                    // builder.
                    retrofitBuilder.b = new qe.a0_2(clientBuilder);
                    if_.a_2 converterFactory = new if_.a_2(gson);
                    retrofitBuilder.d.add(converterFactory);
                    api = retrofitBuilder.a().b();
                } else {
                    // When the API config is disabled, the builder gets the base URL but no client or
                    // converter.
                    c0_2.a_2 plainBuilder = new c0_2.a_2();
                    plainBuilder.c = baseUrl;
                    api = plainBuilder.a().b();
                }
                // A built object that is not an ApiService throws ClassCastException here.
                return (ApiService) api;
            }
            // Any providerId other than 0 or 1 lands here. It builds a SyncRepository with the
            // arguments in the same order the suppliers arrive.
            default: {
                ApiService api = (ApiService) firstProvider.get();
                DPDatabase database = (DPDatabase) secondProvider.get();
                PreferenceEditor preferenceEditor = (PreferenceEditor) thirdProvider.get();
                SyncService syncService = (SyncService) fourthProvider.get();
                RemoteDataSource remoteDataSource = (RemoteDataSource) fifthProvider.get();
                return new SyncRepository(api, database, preferenceEditor, syncService, remoteDataSource);
            }
        }
    }

    public ModuleProvider(ab.a_2 firstProvider, ab.a_2 secondProvider, ab.a_2 thirdProvider, ab.a_2 fourthProvider,
            ab.a_2 fifthProvider, int providerId) {
        this.providerId = providerId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }
}
