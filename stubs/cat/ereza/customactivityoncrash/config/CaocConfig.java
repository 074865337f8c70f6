// Stand-in for the crash-screen library's config (CaocConfig) and its Builder: create(), apply(), which
// installs the app's crash handler, and b() and d(), two options the app leaves at their defaults (which
// options they are can't be told from the calls, so their short names stay).
package cat.ereza.customactivityoncrash.config;

import app.crash.CrashHandler;
import app.crash.config.CrashConfig;

import com.tornerix.android.tv.App;

public final class CaocConfig {

    private CaocConfig() {
    }

    public static final class Builder {
        private final CrashConfig config = new CrashConfig();

        public static Builder create() {
            return new Builder();
        }

        public void b() {
        }

        public void d() {
        }

        public void apply() {
            CrashHandler.install(App.instance, config);
        }
    }
}
