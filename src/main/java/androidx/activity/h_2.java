package androidx.activity;

import android.view.View;

import com.tornerix.android.tv.ui.activity.HistoryActivity;
import com.vlive.vst.R;

import app.tools.Notify;

/** Main-thread tasks of the app, built as new h_2(target, case). */
public final class h_2 implements Runnable {

    public final Object target;
    public final int kind;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20:
                // A resolver's message for the user.
                Notify.show((String) target);
                break;
            case 23:
                // After a history record was deleted, the delete icon can take focus again.
                ((View) ((HistoryActivity) target).binding.deleteIcon).setFocusable(true);
                break;
            case 26:
                // The login request failed.
                Notify.show(R.string.network_error);
                break;
            default:
                break;
        }
    }
}
