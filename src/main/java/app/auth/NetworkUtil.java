package app.auth;

import android.net.wifi.WifiManager;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.Collections;

/** MAC address sources for when WifiManager reports the placeholder address. */
final class NetworkUtil {

    private NetworkUtil() {
    }

    /** The hardware address of wlan0 (or else the first interface that has one), or null. */
    static String getMacFromInterfaces() throws IOException {
        String first = null;
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] address = nif.getHardwareAddress();
            if (address == null || address.length == 0) continue;
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) sb.append(':');
                // Each byte becomes two lowercase hex digits, so {0x0A, 0x1B} gives "0a:1b".
                sb.append(String.format("%02x", b));
            }
            // wlan0 wins even when found after other interfaces; the first address is kept only as
            // a fallback.
            if ("wlan0".equals(nif.getName())) return sb.toString();
            if (first == null) first = sb.toString();
        }
        return first;
    }

    /** The Wi-Fi interface's address from sysfs, or "" when it cannot be read. */
    static String getMacFromWifi(WifiManager wifi) {
        File file = new File("/sys/class/net/wlan0/address");
        try {
            // trim drops the file's trailing newline.
            return file.canRead() ? new String(Files.readAllBytes(file.toPath())).trim() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
