// Stand-in for Hawk's builder: build() opens the store.
package com.orhanobut.hawk;

import android.content.Context;

public final class HawkBuilder {

    private final Context context;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void build() {
        Hawk.store = context.getSharedPreferences("s8_store", Context.MODE_PRIVATE);
    }
}
