/*
 * Runs one prepared Room query against the series DAO's database and returns every row as a
 * SeriesResult in a list. Column positions are looked up by name once, and then each row fills the
 * favorite flag, the watch state and the series fields. The cursor is closed and the query
 * released when call ends, so each reader can be used for a single call only.
 */
package app.dao;

import android.database.Cursor;

import com.welbera.dataprovider.models.Series;
import com.welbera.dataprovider.models.SeriesResult;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class SeriesCursorReader implements Callable {
    public final RoomSQLiteQuery query;
    public final SeriesDaoImpl dao;

    public SeriesCursorReader(SeriesDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // Indexes are resolved once before the loop, so rows are read by position.
            // getColumnIndexOrThrow throws if any named column, including num and is_favorite, is
            // missing from the query's result.
            int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seriesId");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int plotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
            int castIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cast");
            int directorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "director");
            int genreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre");
            int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
            int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int youtubeTrailerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "youtubeTrailer");
            int episodeRunTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeRunTime");
            int episodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
            // The list is sized to the row count, so it does not grow while it fills.
            ArrayList list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // episodeId, position and status stay null when their column is NULL, so a series
                // with no watch record can be told apart from one at position 0.
                Integer episodeId = cursor.isNull(episodeIdIndex) ? null : Integer.valueOf(cursor.getInt(episodeIdIndex));
                Long position = cursor.isNull(positionIndex) ? null : Long.valueOf(cursor.getLong(positionIndex));
                String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                // Any non-zero is_favorite value counts as true.
                boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                // The watch and favorite values go into the constructor. The remaining columns are
                // set one by one: text columns map NULL to null, and number columns are read
                // directly.
                Series series = new SeriesResult(isFavorite, episodeId, status, position);
                series.setNum(cursor.getInt(numIndex));
                series.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                series.setSeriesId(cursor.getInt(seriesIdIndex));
                series.setCover(cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex));
                series.setPlot(cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex));
                series.setCast(cursor.isNull(castIndex) ? null : cursor.getString(castIndex));
                series.setDirector(cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex));
                series.setGenre(cursor.isNull(genreIndex) ? null : cursor.getString(genreIndex));
                series.setReleaseDate(cursor.isNull(releaseDateIndex) ? null : cursor.getString(releaseDateIndex));
                series.setLastModified(cursor.getInt(lastModifiedIndex));
                series.setRating(cursor.getInt(ratingIndex));
                series.setCategoryId(cursor.getInt(categoryIdIndex));
                series.setYoutubeTrailer(cursor.isNull(youtubeTrailerIndex) ? null : cursor.getString(youtubeTrailerIndex));
                series.setEpisodeRunTime(cursor.getInt(episodeRunTimeIndex));
                list.add(series);
            }
            return list;
        } finally {
            // The cursor is closed and the query released even if mapping throws. The released
            // query returns to Room's pool, so call must not run twice.
            cursor.close();
            this.query.release();
        }
    }
}
