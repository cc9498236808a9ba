package network.decrypt

import com.welbera.dataprovider.models.Account
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Message
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Report
import com.welbera.dataprovider.models.Section
import com.welbera.dataprovider.models.SectionItem
import com.welbera.dataprovider.models.Series
import com.welbera.dataprovider.models.SeriesInfo
import com.welbera.dataprovider.models.UserConfig
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The server's API (Retrofit, relative to the server URL setting). Every answer is the envelope
 * [ApiResponse], whose data EncryptedResponseInterceptor has decrypted; AuthInterceptor adds the
 * logged-in user's username and password to each request.
 */
interface ApiService {
    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path. Login
     * carries its own username, so AuthInterceptor adds no stored credentials to it. Callers
     * unwrap each envelope with result(), which throws IOException on a refusal.
     */
    @GET("api/login")
    suspend fun login(@Query("username") username: String, @Query("password") password: String): ApiResponse<Account>

    /** The configuration file the start screen downloads, from its own address. */
    @GET
    suspend fun getConfig(@Url url: String): ApiResponse<UserConfig>

    /** Categories of one type: "live", "movie" or "series". */
    @GET("api/categories")
    suspend fun getCategories(@Query("type") type: String): ApiResponse<List<Category>>

    @GET("api/channels")
    suspend fun getChannels(): ApiResponse<List<Channel>>

    @GET("api/programs")
    suspend fun getPrograms(): ApiResponse<List<Program>>

    /** The past programmes of a channel with an archive. */
    @GET("api/catchup")
    suspend fun getCatchup(@Query("stream") streamId: Int): ApiResponse<List<Catchup>>

    @GET("api/movies")
    suspend fun getMovies(): ApiResponse<List<Movie>>

    @GET("api/movie_info")
    suspend fun getMovieInfo(@Query("id") id: Int): ApiResponse<MovieInfo>

    @GET("api/series")
    suspend fun getSeries(): ApiResponse<List<Series>>

    @GET("api/series_info")
    suspend fun getSeriesInfo(@Query("id") id: Int): ApiResponse<SeriesInfo>

    @GET("api/episodes")
    suspend fun getEpisodes(@Query("series") seriesId: Int, @Query("season") season: Int): ApiResponse<List<Episode>>

    /** The rows of the home screen. */
    @GET("api/sections")
    suspend fun getSections(): ApiResponse<List<Section>>

    /** The items of one app section of the home screen. */
    @GET("api/app_section")
    suspend fun getAppSection(@Query("id") sectionId: Int): ApiResponse<List<SectionItem>>

    @GET("api/app_info")
    suspend fun getAppInfo(@Query("id") id: Int): ApiResponse<AppItem>

    @GET("api/apps")
    suspend fun getApps(): ApiResponse<List<AppItem>>

    @GET("api/themes")
    suspend fun getThemes(): ApiResponse<List<AppTheme>>

    @GET("api/messages")
    suspend fun getMessages(): ApiResponse<List<Message>>

    /**
     * The text is sent form-encoded as the single field "body".
     */
    @FormUrlEncoded
    @POST("api/messages")
    suspend fun sendMessage(@Field("body") body: String): ApiResponse<Message>

    /**
     * The report is serialised as the request body by Retrofit's converter.
     */
    @POST("api/report")
    suspend fun sendReport(@Body report: Report): ApiResponse<Report>
}
