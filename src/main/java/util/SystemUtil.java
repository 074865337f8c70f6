package util;

import android.os.Build;

import utils.ActivityStack;

/** System set-up at app start: device ABI and tracking of the open activities. */
public final class SystemUtil {

    public static String abi = "";

    private SystemUtil() {
    }

    public static void init() {
        // Index 0 is the preferred ABI; an empty list falls back to CPU_ABI.
        abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        // Called for its side effect: registers the lifecycle callbacks.
        ActivityStack.get();
    }
}
