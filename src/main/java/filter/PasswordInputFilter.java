/*
 * An InputFilter that removes every character other than ASCII digits and letters from text being
 * entered.
 */
package filter;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets only ASCII letters and digits into a password field. */
public class PasswordInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) kept.append(c);
        }
        // Returning null accepts the input unchanged. Otherwise the kept characters replace it, so
        // pasting "a-b1" inserts "ab1".
        return kept.length() == end - start ? null : kept;
    }
}
