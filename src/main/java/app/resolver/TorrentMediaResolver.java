/*
 * Lists the playable media files behind a download URL, run as a Callable. The constructor takes
 * keyword filters from the first registered source whose schemes include magnet. call() parses the
 * URL with XLTaskHelper; for .torrent URLs and magnet links it reads the torrent's media filtered
 * by those keywords and then stops the task, while any other URL yields one media item for its
 * real URL.
 */
package app.resolver;

import android.os.SystemClock;

import com.xunlei.downloadlib.XLTaskHelper;

import app.setting.FileUtil;
import app.util.UrlScheme;

import torrent.TorrentDownloader;

import bean.TaskModels;
import model.TaskSource;

import sources.SourceRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TorrentMediaResolver implements Callable<Object> {
    public final String url;

    public final List<String> keywords;
    /**
     * Milliseconds spent waiting on a magnet task; it is never reset, so a second call on the same
     * instance waits only for the remaining budget.
     */
    public int elapsed;

    public TorrentMediaResolver(String url) {
        this.url = url;
        // media keywords of the first source that handles magnet links
        List<String> keywords = Collections.emptyList();
        search:
        for (TaskSource source : SourceRegistry.Holder.INSTANCE.getSources()) {
            for (String scheme : source.getSchemes()) {
                if (scheme.equals("magnet")) {
                    keywords = source.getKeywords();
                    break search;
                }
            }
        }
        this.keywords = keywords;
    }

    @Override
    public Object call() {
        // Only the part before the first ';' is checked, so "a.torrent;x" counts as a torrent
        // file.
        var isTorrent = url.split(";")[0].endsWith(".torrent");
        List<TaskModels.TaskItem.MediaItem> mediaItems = new ArrayList<>();

        var taskId = XLTaskHelper.get().parse(url, FileUtil.getDownloadDir(UrlScheme.sanitize(url)));
        if (isTorrent || taskId.getRealUrl().startsWith("magnet")) {
            if (isTorrent) {
                // Starts fetching the torrent into the task's save file, which the info lookup
                // below reads.
                var downloader = new TorrentDownloader(url, taskId.getSaveFile(), null);
                downloader.start();
            } else {
                // Polls every 10 ms until status 2 or about 5000 ms in total (500 polls); after a
                // timeout the torrent info is still read.
                while (XLTaskHelper.get().getTaskInfo(taskId).getTaskStatus() != 2 && elapsed < 5000) {
                    SystemClock.sleep(10);
                    elapsed += 10;
                }
            }

            var torrentInfo = XLTaskHelper.get().getTorrentInfo(taskId.getSaveFile());
            for (var item : torrentInfo.getMedias(keywords)) {
                mediaItems.add(new TaskModels.TaskItem.MediaItem(item.getFileName(), item.getSize(), item.getPlayUrl()));
            }

            XLTaskHelper.get().stopTask(taskId);

        } else {
            mediaItems = Arrays.asList(TaskModels.TaskItem.MediaItem.create(taskId.getFileName(), taskId.getRealUrl()));
        }

        return mediaItems;
    }

}
