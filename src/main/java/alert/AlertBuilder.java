/*
 * Adds three chainable setters to the appcompat AlertDialog builder for the app's dialog title, a
 * plain negative button and a positive button. They return this as AlertBuilder, so calls keep
 * chaining.
 */
package alert;

import android.content.Context;
import android.content.DialogInterface;

import com.vlive.vst.R;

/** Alert builder with the app's default title and buttons. */
public final class AlertBuilder extends androidx.appcompat.app.AlertDialog.Builder {

    public AlertBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AlertBuilder setDefaultTitle() {
        setTitle(R.string.dialog_title);
        return this;
    }

    public AlertBuilder setDefaultNegativeButton() {
        // With a null listener the button only closes the dialog.
        setNegativeButton(R.string.dialog_negative, null);
        return this;
    }

    public AlertBuilder setDefaultPositiveButton(DialogInterface.OnClickListener listener) {
        setPositiveButton(R.string.dialog_positive, listener);
        return this;
    }
}
