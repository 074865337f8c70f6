/*
 * Builds a readable name for a media3 track Format using string resources. Video tracks join role,
 * resolution and bitrate; audio tracks join language, channel layout and bitrate; tracks of any
 * other type use only the language label. Any part without data contributes an empty string, and
 * joinLabels drops empty parts and joins the rest through the exo_item_list format. A fully empty
 * result becomes the unknown-track string. The track type comes from the sample MIME type, or is
 * inferred when that type is unknown.
 */
package app.ui.player;

import android.content.res.Resources;
import android.text.TextUtils;

import com.vlive.vst.R;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;

import util.Util;

import java.util.Locale;

public final class TrackNameProvider implements LabelProvider {
    public final Resources resources;

    public TrackNameProvider(Resources resources) {
        // getClass() makes a null Resources fail in the constructor instead of on first use.
        resources.getClass();
        this.resources = resources;
    }

    @Override
    public final String getTrackName(Format format) {
        String trackName;
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        int inferredType = -1;
        // Track type 2 is video, 1 is audio; guess it from codecs and dimensions when the MIME type tells nothing.
        if (trackType == -1) {
            if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
                inferredType = 2;
            } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
                inferredType = 1;
            } else if (format.width != -1 || format.height != -1) {
                inferredType = 2;
            } else if (format.channelCount != -1 || format.sampleRate != -1) {
                inferredType = 1;
            }
            trackType = inferredType;
        }
        if (trackType == 2) {
            int width = format.width;
            int height = format.height;
            // Resolution is shown only when both sides are known, for example 1920 and 1080 both
            // go to exo_track_resolution; otherwise that part is empty.
            trackName = joinLabels(buildRoleLabel(format), width != -1 && height != -1 ? this.resources.getString(R.string.exo_track_resolution, width, height) : "", buildBitrateLabel(format));
        } else if (trackType == 1) {
            String languageLabel = buildLanguageLabel(format);
            String channelLabel = "";
            int channelCount = format.channelCount;
            // Counts of 0 or below give no channel label.
            if (channelCount != -1 && channelCount >= 1) {
                int resId;
                if (channelCount == 1) {
                    resId = R.string.exo_track_mono;
                } else if (channelCount == 2) {
                    resId = R.string.exo_track_stereo;
                } else if (channelCount == 6 || channelCount == 7) {
                    resId = R.string.exo_track_surround_5_point_1;
                } else if (channelCount == 8) {
                    resId = R.string.exo_track_surround_7_point_1;
                } else {
                    resId = R.string.exo_track_surround;
                }
                channelLabel = this.resources.getString(resId);
            }
            trackName = joinLabels(languageLabel, channelLabel, buildBitrateLabel(format));
        } else {
            trackName = buildLanguageLabel(format);
        }
        if (trackName.length() == 0) {
            return this.resources.getString(R.string.exo_track_unknown);
        }
        return trackName;
    }

    public final String buildLanguageLabel(Format format) {
        Locale locale;
        String displayName;
        String language = format.language;
        // "und" is treated the same as a missing language.
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            displayName = "";
        } else {
            if (Util.SDK_INT >= 21) {
                // forLanguageTag parses full tags such as en-US, while the older constructor takes
                // the whole string as the language.
                locale = Locale.forLanguageTag(language);
            } else {
                locale = new Locale(language);
            }
            Locale displayLocale = Util.getDefaultDisplayLocale();
            displayName = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                // Capitalize the first code point; keep the name as it is if that fails.
                try {
                    int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offsetByCodePoints).toUpperCase(displayLocale) + displayName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        }
        String label = joinLabels(displayName, buildRoleLabel(format));
        // When neither language nor role yields text, the format's own label is used, or an empty
        // string if that is empty too.
        return TextUtils.isEmpty(label) ? !TextUtils.isEmpty(format.label) ? format.label : "" : label;
    }

    public final String buildBitrateLabel(Format format) {
        int bitrate = format.bitrate;
        if (bitrate == -1) {
            return "";
        }
        // Bitrate is in bits per second and is passed as megabits; for example 2500000 becomes
        // 2.5f for the format string.
        return this.resources.getString(R.string.exo_track_bitrate, bitrate / 1000000.0f);
    }

    public final String buildRoleLabel(Format format) {
        String label;
        // Roles are appended in a fixed order: alternate, supplementary, commentary, closed
        // captions.
        if ((format.roleFlags & 2) != 0) {
            label = this.resources.getString(R.string.exo_track_role_alternate);
        } else {
            label = "";
        }
        if ((format.roleFlags & 4) != 0) {
            label = joinLabels(label, this.resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.roleFlags & 8) != 0) {
            label = joinLabels(label, this.resources.getString(R.string.exo_track_role_commentary));
        }
        // Any bit of the mask 1088 adds the closed captions label.
        if ((format.roleFlags & 1088) != 0) {
            return joinLabels(label, this.resources.getString(R.string.exo_track_role_closed_captions));
        }
        return label;
    }

    public final String joinLabels(String... items) {
        String result = "";
        for (String item : items) {
            // Empty items are skipped, so joining "", "English" and "" returns just English; each
            // further item is combined with the result so far through exo_item_list.
            if (item.length() > 0) {
                if (TextUtils.isEmpty(result)) {
                    result = item;
                } else {
                    result = this.resources.getString(R.string.exo_item_list, result, item);
                }
            }
        }
        return result;
    }
}
