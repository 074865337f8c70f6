// Stand-in for the obfuscated androidx HandlerCompat (e0.e_2.a = createAsync), absent from core 1.0.0.
package e0;

import android.os.Handler;
import android.os.Looper;

public final class e_2 {

    private e_2() {
    }

    public static Handler a(Looper looper) {
        return Handler.createAsync(looper);
    }
}
