/*
 * Turns a DNS setting into a list of servers and, as an OkHttp Dns, resolves host names by sending
 * its own UDP queries to them before falling back to the system resolver. lookup tries the servers
 * in list order. query sends one request, waits up to three seconds and reads the IPv4 answers.
 */
package dns;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/**
 * The DNS setting: the DNS servers (IP addresses, separated by commas, semicolons, spaces or
 * written as a JSON array) that host names are resolved through. Empty means the system resolver.
 */
public final class DnsConfig implements Dns {

    private final List<String> servers;

    private DnsConfig(List<String> servers) {
        this.servers = servers;
    }

    public static DnsConfig from(String setting) {
        List<String> servers = new ArrayList<>();
        if (setting != null) {
            // Every run of whitespace, commas, semicolons, brackets and quotes is a separator, so
            // ["a", "b"] and "a; b" both give [a, b]. The empty piece that split yields before a
            // leading separator is dropped below.
            for (String part : setting.split("[\\s,;\\[\\]\"]+")) {
                if (!part.isEmpty()) servers.add(part);
            }
        }
        return new DnsConfig(Collections.unmodifiableList(servers));
    }

    public List<String> getDns() {
        return servers;
    }

    /** Resolves through the configured servers in order, then through the system resolver. */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // IPv4 literals (digits and dots only), anything with a colon such as IPv6 literals, and
        // localhost bypass the configured servers.
        if (servers.isEmpty() || hostname.matches("[0-9.]+|.*:.*") || "localhost".equals(hostname)) {
            return Dns.SYSTEM.lookup(hostname);
        }
        for (String server : servers) {
            try {
                List<InetAddress> result = query(server, hostname);
                // An empty answer or any exception, including a receive timeout, moves on to the
                // next server.
                if (!result.isEmpty()) return result;
            } catch (Exception ignored) {
                // next server
            }
        }
        return Dns.SYSTEM.lookup(hostname);
    }

    /** One UDP query for the A records of hostname (RFC 1035). */
    private static List<InetAddress> query(String server, String hostname) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int id = (int) (System.nanoTime() & 0xffff);
        // RFC 1035 header: a 16-bit id taken from the nanosecond clock, flags with only recursion
        // desired set, one question and no other records.
        out.write(new byte[]{(byte) (id >> 8), (byte) id, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        for (String label : hostname.split("\\.")) {
            byte[] bytes = label.getBytes("US-ASCII");
            out.write(bytes.length);
            out.write(bytes);
        }
        // Zero-length root label ending the name, then type A and class IN.
        out.write(new byte[]{0, 0, 1, 0, 1});
        byte[] request = out.toByteArray();
        byte[] buf = new byte[512];
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(3000);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(server), 53));
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            socket.receive(packet);
        }
        int answers = ((buf[6] & 0xff) << 8) | (buf[7] & 0xff);
        // The reply is read as if it repeats the question right after its header, so the answers
        // start at the request's length.
        int pos = request.length;
        List<InetAddress> result = new ArrayList<>();
        for (int i = 0; i < answers && pos < buf.length - 12; i++) {
            while ((buf[pos] & 0xff) != 0 && (buf[pos] & 0xc0) != 0xc0) pos += (buf[pos] & 0xff) + 1;
            // Each answer's name is skipped label by label until a zero byte (1 byte) or a
            // compression pointer with its top two bits set (2 bytes). A reply name given as the
            // pointer C0 0C therefore advances pos by 2.
            pos += (buf[pos] & 0xc0) == 0xc0 ? 2 : 1;
            int type = ((buf[pos] & 0xff) << 8) | (buf[pos + 1] & 0xff);
            int length = ((buf[pos + 8] & 0xff) << 8) | (buf[pos + 9] & 0xff);
            pos += 10;
            // Only type A answers with 4 data bytes become addresses. Any other answer, such as a
            // CNAME, is stepped over by its data length.
            if (type == 1 && length == 4) {
                byte[] address = {buf[pos], buf[pos + 1], buf[pos + 2], buf[pos + 3]};
                result.add(InetAddress.getByAddress(hostname, address));
            }
            pos += length;
        }
        return result;
    }
}
