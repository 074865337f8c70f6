/*
 * Runnable for HomeActivity with two modes. Mode 0 loads data from the server's /api/mp/mp path
 * plus AppConfig.mpSuffix through UrlLoader and passes the result to PluginManager.load; every
 * failure is printed and swallowed. Any other mode only sets the activity's exitPending flag back
 * to false.
 */
package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.HomeActivity;

import app.auth.AppConfig;
import tools.PluginManager;
import utils.UrlLoader;

public final class HomeStartupTask implements Runnable {
    public final HomeActivity activity;
    public final int mode;

    public HomeStartupTask(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    UrlLoader loader = UrlLoader.get(activity);

                    // The inner try covers the fetch and the plugin load, while the outer try
                    // covers getting the loader.
                    try {
                        // The saved plugin file is loaded for the proxy's /proxy route.
                        PluginManager.getInstance(activity).load(loader.load(AppConfig.getServerUrl() + "/api/mp/mp" + AppConfig.mpSuffix));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                activity.exitPending = false;
                break;
        }
    }
}
