// Stand-in for the obfuscated crash-screen library config (k4.a_2) and its builder (a_3): c() = create(),
// b() and d() = options the app leaves at their defaults, a() = apply(), which installs the app's crash handler.
package k4;

import app.crash.CrashHandler;
import app.crash.config.CrashConfig;

import com.tornerix.android.tv.App;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {
        private final CrashConfig config = new CrashConfig();

        public static a_3 c() {
            return new a_3();
        }

        public void b() {
        }

        public void d() {
        }

        public void a() {
            CrashHandler.install(App.instance, config);
        }
    }
}
