package app.auth;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<String> {
    public final ProxyServer owner;

    @Override
    public final int compare(String str1, String str2) {
        return (owner.latencies.containsKey(str1) ? owner.latencies.get(str1) : 8000) - (owner.latencies.containsKey(str2) ? owner.latencies.get(str2) : 8000);
    }

    public PriorityComparator(ProxyServer owner) {
        this.owner = owner;
    }
}
