// Stand-in for the native P2P downloader (cannot be had): no network engine. It reads .torrent files
// itself; magnet metadata and P2P transfers fail (status 3) unless the file is already on disk.
package com.xunlei.downloadlib;

import android.net.Uri;
import android.util.Base64;

import com.xunlei.downloadlib.parameter.BtSubTaskInfo;
import com.xunlei.downloadlib.parameter.GetTaskId;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XLTaskHelper {
    public static final String NO_ENGINE = "P2P engine unavailable";
    private static final XLTaskHelper INSTANCE = new XLTaskHelper();

    public static XLTaskHelper get() {
        return INSTANCE;
    }

    public GetTaskId parse(String url, File dir) {
        String real = url.split(";")[0];
        if (real.startsWith("thunder://")) {
            String decoded = new String(Base64.decode(real.substring(10), Base64.DEFAULT), StandardCharsets.UTF_8);
            real = decoded.substring(2, decoded.length() - 2); // "AA<url>ZZ"
        }
        String name;
        if (real.startsWith("magnet")) {
            Uri uri = Uri.parse(real.replace("magnet:?", "magnet:/?"));
            String hash = String.valueOf(uri.getQueryParameter("xt")).replace("urn:btih:", "");
            name = hash + ".torrent";
        } else if (real.startsWith("ed2k://|file|")) {
            name = real.split("\\|")[2];
        } else {
            name = Uri.decode(real.replaceAll("[?#].*$", "").replaceAll("^.*/", ""));
        }
        File save = new File(dir, name);
        boolean ready = !real.startsWith("magnet") || save.exists();
        return new GetTaskId(real, name, save, new XLTaskInfo(ready ? 2 : 3, ready ? null : NO_ENGINE));
    }

    public XLTaskInfo getTaskInfo(GetTaskId taskId) {
        return taskId.info;
    }

    public GetTaskId addThunderTask(String url, File file) {
        return new GetTaskId(url, file.getName(), file, new XLTaskInfo(file.exists() ? 2 : 3, file.exists() ? null : NO_ENGINE));
    }

    public GetTaskId addTorrentTask(File torrent, File dir, int index) {
        return new GetTaskId(torrent.getAbsolutePath(), torrent.getName(), torrent, new XLTaskInfo(1, null));
    }

    public BtSubTaskInfo getBtSubTaskInfo(GetTaskId taskId, int index) {
        for (TorrentFileInfo file : getTorrentInfo(taskId.getSaveFile()).files) {
            if (file.index == index && new File(taskId.getSaveFile().getParentFile(), file.fileName).exists()) {
                return new BtSubTaskInfo(index, new XLTaskInfo(2, null));
            }
        }
        return new BtSubTaskInfo(index, new XLTaskInfo(3, NO_ENGINE));
    }

    public TorrentInfo getTorrentInfo(File torrent) {
        List<TorrentFileInfo> files = new ArrayList<>();
        try {
            Map<?, ?> info = (Map<?, ?>) ((Map<?, ?>) decode(Files.readAllBytes(torrent.toPath()), new int[1])).get("info");
            String name = (String) info.get("name");
            List<?> list = (List<?>) info.get("files");
            if (list == null) files.add(new TorrentFileInfo(torrent, 0, name, (Long) info.get("length")));
            for (int i = 0; list != null && i < list.size(); i++) {
                Map<?, ?> entry = (Map<?, ?>) list.get(i);
                StringBuilder path = new StringBuilder(name);
                for (Object part : (List<?>) entry.get("path")) path.append('/').append(part);
                files.add(new TorrentFileInfo(torrent, i, path.toString(), (Long) entry.get("length")));
            }
        } catch (Exception e) {
            // missing or malformed torrent: no files
        }
        return new TorrentInfo(files);
    }

    /** Bencode: i<n>e, <len>:<bytes>, l...e, d...e. */
    private static Object decode(byte[] b, int[] p) {
        byte c = b[p[0]];
        if (c == 'i') {
            int end = p[0];
            while (b[end] != 'e') end++;
            long value = Long.parseLong(new String(b, p[0] + 1, end - p[0] - 1, StandardCharsets.US_ASCII));
            p[0] = end + 1;
            return value;
        }
        if (c == 'l' || c == 'd') {
            p[0]++;
            List<Object> items = new ArrayList<>();
            while (b[p[0]] != 'e') items.add(decode(b, p));
            p[0]++;
            if (c == 'l') return items;
            Map<Object, Object> map = new LinkedHashMap<>();
            for (int i = 0; i + 1 < items.size(); i += 2) map.put(items.get(i), items.get(i + 1));
            return map;
        }
        int colon = p[0];
        while (b[colon] != ':') colon++;
        int length = Integer.parseInt(new String(b, p[0], colon - p[0], StandardCharsets.US_ASCII));
        p[0] = colon + 1 + length;
        return new String(b, colon + 1, length, StandardCharsets.UTF_8);
    }

    public String getLocalUrl(File file) {
        return Uri.fromFile(file).toString();
    }

    public void stopTask(GetTaskId taskId) {
    }

    public void deleteTask(GetTaskId taskId) {
    }

    public void release() {
    }
}
