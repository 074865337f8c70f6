// Stand-in for glide's obfuscated ArrayPool: used only as a parameter type.
package r4;

public interface b_2 {
}
