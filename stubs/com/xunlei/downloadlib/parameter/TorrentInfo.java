// Stand-in for the native downloader's torrent metadata (the downloader cannot be had): read from the .torrent file itself.
package com.xunlei.downloadlib.parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TorrentInfo {
    public final List<TorrentFileInfo> files;

    public TorrentInfo(List<TorrentFileInfo> files) {
        this.files = files;
    }

    /** The files whose name contains one of the keywords (all files when there are none). */
    public List<TorrentFileInfo> getMedias(List<String> keywords) {
        List<TorrentFileInfo> medias = new ArrayList<>();
        for (TorrentFileInfo file : files) {
            boolean match = keywords == null || keywords.isEmpty();
            for (int i = 0; !match && i < keywords.size(); i++) {
                match = file.fileName.toLowerCase(Locale.ROOT).contains(keywords.get(i).toLowerCase(Locale.ROOT));
            }
            if (match) medias.add(file);
        }
        return medias;
    }
}
