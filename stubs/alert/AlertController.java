// Stands in for appcompat's AlertController.AlertParams under its R8 name b_2 (the real AlertController is package-private).
package alert;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertController {

    private AlertController() {
    }

    public static final class b_2 {
        public final Context a;
        public CharSequence e;
        public CharSequence f;
        public CharSequence positiveText, negativeText, neutralText;
        public DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
        public boolean cancelable = true;

        public b_2(Context context) {
            a = context;
        }
    }
}
