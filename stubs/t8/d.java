// Stand-in for the obfuscated logger facade (t8.d.a = addLogAdapter).
package t8;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d {

    public static final List<Object> adapters = new CopyOnWriteArrayList<>();

    private d() {
    }

    public static void a(Object adapter) {
        if (adapter != null) {
            adapters.add(adapter);
        }
    }
}
