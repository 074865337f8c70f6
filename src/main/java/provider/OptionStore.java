/*
 * Keeps one shared list of login options with one entry per configured host, rebuilt by load()
 * under the instance lock.
 */
package provider;

import com.tornerix.android.tv.App;
import com.vlive.vst.R;

import java.util.ArrayList;
import java.util.List;

import app.auth.AppConfig;
import bean.Option;

/** The login options: one per CMS line ("线路 N"), rebuilt by load(). */
public final class OptionStore {

    public static final class Holder {
        public static final OptionStore INSTANCE = new OptionStore();
    }

    private final List<Option> options = new ArrayList<>();

    public synchronized void load() {
        options.clear();
        // A null hosts array yields an empty list instead of an exception.
        int count = AppConfig.hosts == null ? 0 : AppConfig.hosts.length;
        for (int i = 0; i < count; i++) options.add(Option.of(App.instance.getString(R.string.setting_line_item, i + 1)));
    }

    public List<Option> getOptions() {
        // Returns the live list, so callers see the results of later load() calls through it.
        return options;
    }
}
