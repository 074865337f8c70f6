// Stands in for appcompat's R8-renamed AlertDialog (b_2) and AlertDialog.Builder (b_2.a_2): a thin subclass of the real AlertDialog and a builder over it.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import alert.AlertController;

public class b_2 extends AlertDialog {

    protected b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class a_2 {
        /** The builder's parameters (AlertParams): a = themed context, f = message. */
        public final AlertController.b_2 a;
        private final int theme;

        public a_2(Context context) {
            this(context, resolveDialogTheme(context, 0));
        }

        public a_2(Context context, int themeResId) {
            a = new AlertController.b_2(new ContextThemeWrapper(context, resolveDialogTheme(context, themeResId)));
            theme = themeResId;
        }

        public a_2 setTitle(CharSequence title) {
            a.e = title;
            return this;
        }

        /** setTitle(int). */
        public a_2 e(int titleId) {
            return setTitle(a.a.getText(titleId));
        }

        /** setMessage(CharSequence). */
        public a_2 b(CharSequence message) {
            a.f = message;
            return this;
        }

        /** setCancelable(false). */
        public a_2 a() {
            a.cancelable = false;
            return this;
        }

        /** setPositiveButton(CharSequence, listener). */
        public a_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        public a_2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return d(a.a.getText(textId), listener);
        }

        public a_2 setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            a.negativeText = a.a.getText(textId);
            a.negativeListener = listener;
            return this;
        }

        /** setNeutralButton(copy, listener): the copy-details button of the error dialogs. */
        public a_2 c(DialogInterface.OnClickListener listener) {
            a.neutralText = a.a.getText(com.vlive.vst.R.string.crash_details_copy);
            a.neutralListener = listener;
            return this;
        }

        public b_2 create() {
            b_2 dialog = new b_2(a.a, theme);
            if (a.e != null) dialog.setTitle(a.e);
            if (a.f != null) dialog.setMessage(a.f);
            if (a.positiveText != null) dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            if (a.negativeText != null) dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            if (a.neutralText != null) dialog.setButton(BUTTON_NEUTRAL, a.neutralText, a.neutralListener);
            dialog.setCancelable(a.cancelable);
            if (a.cancelable) dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /** show(): creates the dialog and shows it. */
        public b_2 f() {
            b_2 dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
