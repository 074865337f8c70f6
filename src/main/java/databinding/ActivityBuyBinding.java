/*
 * Inflates activity_buy without a parent and stores just the root, returned by getRoot; the screen
 * looks up any children itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_buy (BuyActivity finds its views by id). */
public final class ActivityBuyBinding implements ViewBinding {
    public final View root;

    private ActivityBuyBinding(View root) {
        this.root = root;
    }

    public static ActivityBuyBinding inflate(LayoutInflater inflater) {
        return new ActivityBuyBinding(inflater.inflate(R.layout.activity_buy, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
