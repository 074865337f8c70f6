/*
 * Inflates the login screen layout and looks up its views once, so callers reach them as fields
 * instead of repeated findViewById calls. The static inflate factory is the only way to build an
 * instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_login. */
public final class ActivityLoginBinding implements ViewBinding {
    public final View root;
    public final TextView authCode, message;
    public final View login, getAuth, security, option;
    public final VerticalGridView recycler;

    /**
     * Each lookup yields null when the layout has no view with that id, so a renamed id shows up
     * later as a NullPointerException where the field is used.
     */
    private ActivityLoginBinding(View root) {
        this.root = root;
        authCode = root.findViewById(R.id.authCode);
        message = root.findViewById(R.id.message);
        login = root.findViewById(R.id.login);
        getAuth = root.findViewById(R.id.getAuth);
        security = root.findViewById(R.id.security);
        option = root.findViewById(R.id.option);
        recycler = root.findViewById(R.id.recycler);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return new ActivityLoginBinding(inflater.inflate(R.layout.activity_login, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
