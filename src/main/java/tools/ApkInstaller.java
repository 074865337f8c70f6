/*
 * Installs an APK through a PackageInstaller session. It creates a full-install session, streams
 * the file into it, then commits with a broadcast intent that reports the outcome.
 */
package tools;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.tornerix.android.tv.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Hands a downloaded APK to the system package installer through an install session. */
public final class ApkInstaller {
    public static void install(File apk) {
        try {
            Context context = App.instance;
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(id)) {
                // The declared size is the file's length, which lets the installer reserve space;
                // the entry name inside the session is fixed.
                try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite("update.apk", 0, apk.length())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    // fsync flushes the written bytes to storage before the stream closes and the
                    // session is committed.
                    session.fsync(out);
                }
                Intent status = new Intent("com.vlive.vst.INSTALL_STATUS").setPackage(context.getPackageName());
                // The request code is the session id, so separate installs get distinct
                // PendingIntents. FLAG_MUTABLE lets the installer add its status extras to the
                // broadcast.
                session.commit(PendingIntent.getBroadcast(context, id, status, PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
        } catch (Exception e) {
            // Failures are only logged, and install returns normally either way.
            e.printStackTrace();
        }
    }
}
