// Stand-in for the logger library's facade Logger: addLogAdapter keeps the adapters.
package com.orhanobut.logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger {

    public static final List<Object> adapters = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(Object adapter) {
        if (adapter != null) {
            adapters.add(adapter);
        }
    }
}
