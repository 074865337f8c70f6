// Stand-in for the native downloader's state of one file of a torrent task (the downloader cannot be had).
package com.xunlei.downloadlib.parameter;

public class BtSubTaskInfo {
    public final int mFileIndex;
    public final XLTaskInfo mTaskInfo;

    public BtSubTaskInfo(int fileIndex, XLTaskInfo taskInfo) {
        mFileIndex = fileIndex;
        mTaskInfo = taskInfo;
    }
}
