// Stands in for leanback's R8-renamed ArrayObjectAdapter (a_2): a thin subclass of the real one, the short
// names delegating to the real members; hide/show(key) remove/add the key item (e.g. the "progress" row).
package androidx.leanback.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.List;

public class a_2 extends ArrayObjectAdapter {

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }

    public a_2(PresenterSelector selector) {
        super(selector);
    }

    public int e() {
        return size();
    }

    public Object a(int index) {
        return get(index);
    }

    public void h(int index, Collection<?> items) {
        addAll(index, items);
    }

    public void j(int start, int count) {
        notifyArrayItemRangeChanged(start, count);
    }

    public boolean k(Object item) {
        return remove(item);
    }

    public int l(int start, int count) {
        return removeItems(start, count);
    }

    public void setItems(List<?> items) {
        setItems(items, null);
    }

    /** Removes every item equal to key (on the main thread: network callbacks call it too). */
    public void hide(String key) {
        onMain(() -> {
            while (remove(key)) {
            }
        });
    }

    /** Adds key as the last item unless it is already there. */
    public void show(String key) {
        onMain(() -> {
            if (indexOf(key) < 0) add(key);
        });
    }

    /** Makes key the only instance of itself: the same as hide(key), ready for show(key). */
    public void select(String key) {
        hide(key);
    }
}
