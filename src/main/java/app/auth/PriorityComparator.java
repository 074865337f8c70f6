package app.auth;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    public final ProxyServer owner;

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        String str1 = (String) o1;
        String str2 = (String) o2;
        return (owner.latencies.containsKey(str1) ? owner.latencies.get(str1).intValue() : 8000) - (owner.latencies.containsKey(str2) ? owner.latencies.get(str2).intValue() : 8000);
    }

    public PriorityComparator(ProxyServer owner) {
        this.owner = owner;
    }
}
