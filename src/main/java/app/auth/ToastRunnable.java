/*
 * Shows a long toast with the message on the service, then posts itself again 5 seconds later.
 */
package app.auth;

import android.widget.Toast;

import com.tornerix.android.tv.ui.cms.MyService;

public final class ToastRunnable implements Runnable {

    public final MyService service;
    public final String message;

    @Override
    public final void run() {
        Toast.makeText(service, message, Toast.LENGTH_LONG).show();
        // Because it reposts itself, the toast keeps repeating until this runnable is removed from
        // the service's handler.
        service.handler.postDelayed(this, 5000);
    }

    public ToastRunnable(MyService service, String message) {
        this.service = service;
        this.message = message;
    }
}
