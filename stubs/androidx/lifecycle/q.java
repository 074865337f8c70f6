// Stand-in for lifecycle's obfuscated Observer: one abstract method g(Object), bridged to the real Observer.
package androidx.lifecycle;

public interface q extends Observer<Object> {
    void g(Object value);

    @Override
    default void onChanged(Object value) {
        g(value);
    }
}
