/*
 * Inflates activity_accounts without a parent and resolves each named view by id once, in the
 * private constructor reached through inflate. The inflated root is itself the ProgressLayout, so
 * getRoot and progressLayout return the same object. The layout's root element must be a
 * ProgressLayout or the cast fails. A view missing from the layout leaves its field null, since
 * findViewById returns null for an id not in that tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.ui.custom.CustomEditText;
import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_accounts. */
public final class ActivityAccountsBinding implements ViewBinding {
    public final ProgressLayout progressLayout;
    public final VerticalGridView recycler;
    public final RecyclerView keyboard;
    public final CustomEditText codeInput;
    /**
     * Security is typed as a plain View, so callers get only View methods on it unless they cast.
     */
    public final View Security;
    public final TextView BuySvip, BuySvip2, hintText, messageText, tvCredit, tvRelease, txtAds3, txtAppVersion,
            txtEmail, txtExpirationDate, txtPackage, txtRemain, txtSN, txtUnbinding;

    private ActivityAccountsBinding(View root) {
        progressLayout = (ProgressLayout) root;
        recycler = root.findViewById(R.id.recycler);
        keyboard = root.findViewById(R.id.keyboard);
        codeInput = root.findViewById(R.id.codeInput);
        Security = root.findViewById(R.id.Security);
        BuySvip = root.findViewById(R.id.BuySvip);
        BuySvip2 = root.findViewById(R.id.BuySvip2);
        hintText = root.findViewById(R.id.hintText);
        messageText = root.findViewById(R.id.messageText);
        tvCredit = root.findViewById(R.id.tvCredit);
        tvRelease = root.findViewById(R.id.tvRelease);
        txtAds3 = root.findViewById(R.id.txtAds3);
        txtAppVersion = root.findViewById(R.id.txtAppVersion);
        txtEmail = root.findViewById(R.id.txtEmail);
        txtExpirationDate = root.findViewById(R.id.txtExpirationDate);
        txtPackage = root.findViewById(R.id.txtPackage);
        txtRemain = root.findViewById(R.id.txtRemain);
        txtSN = root.findViewById(R.id.txtSN);
        txtUnbinding = root.findViewById(R.id.txtUnbinding);
    }

    public static ActivityAccountsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout_ attributes are not turned into LayoutParams; the
        // view gets its params only when it is later added to a parent, such as by setContentView.
        return new ActivityAccountsBinding(inflater.inflate(R.layout.activity_accounts, null, false));
    }

    @Override
    public View getRoot() {
        return progressLayout;
    }
}
