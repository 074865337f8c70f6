/*
 * Inflates activity_ad with no parent and keeps only the root view, which getRoot returns; no
 * child views are looked up here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_ad (AdActivity finds its views by id). */
public final class ActivityAdBinding implements ViewBinding {
    public final View root;

    private ActivityAdBinding(View root) {
        this.root = root;
    }

    public static ActivityAdBinding inflate(LayoutInflater inflater) {
        return new ActivityAdBinding(inflater.inflate(R.layout.activity_ad, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
