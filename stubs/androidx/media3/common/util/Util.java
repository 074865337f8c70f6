// Stand-in for media3's Util: binarySearchFloor.
package androidx.media3.common.util;

import java.util.Collections;
import java.util.List;

public final class Util {
    /**
     * Index of the last element before value (at or before it when inclusive, then the first of equal ones),
     * or -1 (0 when stayInBounds).
     */
    public static int binarySearchFloor(List<Long> list, long value, boolean inclusive, boolean stayInBounds) {
        int index = Collections.binarySearch(list, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index > 0 && list.get(index - 1) == value) {
                index--;
            }
            if (!inclusive) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
