// Stand-in for the obfuscated key-value store library (s8.d: c(Context).a() = init/build, d(key, value) = put).
package s8;

import android.content.Context;
import android.content.SharedPreferences;

public final class d {

    private static SharedPreferences store;
    private final Context context;

    private d(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static d c(Context context) {
        return new d(context);
    }

    public void a() {
        store = context.getSharedPreferences("s8_store", Context.MODE_PRIVATE);
    }

    public static void d(String key, Object value) {
        if (store == null) {
            throw new IllegalStateException("s8.d not initialised");
        }
        store.edit().putString(key, String.valueOf(value)).apply();
    }
}
