package app.timeline;

import java.util.List;

/**
 * Cues along a timeline: the event times in microseconds and the cues that apply at a given time.
 */
public interface CueTimeline {
    int findIndex(long timeUs);

    int size();

    long getTimeUs(int index);

    /**
     * The time is in microseconds, the same unit as getTimeUs.
     */
    List<androidx.media3.common.text.Cue> getCuesAt(long timeUs);
}
