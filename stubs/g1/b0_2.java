// Stand-in for media3's obfuscated Util: a = SDK_INT, c(list, value, stayInBounds) = binarySearchFloor (inclusive).
package g1;

import android.os.Build;

import java.util.Collections;
import java.util.List;

public final class b0_2 {
    public static final int a = Build.VERSION.SDK_INT;

    /** Index of the last element at or before value (the first of equal ones), or -1 (0 when stayInBounds). */
    public static int c(List<Long> list, long value, boolean stayInBounds) {
        int index = Collections.binarySearch(list, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index > 0 && list.get(index - 1) == value) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
