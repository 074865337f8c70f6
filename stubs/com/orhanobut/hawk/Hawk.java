// Stand-in for the key-value store library Hawk (Hawk.init(context).build(), Hawk.put(key, value)), kept in
// SharedPreferences.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public final class Hawk {

    static SharedPreferences store;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    public static void put(String key, Object value) {
        if (store == null) {
            throw new IllegalStateException("Hawk not initialised");
        }
        store.edit().putString(key, String.valueOf(value)).apply();
    }
}
