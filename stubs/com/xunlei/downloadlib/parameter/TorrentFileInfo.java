// Stand-in for the native downloader's torrent file entry (the downloader cannot be had).
package com.xunlei.downloadlib.parameter;

import android.net.Uri;

import java.io.File;

public class TorrentFileInfo {
    public final File torrent;
    public final int index;
    public final String fileName;
    public final long size;

    public TorrentFileInfo(File torrent, int index, String fileName, long size) {
        this.torrent = torrent;
        this.index = index;
        this.fileName = fileName;
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    /** magnet:<torrent path>?name=<file>&index=<i>, the form TorrentResolver plays. */
    public String getPlayUrl() {
        return "magnet:" + torrent.getAbsolutePath() + "?name=" + Uri.encode(fileName) + "&index=" + index;
    }
}
