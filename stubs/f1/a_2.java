// Stand-in for media3's obfuscated Cue: only used as the element type of cue lists.
package f1;

public final class a_2 {
}
