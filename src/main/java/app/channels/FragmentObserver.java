/*
 * Routes one LiveData value to the screen chosen by caseIndex, so a single Observer class serves
 * several fragments. The owner must be the fragment type that its case casts to: 0
 * ChannelsFragment, 1 CatchupFragment, 2 AppDetailsFragment, 3 SelectionFragment, 4 ItemsFragment,
 * and any other index PageFragment. A mismatched pair fails the cast on the first value. Cases 0,
 * 3 and the default ignore values of the wrong type, while case 1 replaces them with an empty
 * list.
 */
package app.channels;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.catchup.CatchupFragment;
import app.details.AppDetailsFragment;
import app.items.ItemsFragment;
import app.reminder.LiveDataObserver;
import app.pages.PageFragment;
import app.selection.SelectionFragment;

import com.welbera.dataprovider.models.AppItem;
import com.welbera.dataprovider.models.Catchup;
import com.welbera.dataprovider.models.Episode;
import com.welbera.dataprovider.models.MovieInfo;
import com.welbera.dataprovider.models.SeriesInfo;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import utils.coroutines.EpisodeExtensions;
import utils.coroutines.InfoState;

import app.format.FormatUtils;

// Dispatches a value to the handler of the fragment selected by caseIndex.
public final class FragmentObserver implements Observer {

    public final int caseIndex;
    public final Fragment owner;

