/*
 * Stores cues in two parallel lists, where cues.get(i) holds the cues that start at
 * timesUs.get(i), and answers timeline queries by binary search, so timesUs must be sorted
 * ascending.
 */
package app.timeline.index;

import app.timeline.CueTimeline;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.util.Collections;
import java.util.List;

public final class CueIndex implements CueTimeline {

    public final List<List<Cue>> cues;
    public final List<Long> timesUs;

    public CueIndex(List<List<Cue>> cues, List<Long> timesUs) {
        this.cues = cues;
        this.timesUs = timesUs;
    }

    @Override
    public List<Cue> getCuesAt(long timeUs) {
        // Picks the last time at or before timeUs; a time before the first entry gives -1 and so
        // no cues.
        int index = Util.binarySearchFloor(timesUs, timeUs, /* inclusive= */ true, /* stayInBounds= */ false);
        return index == -1 ? Collections.emptyList() : cues.get(index);
    }

    @Override
    public long getTimeUs(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < timesUs.size());
        return timesUs.get(index);
    }

    @Override
    public int size() {
        return timesUs.size();
    }

    // Index of the first time after the given one, or -1 if there is none.
    @Override
    public int findIndex(long timeUs) {
        Long boxedTime = timeUs;
        int index = Collections.binarySearch(timesUs, boxedTime);
        if (index < 0) {
            // ~index turns binarySearch's negative result into the insertion point, which is the
            // first larger time.
            index = ~index;
        } else {
            int size = timesUs.size();
            // An exact match may land on any equal entry, so step past all of them: times 0,5,5,9
            // and timeUs 5 give 3.
            do {
                index++;
                if (index >= size) {
                    break;
                }
            } while (timesUs.get(index).compareTo(boxedTime) == 0);
        }
        return index < timesUs.size() ? index : -1;
    }
}
