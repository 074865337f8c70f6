/*
 * Inflates the security screen and binds its grid, its message and its information texts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_security. */
public final class ActivitySecurityBinding implements ViewBinding {
    public final View root;
    public final VerticalGridView recycler;
    public final View passwordTitle, lockTitle;
    public final TextView lockHint, message, passwordHint, tvCredit, tvRelease, txtAppVersion, txtPackage, txtSN;

    /**
     * Views are looked up once here, and a missing id leaves its field null.
     */
    private ActivitySecurityBinding(View root) {
        this.root = root;
        recycler = root.findViewById(R.id.recycler);
        // passwordTitle, lockTitle, lockHint and passwordHint use the ids of txtPackage,
        // txtAppVersion, tvCredit and tvRelease. Each pair therefore refers to the same view, and
        // a change made through one name is seen through the other.
        passwordTitle = root.findViewById(R.id.txtPackage);
        lockTitle = root.findViewById(R.id.txtAppVersion);
        lockHint = root.findViewById(R.id.tvCredit);
        message = root.findViewById(R.id.message);
        passwordHint = root.findViewById(R.id.tvRelease);
        tvCredit = root.findViewById(R.id.tvCredit);
        tvRelease = root.findViewById(R.id.tvRelease);
        txtAppVersion = root.findViewById(R.id.txtAppVersion);
        txtPackage = root.findViewById(R.id.txtPackage);
        txtSN = root.findViewById(R.id.txtSN);
    }

    public static ActivitySecurityBinding inflate(LayoutInflater inflater) {
        return new ActivitySecurityBinding(inflater.inflate(R.layout.activity_security, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
