/*
 * Holds the root LinearLayout and eight text views of the account screen, all handed in ready-made
 * through the public constructor. The other bindings here look their views up after inflating, but
 * this one does not. getRoot returns the root that was passed in.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import viewbinding.ViewBinding;

/** Binding of activity_account (built by AccountActivity.createBinding). */
public final class ActivityAccountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvCredit;
    public final TextView tvRelease;
    public final TextView txtAppVersion;
    public final TextView txtError;
    public final TextView txtExpirationDate;
    public final TextView txtPackage;
    public final TextView txtRemain;
    public final TextView txtSN;

    /**
     * The binding does no lookups and no checks, so the caller decides which views end up in each
     * field and whether they sit under rootView.
     */
    public ActivityAccountBinding(LinearLayout rootView, TextView tvCredit, TextView tvRelease, TextView txtAppVersion,
            TextView txtError, TextView txtExpirationDate, TextView txtPackage, TextView txtRemain, TextView txtSN) {
        this.rootView = rootView;
        this.tvCredit = tvCredit;
        this.tvRelease = tvRelease;
        this.txtAppVersion = txtAppVersion;
        this.txtError = txtError;
        this.txtExpirationDate = txtExpirationDate;
        this.txtPackage = txtPackage;
        this.txtRemain = txtRemain;
        this.txtSN = txtSN;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
