/*
 * A no-argument function that, when invoked, asks the view model's series repository to load one
 * page of series in the sort order fixed at construction, and returns that result.
 */
package app.series;

import com.welbera.dataprovider.models.SortOrder2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SeriesSortFunction extends Lambda implements Function0 {
    public final SeriesSortViewModel series;
    public final int page;
    public final SortOrder2 order;

    public SeriesSortFunction(SeriesSortViewModel viewModel, int page, SortOrder2 order) {
        // Arity 0 matches Function0.
        super(0);
        series = viewModel;
        this.page = page;
        this.order = order;
    }

    @Override
    public final Object invoke() {
        return series.seriesRepository.loadSeries(page, order);
    }
}
