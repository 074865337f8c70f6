package app.ui.callbacks;

import bean.Words;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import net.BaseCallback;
import tasks.ListTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Network callback for word suggestion requests.
 * On failure, falls back to a list holding only the original keyword.
 * On success, parses the result list, puts the keyword first if missing,
 * and passes the list to the UI thread.
 *
 * @see DetailActivity
 */
public final class WordSuggestCallback extends BaseCallback {
    public final DetailActivity activity;
    public final String keyword;

    public WordSuggestCallback(DetailActivity activity, String keyword) {
        super();
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Fixed-size list holding only the keyword.
        final List<String> words = Arrays.asList(keyword);
        App.runOnUiThread(new ListTask(this, words, 19));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        List<String> words = Words.get(response.body().string());
        // The casts need Words.get to return an ArrayList. The keyword goes first only when
        // absent: ["a","b"] with keyword "c" becomes ["c","a","b"].
        if (!((ArrayList) words).contains(keyword)) {
            ((ArrayList) words).add(0, keyword);
        }
        App.runOnUiThread(new ListTask(this, words, 12));
    }
}
