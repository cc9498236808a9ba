/*
 * Writes rows into TestApp's database and checks what the DAO queries and the repositories over
 * them return. It covers category lists by type, lock and archive; paged series joined with watch
 * status and favourites; paged channels; history order; and movie and episode status. Writes run
 * inside await, and reads take a Flow's first list or a first page; tearDown closes the app after
 * each test.
 */
package app.dao

import app.repository.CategoryRepository
import app.repository.ChannelRepository
import app.repository.FavoriteRepository
import app.repository.HistoryRepository
import app.repository.SeriesRepository
import app.repository.WatchStatusRepository
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.MovieStatus
import com.welbera.dataprovider.models.Series
import com.welbera.dataprovider.models.SeriesStatus
import com.welbera.dataprovider.models.SortOrder2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import network.decrypt.AuthInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp
import testing.await
import testing.firstPage

@RunWith(RobolectricTestRunner::class)
class QueriesTest {
    private val app = TestApp()
    private val db = app.database

    @After
    fun tearDown() = app.close()

    /**
     * Takes the first list the Flow emits and keeps the category ids; the cast assumes a Flow of
     * Category lists.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Flow<*>.ids() = (await { first() } as List<Category>).map { it.categoryId }

    /**
     * num equals the id, so ordering by number gives id order.
     */
    private fun series(id: Int, category: Int) = Series().apply { seriesId = id; num = id; categoryId = category }

    @Test
    fun categoriesByTypeUnlockedArchivedAndLive() {
        val dao = db.categoryDao()
        await {
            // The fourth value orders the lists: live 2 (1), 1 (2), 3 (3). Live 1 and movie 1
            // share an id under different types.
            dao.insertAll(listOf(Category(1, "live", "News", 2), Category(2, "live", "Late", 1, locked = true),
                Category(3, "live", "Empty", 3), Category(1, "movie", "Drama", 1)))
            db.channelDao().insertAll(listOf(Channel(10, categoryId = 1, tvArchive = 1), Channel(11, categoryId = 2, tvArchive = 1)))
        }
        assertEquals(listOf(2, 1, 3), dao.getCategoriesByType("live").ids())
        assertEquals(listOf(1, 3), dao.getUnlockedCategoriesByType("live").ids())
        // Archived categories are 1 and 2, each with a channel whose tvArchive is 1, listed in id
        // order here rather than 2 before 1.
        assertEquals(listOf(1, 2), dao.getArchivedCategories().ids())
        assertEquals(listOf(1), dao.getUnlockedArchivedCategories().ids())
        val categories = CategoryRepository(dao)
        // true gives 2 then 1 and leaves out 3; false gives the same list as the unlocked live
        // query.
        assertEquals(listOf(2, 1), categories.getCategories(true).ids())
        assertEquals(listOf(1, 3), categories.getCategories(false).ids())

        // The type limits the delete, so movie category 1 survives.
        await { dao.deleteByIdsAndType(listOf(1, 3), "live") }
        assertEquals(listOf(2), dao.getCategoriesByType("live").ids())
        assertEquals(listOf(1), dao.getCategoriesByType("movie").ids())
    }

    @Test
    fun seriesPagesCarryTheWatchStatusAndTheFavouriteFlag() {
        val status = WatchStatusRepository(db.movieStatusDao(), db.seriesStatusDao())
        await {
            db.seriesDao().insertAll(listOf(series(1, 5), series(2, 5), series(3, 6)))
            // Series 1 has episode 11 with 100 and episode 12 with 120 in the last field; the page
            // shows 12 at 90_000, the higher one.
            status.seriesStatusDao.insert(SeriesStatus(11, 1, 60_000, 2_700_000, "watched", 100))
            status.seriesStatusDao.insert(SeriesStatus(12, 1, 90_000, 2_700_000, "watching", 120))
            status.seriesStatusDao.insert(SeriesStatus(21, 2, 2_600_000, 2_700_000, "watched", 150))
            FavoriteRepository(db.favoriteDao()).insertFavorite("series", 2)
        }
        val repository = SeriesRepository(app.settings, AuthInterceptor(app.settings), db.seriesDao())
        val page = repository.loadSeries(5, SortOrder2.DEFAULT).firstPage()
        assertEquals(listOf(1, 2), page.map { it.seriesId })
        // each series with its latest status
        assertEquals(listOf(12, 21), page.map { it.episodeId })
        assertEquals(listOf(90_000L, 2_600_000L), page.map { it.position })
        assertEquals(listOf(false, true), page.map { it.isFavorite })
        // -1 lists every category, while 0 lists favourites, here only series 2.
        assertEquals(listOf(1, 2, 3), repository.loadSeries(-1, SortOrder2.DEFAULT).firstPage().map { it.seriesId })
        assertEquals(listOf(2), repository.loadSeries(0, SortOrder2.DEFAULT).firstPage().map { it.seriesId })
    }

    @Test
    fun channelsByCategoryAllAndFavourites() {
        val channels = ChannelRepository(db.channelDao(), db.categoryDao())
        val favorites = FavoriteRepository(db.favoriteDao())
        await {
            // The second value orders channels: 11 (1) before 10 (2), then 12 (3) in the full
            // list. Favouriting 10 and then removing it leaves only 12.
            db.channelDao().insertAll(listOf(Channel(10, 2, categoryId = 1), Channel(11, 1, categoryId = 1), Channel(12, 3, categoryId = 2)))
            favorites.insertFavorite("live", 12)
            favorites.insertFavorite("live", 10)
            favorites.deleteFavorite("live", 10)
        }
        assertEquals(listOf(11, 10), channels.loadChannels(1).firstPage().map { it.id })
        assertEquals(listOf(11, 10, 12), channels.dao.pagingAll().firstPage().map { it.id })
        assertEquals(listOf(12), channels.dao.pagingFavorites().firstPage().map { it.id })
        assertTrue(await { db.favoriteDao().isFavorite("live", 12) }!!)
        assertFalse(await { db.favoriteDao().isFavorite("live", 10) }!!)
        assertEquals(1, await { db.favoriteDao().count("live") })
        assertEquals(12, await { channels.getChannel(12) }?.streamId)
    }

    @Test
    fun historyIsNewestFirst() {
        val history = HistoryRepository(db.historyDao())
        await {
            // Named and positional arguments mix; createdAt values of 10, 30 and 20 order the list
            // as New, Middle, Old.
            history.insertHistory(History(id = 1, title = "Old", thumb = null, createdAt = 10, type = "movie"))
            history.insertHistory(History(2, 30, "series", "New", null))
            history.insertHistory(History(3, 20, "live", "Middle", null))
        }
        assertEquals(listOf("New", "Middle", "Old"), history.loadRecentlyWatched().firstPage().map { it.title })
    }

    @Test
    fun watchStatusOfMoviesAndEpisodes() {
        val status = WatchStatusRepository(db.movieStatusDao(), db.seriesStatusDao())
        await {
            db.movieDao().insert(Movie(201, name = "The Long Road"))
            status.movieStatusDao.insert(MovieStatus(201, 150_000, "watching", 1))
            status.seriesStatusDao.insert(SeriesStatus(3011, 301, 90_000, 2_700_000, "watched", 1))
        }
        // A movie read back carries the status and position written to the movie status table.
        val movie = await { db.movieDao().getById(201) }!!
        assertEquals("watching", movie.status)
        assertEquals(150_000L, movie.position)
        assertEquals(90_000L, await { status.seriesStatusDao.getStatus(3011) }?.position)
    }
}
