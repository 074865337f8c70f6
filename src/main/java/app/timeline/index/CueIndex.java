package app.timeline.index;

import app.timeline.CueTimeline;

import b8.e_2;

import f1.a_2;

import g1.b0_2;

import java.util.Collections;
import java.util.List;

/**
 * Each entry in timesUs pairs with the cue list at the same index in cues. timesUs must be sorted
 * ascending, because findIndex binary-searches it.
 */
public final class CueIndex implements CueTimeline {

    public final List<List<a_2>> cues;
    public final List<Long> timesUs;

    public CueIndex(List<List<a_2>> cues, List<Long> timesUs) {
        this.cues = cues;
        this.timesUs = timesUs;
    }

    @Override
    public List<a_2> getCuesAt(long timeUs) {
        int index = b0_2.c(timesUs, timeUs, false);
        // A lookup result of -1 means no cue list applies, so an empty list is returned instead.
        return index == -1 ? Collections.emptyList() : cues.get(index);
    }

    @Override
    public long getTimeUs(int index) {
        e_2.b(index >= 0);
        e_2.b(index < timesUs.size());
        return timesUs.get(index);
    }

    @Override
    public int size() {
        return timesUs.size();
    }

    // Index of the first time after the given one, or -1 if there is none.
    @Override
    public int findIndex(long fromCurrent) {
        List<Long> list = timesUs;
        Long boxedTime = fromCurrent;
        int index = b0_2.a;
        int index2 = Collections.binarySearch(list, boxedTime);
        if (index2 < 0) {
            // When the time is not present, the complement of the result is the insertion point,
            // which is the first larger time.
            index2 = ~index2;
        } else {
            int size = list.size();
            // When the time is found, step past every equal entry. For example, [0, 10, 10, 20]
            // with 10 gives 3.
            do {
                index2++;
                if (index2 >= size) {
                    break;
                }
            } while (((Comparable) list.get(index2)).compareTo(boxedTime) == 0);
        }
        int n = index2;
        // A position equal to size means every time is at or before the given one. For example, 25
        // on that list gives -1.
        return n < timesUs.size() ? n : -1;
    }
}
