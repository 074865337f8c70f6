// Stand-in for media3's ExoPlayer, a renderer outside the app: keeps the item, speed and track selection parameters
// it is given, and reports the tracks and subtitle cues of what it plays as its decoders would.
package androidx.media3.exoplayer;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.TracksGroup;
import androidx.media3.common.text.Cue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.timeline.CueTimeline;
import player.MediaItems;

public class ExoPlayer implements Player {
    public Object item;
    public boolean prepared;
    public float speed = 1f;
    public long positionMs;
    private TrackSelectionParameters parameters = new TrackSelectionParameters.Builder().build();
    private final List<TrackGroup> streamGroups = new ArrayList<>();
    private final List<TrackGroup> subtitleGroups = new ArrayList<>();
    private CueTimeline cues;
    private final List<Listener> listeners = new ArrayList<>();

    public void setItem(Object item) {
        this.item = item;
        prepared = false;
        positionMs = 0;
        cues = null;
        streamGroups.clear();
        subtitleGroups.clear();
        changed();
    }

    /** Prepares the item: its side-loaded subtitles (maps with name, lang, format) become text tracks. */
    public void prepare() {
        prepared = item != null;
        subtitleGroups.clear();
        if (item instanceof MediaItems && ((MediaItems) item).subtitles != null) {
            for (Object subtitle : ((MediaItems) item).subtitles) {
                if (!(subtitle instanceof Map)) continue;
                Map<?, ?> map = (Map<?, ?>) subtitle;
                Format format = new Format();
                format.label = text(map.get("name"));
                format.language = text(map.get("lang"));
                format.sampleMimeType = text(map.get("format"));
                subtitleGroups.add(new TrackGroup(3, format));
            }
        }
        changed();
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    /** The decoder side: the stream's own track groups, found when its container is read. */
    public void setTracks(TrackGroup... groups) {
        streamGroups.clear();
        Collections.addAll(streamGroups, groups);
        changed();
    }

    /** The decoder side: the cues decoded from the selected text track. */
    public void setCues(CueTimeline cues) {
        this.cues = cues;
        changed();
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        changed();
    }

    @Override
    public boolean isCommandAvailable(int command) {
        // Fixed to 13 and 29; a real ExoPlayer also reports its other commands, such as seeking,
        // as available.
        return command == 13 || command == 29;
    }

    @Override
    public TrackSelectionParameters getTrackSelectionParameters() {
        return parameters;
    }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        this.parameters = parameters;
        changed();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        changed();
    }

    @Override
    public List<TracksGroup> getCurrentTracks() {
        List<TracksGroup> groups = new ArrayList<>();
        for (TrackGroup group : streamGroups) groups.add(new TracksGroup(group));
        for (TrackGroup group : subtitleGroups) groups.add(new TracksGroup(group));
        return groups;
    }

    /** Cues show only while a text track is chosen (an override of a text group); none is chosen by default. */
    @Override
    public List<Cue> getCurrentCues() {
        // ignoredTextSelectionFlags is not read; without a text override no cues show, though
        // media3 may pick a default-flagged text track itself.
        boolean textChosen = false;
        for (TrackGroup group : parameters.overrides.keySet()) {
            textChosen |= group.type == 3 && !parameters.disabledTrackTypes.contains(3);
        }
        return textChosen && cues != null ? cues.getCuesAt(positionMs * 1000) : Collections.emptyList();
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private void changed() {
        for (Listener listener : new ArrayList<>(listeners)) listener.onEvents(this);
    }
}
