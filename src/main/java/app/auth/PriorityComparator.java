/*
 * Orders hosts by ascending latency from the owning ProxyServer's latencies map. A host with no
 * entry counts as 8000, so a measured 120 against an unmeasured host gives -7880 and the measured
 * host sorts first.
 */
package app.auth;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<String> {
    public final ProxyServer owner;

    @Override
    public final int compare(String host1, String host2) {
        return (owner.latencies.containsKey(host1) ? owner.latencies.get(host1) : 8000) - (owner.latencies.containsKey(host2) ? owner.latencies.get(host2) : 8000);
    }

    public PriorityComparator(ProxyServer owner) {
        this.owner = owner;
    }
}
