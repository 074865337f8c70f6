package app.ui.callbacks;

import bean.Suggest;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.SearchActivity;
import net.BaseCallback;
import tasks.ListTask;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Network callback for search suggestion requests.
 * Parses the result list and passes it to the UI thread.
 *
 * @see SearchActivity
 */
public final class SearchSuggestCallback extends BaseCallback {
    public final SearchActivity activity;

    public SearchSuggestCallback(SearchActivity activity) { super(); this.activity = activity; }

    @Override public final void onResponse(Call call, Response response) throws IOException {
        // The body is read and parsed on the network thread; only the finished list is handed to
        // the UI thread.
        final List<String> items = Suggest.get(response.body().string());
        App.runOnUiThread(new ListTask(this, items, 22));
    }
}
