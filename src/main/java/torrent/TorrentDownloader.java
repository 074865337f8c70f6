package torrent;

import java.io.File;

import download.Downloader;
import update.UpdateDialog;

/** Fetches a .torrent file to its save path; start() blocks until done (callers run it off the UI thread). */
public final class TorrentDownloader extends Downloader {
    public TorrentDownloader(String url, File file, UpdateDialog dialog) {
        // Text after ';' carries options for the resolver, not part of the address.
        super(url.split(";")[0], file, dialog);
    }

    /**
     * Failures are only printed: start() returns normally either way, so its return says nothing
     * about success.
     */
    @Override
    public void start() {
        try {
            download();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