    public FragmentObserver(int caseIndex, Fragment owner) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (caseIndex) {
            case 0:
                final ChannelsFragment fragment = (ChannelsFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only an Integer category id triggers a reload. The model replaces pagedChannels,
                // so the new LiveData is read afterwards and observed with a fresh collector.
                // Observers added for earlier ids stay on their old LiveData until the view is
                // destroyed.
                if (o != null && (o instanceof Integer)) {
                    int intValue = ((Number) o).intValue();

                    (fragment.getDetailsViewModel()).loadChannels(intValue);
                    LiveData pagedChannels = (fragment.getDetailsViewModel()).pagedChannels;

                    LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                    PagingDataCollector collector = new PagingDataCollector(fragment);
                    pagedChannels.observe(lifecycleOwner, new LiveDataObserver(9, collector));
                }
                break;

            case 1:
                final CatchupFragment catchupFragment = (CatchupFragment) owner;
                int i = CatchupFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(catchupFragment, "this$0");
                boolean z = true;
                // A value that is not a List becomes null, which later leads to an empty list
                // being submitted.
                if (!(o instanceof java.util.List<?>)) {
                    o = null;
                }

                List<?> catchups = null;
                if (o != null) {
                    List<?> list = (List<?>) o;
                    // z stays true for an empty list, so an empty list is submitted as it is; a
                    // single non-Catchup element, as in [Catchup, String], clears z and the
                    // adapter gets EmptyList instead.
                    boolean z2 = !list.isEmpty();
                    if (z2) {
                        Iterator<?> it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            if (!(it.next() instanceof Catchup)) {
                                z = false;
                                break;
                            }
                        }
                    }
                    if (z) {
                        catchups = list;
                    }
                }
                (catchupFragment.adapter).submitList((List) (catchups != null ? catchups : EmptyList.INSTANCE));
                break;

            case 2:
                // Each model type clears and refills the three detail lines. setLogo(lastQuery)
                // then runs after every branch, even for a value of none of these types, and in
                // that case the earlier lines are left in place.
                AppDetailsFragment this$0 = (AppDetailsFragment) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String str = "";
                if(o instanceof MovieInfo) {
                    (this$0.getDetailsView()).clear();
                    if((this$0.getDetailsViewModel()).lastQuery==null) {
                        (this$0.getDetailsView()).setLine1((((MovieInfo)o).getName()));
                    }
                    MovieInfo info = (MovieInfo) o;
                    // For a movie being watched, the middle number is position*100 divided by
                    // duration*1000, so position 30000 and duration 60 give 50; a null duration
                    // divides by 1 instead. Any other status shows only the duration text.
                    String message = Intrinsics.areEqual(info.getStatus(), "watching") ?  (FormatUtils.formatTime(info.getPosition()) + " " + "/p/" + (info.getPosition()*100/(info.getDuration()!=null ? info.getDuration()*1000 : 1)) + "/" + " " +FormatUtils.movieDuration(info)) :  FormatUtils.movieDuration(info);

                    (this$0.getDetailsView()).setLine2((info.isFavorite() ? "/f/" : str) + " " + "/r/" + info.getRating() + "/" + "  " + message);
                    (this$0.getDetailsView()).setLine3(info.getPlot());
                    (this$0.getSharedViewModel()).infoState.setValue(new InfoState(info.getBackdrop(), null));
                }else if(o instanceof SeriesInfo) {
                    (this$0.getDetailsView()).clear();
                    if((this$0.getDetailsViewModel()).lastQuery==null) {
                        (this$0.getDetailsView()).setLine1((((SeriesInfo)o).getName()));
                    }
                    (this$0.getDetailsView()).setLine2(((((SeriesInfo)o).isFavorite() ? "/f/" : str) + " " + "/r/" + ((SeriesInfo)o).getRating() + "/" + "    " + ((SeriesInfo)o).getSeasonCount() + " Seasons"));
                    (this$0.getDetailsView()).setLine3(((SeriesInfo)o).getPlot());
                    (this$0.getSharedViewModel()).infoState.setValue(new InfoState(((SeriesInfo)o).getBackdrop(), null));
                }else if(o instanceof Episode) {
                    (this$0.getDetailsView()).clear();

                    Episode episode = (Episode) o;
                    String message = Intrinsics.areEqual(episode.getStatus(), "watching") ?  FormatUtils.formatTime(episode.getPosition()) + " " + EpisodeExtensions.progressLabel(episode) + " " + FormatUtils.episodeDuration(episode) : FormatUtils.episodeDuration(episode);
                    (this$0.getDetailsView()).setLine1((episode.getTitle()));
                    (this$0.getDetailsView()).setLine2(("Season "+episode.getSeason()+", Episode "+episode.getEpisodeNumber()+" , " + message));
                    (this$0.getDetailsView()).setLine3(episode.getInfo() != null ? episode.getInfo().getPlot() : null);
                    // A missing info object leaves the plot null and the image as the empty
                    // string, so infoState still gets a non-null image.
                    String image = episode.getInfo() != null ? episode.getInfo().getImage() : null;
                    (this$0.getSharedViewModel()).infoState.setValue(new InfoState(image != null ? image : str, null));
                }else if(o instanceof AppItem) {
                    (this$0.getDetailsView()).clear();
                    (this$0.getDetailsView()).setLine1(((AppItem) o).getName());
                    (this$0.getDetailsView()).setLine2(null);
                    (this$0.getDetailsView()).setLine3((((AppItem) o).getDescription()));
                }

                (this$0.getDetailsView()).setLogo((this$0.getDetailsViewModel()).lastQuery);
                break;

            case 3:
                SelectionFragment selectionFragment = (SelectionFragment) owner;
                KProperty<Object>[] kPropertyArr3 = SelectionFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(selectionFragment, "this$0");
                if (o != null && ((o instanceof Integer))) {
                    int i3 = selectionFragment.selectedIndex;
                    // The value is applied when nothing is selected yet (-1) or when it differs:
                    // with selectedIndex 2, a value of 2 does nothing and a value of 3 calls
                    // select(3).
                    if (i3 == -1 || (o instanceof Integer) && i3 != ((Number) o).intValue()) {
                        selectionFragment.selectedIndex = ((Number) o).intValue();
                        selectionFragment.select(((Number) o).intValue());
                    }
                }
                break;


            case 4:
                ItemsFragment itemsFragment = (ItemsFragment) owner;
                // The value is cast straight to List, so null passes through to submitList and any
                // other non-list type throws ClassCastException.
                List items = (List) o;
                KProperty<Object>[] kPropertyArr6 = ItemsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(itemsFragment, "this$0");
                itemsFragment.listAdapter.submitList(items);

                break;

            default:
                // Every caseIndex other than 0 to 4, negatives included, lands here.
                PageFragment pageFragment = (PageFragment) owner;
                KProperty<Object>[] kPropertyArr5 = PageFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(pageFragment, "this$0");
                // Non-Integer values are ignored, and an Integer is copied into the page model's
                // selection.
                if ((o instanceof Integer)) {
                    int i5 = ((Integer) o).intValue();
                    (pageFragment.getPageViewModel()).selection.setValue(i5);
                }
                break;

        }
    }
}
