/*
 * Turns magnet, ed2k and ftp urls into local playback urls through the XLTaskHelper download
 * engine. For a magnet url, the path names a torrent file and the query gives a sub-file index and
 * a video name. A torrent task is added and polled until that sub task leaves status 0, and the
 * video file is then checked to lie in the torrent's directory. Other urls start a thunder task
 * into a cache file and return at once. The task id is kept in a field so that stop can delete it.
 */
package app.resolver;

import android.net.Uri;
import android.os.SystemClock;

import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.GetTaskId;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.File;
import java.io.IOException;

import app.setting.FileUtil;
import app.util.UrlScheme;
import app.api.ResolverApi;
import app.exception.ResolveException;

public final class TorrentResolver implements ResolverApi.Resolver {

  public GetTaskId taskId;

  @Override
  public final boolean accepts(String scheme, String url) {
    return scheme.equals("magnet") || scheme.equals("ed2k") || scheme.equals("ftp");
  }

  @Override
  public final String resolve(String url) throws ResolveException {
    if (UrlScheme.getScheme(url).equals("magnet")) {
      Uri uri = Uri.parse(url);
      File savePath = new File(uri.getPath());
      String videoName = uri.getQueryParameter("name");
      // A missing index parameter makes parseInt throw NumberFormatException, which is not wrapped
      // in a ResolveException.
      int videoIndex = Integer.parseInt(uri.getQueryParameter("index"));
      // The torrent is saved next to its own file, so its parent directory is also where the video
      // name is resolved below.
      taskId = XLTaskHelper.get().addTorrentTask(savePath, savePath.getParentFile(), videoIndex);
      // Polls until the sub task leaves status 0, failing on status 3.
      while (true) {
        XLTaskInfo taskInfo = XLTaskHelper.get().getBtSubTaskInfo(taskId, videoIndex).mTaskInfo;
        if (taskInfo.mTaskStatus == 3) throw new ResolveException(taskInfo.getErrorMsg());
        if (taskInfo.mTaskStatus != 0) {
          File saveVideo = new File(savePath.getParent(), videoName);
          // Rejects names such as "../x" whose canonical path leaves the torrent's directory.
          if (!isInside(saveVideo, savePath.getParent())) throw new ResolveException("Invalid video name");
          return XLTaskHelper.get().getLocalUrl(saveVideo);
        } else {
          SystemClock.sleep(50);
        }
      }
    } else {
      File downloadFile = FileUtil.getCacheFile(UrlScheme.getName(url));
      this.taskId = XLTaskHelper.get().addThunderTask(url, downloadFile);
      // The url is returned without waiting for the download to progress.
      return XLTaskHelper.get().getLocalUrl(this.taskId.getSaveFile());
    }
  }

  private static boolean isInside(File file, String dir) {
    try {
      // A null directory is treated as the current directory.
      String base = new File(dir == null ? "." : dir).getCanonicalPath();
      String path = file.getCanonicalPath();
      // A separator is appended so that "/a/bc" is not taken as lying inside "/a/b".
      return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public final void stop() {
    // Makes stop a no-op before any resolve or after an earlier stop.
    if (taskId == null) return;
    XLTaskHelper.get().deleteTask(this.taskId);
    this.taskId = null;
  }

  @Override
  public final void release() {
    XLTaskHelper.get().release();
  }
}
