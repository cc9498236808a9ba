package app.dao;

import android.database.Cursor;

import com.welbera.dataprovider.models.Series;
import com.welbera.dataprovider.models.SeriesResult;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SeriesCursorReader implements Callable {
    public final h1.a0_2 query;
    public final SeriesDaoImpl dao;

    public SeriesCursorReader(SeriesDaoImpl dao, h1.a0_2 query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Maps each row to a SeriesResult; the column names must match the query's projection,
     * including the joined episodeId, position, status and is_favorite.
     */
    @Override
    public final Object call() {
        Cursor cursor = k1.b_2.b(this.dao.__db, this.query);
        try {
            int numIndex = k1.a_2.b(cursor, "num");
            int nameIndex = k1.a_2.b(cursor, "name");
            int seriesIdIndex = k1.a_2.b(cursor, "seriesId");
            int coverIndex = k1.a_2.b(cursor, "cover");
            int plotIndex = k1.a_2.b(cursor, "plot");
            int castIndex = k1.a_2.b(cursor, "cast");
            int directorIndex = k1.a_2.b(cursor, "director");
            int genreIndex = k1.a_2.b(cursor, "genre");
            int releaseDateIndex = k1.a_2.b(cursor, "releaseDate");
            int lastModifiedIndex = k1.a_2.b(cursor, "lastModified");
            int ratingIndex = k1.a_2.b(cursor, "rating");
            int categoryIdIndex = k1.a_2.b(cursor, "categoryId");
            int youtubeTrailerIndex = k1.a_2.b(cursor, "youtubeTrailer");
            int episodeRunTimeIndex = k1.a_2.b(cursor, "episodeRunTime");
            int episodeIdIndex = k1.a_2.b(cursor, "episodeId");
            int positionIndex = k1.a_2.b(cursor, "position");
            int statusIndex = k1.a_2.b(cursor, "status");
            int isFavoriteIndex = k1.a_2.b(cursor, "is_favorite");
            // Sized from the row count up front; an empty cursor yields an empty list, never null.
            ArrayList list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Episode, position and status stay null when the series has no watch record,
                // letting callers tell unwatched from position 0.
                Integer episodeId = cursor.isNull(episodeIdIndex) ? null : Integer.valueOf(cursor.getInt(episodeIdIndex));
                Long position = cursor.isNull(positionIndex) ? null : Long.valueOf(cursor.getLong(positionIndex));
                String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                // is_favorite is read as an integer flag: any nonzero value means true, and a NULL
                // reads as 0, so false.
                boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                Series series = new SeriesResult(isFavorite, episodeId, status, position);
                // Integer columns here read NULL as 0, unlike the text columns which keep null.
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
            // Runs even on failure so the cursor is closed and the query object released back for
            // reuse.
            cursor.close();
            this.query.r();
        }
    }
}
