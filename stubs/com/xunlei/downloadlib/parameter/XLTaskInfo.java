// Stand-in for the native downloader's task state (the downloader cannot be had). Status: 0 connecting, 1 running, 2 done, 3 failed.
package com.xunlei.downloadlib.parameter;

public class XLTaskInfo {
    public int mTaskStatus;
    public String mErrorMsg;

    public XLTaskInfo(int status, String errorMsg) {
        mTaskStatus = status;
        mErrorMsg = errorMsg;
    }

    public int getTaskStatus() {
        return mTaskStatus;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
