// Stand-in for media3's obfuscated Cue: the text of one subtitle cue.
package f1;

public final class a_2 {
    public final CharSequence text;

    public a_2(CharSequence text) {
        this.text = text;
    }
}
