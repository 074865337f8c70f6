/*
 * Receives result lists for the detail page as a lifecycle Observer and routes them by type. Type
 * 3 takes a batch of quick-search results, drops hidden or non-matching entries, and appends the
 * rest to the search list. Any other type fills the page from the first item of a detail result,
 * loads its poster, requests keyword suggestions and selects the flag stored in history. Both
 * paths cancel the activity's timeout task once usable data arrives.
 */
package app.ui.callbacks;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import bean.Result;
import bean.TaskModels;
import org.greenrobot.eventbus.EventBus;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.custom.CustomUpDownView;
import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.vlive.vst.R;
import compat.Drawables;
import event.ErrorEvent;
import app.net.HttpClients;
import image.ImageUrls;
import popups.ControlDialog;
import popups.SpeedDialog;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

/**
 * Observer for results on the detail page.
 * Type 3: filters the quick search results by keyword and shows them.
 * Other types: shows the loaded detail, loads the poster and requests keyword suggestions.
 *
 * @see DetailActivity
 */
public final class DetailObserver implements CustomUpDownView.DownCallback, androidx.lifecycle.Observer<Object>, ControlDialog.Listener, SpeedDialog.Listener {
    public final DetailActivity activity;
    public final int type;

    public DetailObserver(DetailActivity activity, int type) { this.type = type; this.activity = activity; }

    @Override public final void onChanged(Object o) {
        switch (type) {
            case 3: {
                final Result result = (Result) o;
                List<TaskModels> sourceList = result.getList();
                Iterator<TaskModels> iterator = sourceList.iterator();
                // Entries are removed through the iterator, which avoids a
                // ConcurrentModificationException, so the list appended below holds only the kept
                // items.
                while (iterator.hasNext()) {
                    TaskModels taskItem = iterator.next();
                    String filterTag = activity.binding.keyword.getTag().toString();
                    // An entry is skipped if its key is hidden or its name fails the keyword-tag
                    // check: with tag "Abc", name "Abc 2" is kept when exactMatch is false but
                    // removed when it is true.
                    boolean skip = activity.hiddenKeys.contains(taskItem.getKey())
                            || (activity.exactMatch ? !taskItem.getName().equals(filterTag) : !taskItem.getName().contains(filterTag));
                    if (skip) iterator.remove();
                }
                // Inserting at the current size appends, so each batch lands after earlier ones.
                activity.searchAdapter.addAll(activity.searchAdapter.size(), sourceList);
                activity.binding.searchList.setVisibility(View.VISIBLE);
                if (activity.pendingFocus) activity.focusSearch();
                // The timeout is cancelled only when this batch kept at least one entry; an empty
                // batch leaves it pending.
                if (!sourceList.isEmpty()) {
                    App.cancelOnUiThread(activity.timeoutTask);
                }
                return;
            }
            default: {
                Result data = (Result) o;
                // An empty detail list shows the empty state and skips everything below.
                if (data.getList().isEmpty()) {
                    activity.showEmpty();
                } else {
                    TaskModels first = (TaskModels) data.getList().get(0);
                    activity.binding.progressLayout.showState(ProgressLayout.CONTENT);
                    activity.binding.video.setTag(first.getPic());
                    activity.binding.name.setText(first.getTitle(activity.getKey()));
                    activity.setInfoText(activity.binding.remark, 0, first.getNote());
                    activity.setInfoText(activity.binding.year, R.string.detail_year, first.getYear());
                    activity.setInfoText(activity.binding.area, R.string.detail_area, first.getArea());
                    activity.setInfoText(activity.binding.type, R.string.detail_type, first.getTypeName());
                    activity.setInfoText(activity.binding.site, R.string.detail_site, activity.getSite().getName());
                    activity.setInfoText(activity.binding.actor, R.string.detail_actor, Html.fromHtml(first.getActor()).toString());
                    activity.setInfoText(activity.binding.content, R.string.detail_content, Html.fromHtml(first.getContent()).toString());
                    activity.setInfoText(activity.binding.director, R.string.detail_director, Html.fromHtml(first.getDirector()).toString());
                    activity.flagAdapter.setItems(first.getFlags(), null);
                    // Content lines start at 1 and grow by one for each of actor, remark and
                    // director that is visible after the setInfoText calls above; with actor and
                    // director shown but remark hidden, content gets 3 lines.
                    int lines = 1;
                    if (activity.isVisible(activity.binding.actor)) lines++;
                    if (activity.isVisible(activity.binding.remark)) lines++;
                    if (activity.isVisible(activity.binding.director)) lines++;
                    activity.binding.content.setMaxLines(lines);
                    activity.binding.video.requestFocus();
                    String pic = first.getPic();
                    DetailArtworkTarget target = new DetailArtworkTarget(activity);
                    // Without a poster URL the target's failure path runs at once with the radio
                    // drawable; otherwise Glide loads the URL with that drawable as placeholder
                    // and reports to the same target.
                    if (TextUtils.isEmpty(pic)) {
                        target.onFailed(Drawables.get(App.instance, R.drawable.radio));
                    } else {
                        com.bumptech.glide.Glide.with(App.instance)
                                .load(ImageUrls.parse(pic)).placeholder(R.drawable.radio).centerCrop().into(target);
                    }
                    String keyword = first.getName();
                    // The trimmed, URL-encoded name goes into the query; WordSuggestCallback falls
                    // back to a list holding just the keyword if the request fails.
                    HttpClients.newCall(String.format("http://api.pullword.com/get.php?source=%s&param1=0&param2=0&json=1", URLEncoder.encode(keyword.trim()))).enqueue(new WordSuggestCallback(activity, keyword));
                    App.cancelOnUiThread(activity.timeoutTask);
                    activity.checkHistory(first);
                    // With no flags the flag row is hidden and an ErrorEvent with codes 4 and 0 is
                    // posted; otherwise the flag saved in history is selected and playback starts
                    // only when history allows autoplay.
                    boolean noPlaySource = first.getFlags().isEmpty();
                    activity.binding.flag.setVisibility(noPlaySource ? View.GONE : View.VISIBLE);
                    if (noPlaySource) {
                        EventBus.getDefault().post(new ErrorEvent(4, 0));
                    } else {
                        activity.selectFlag(activity.history.getFlag(), true);
                        if (activity.history.isAutoPlay()) activity.startPlayback(true);
                    }
                    // Runs last so the page state reflects the content, history and flag selection
                    // set above.
                    activity.updateState();
                }
                return;
            }
        }
    }

}
