// Stand-in for the native downloader's task handle (the downloader cannot be had).
package com.xunlei.downloadlib.parameter;

import java.io.File;

public class GetTaskId {
    public final String realUrl;
    public final String fileName;
    public final File saveFile;
    public final XLTaskInfo info;

    public GetTaskId(String realUrl, String fileName, File saveFile, XLTaskInfo info) {
        this.realUrl = realUrl;
        this.fileName = fileName;
        this.saveFile = saveFile;
        this.info = info;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public File getSaveFile() {
        return saveFile;
    }
}
