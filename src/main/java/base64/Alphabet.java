/*
 * Stores a character set as a 128-entry lookup table for ASCII code points, plus a string holding
 * every other code point. The constructor fills both once, and membership checks use the table
 * first and fall back to searching the string.
 */
package base64;

import java.util.Arrays;

public final class Alphabet {

    public static final Alphabet UNRESERVED = new Alphabet("");

    public static final Alphabet PATH_SEGMENT = new Alphabet("");

    public static final Alphabet QUERY = new Alphabet("");

    public static final Alphabet FRAGMENT = new Alphabet("");

    public static final Alphabet USERINFO = new Alphabet("");

    public static final Alphabet EMPTY = new Alphabet("");

    public static final Alphabet ALPHANUMERIC_MARKS = new Alphabet(
            "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-_"
    );

    public boolean[] ascii = new boolean[128];
    /**
     * Stays null when the source text has no code points of 128 or above; contains checks
     * hasNonAscii first, so it never searches a null string.
     */
    public String nonAsciiChars;
    public boolean hasNonAscii = false;


    public Alphabet(final String alphabet) {
        Arrays.fill(ascii, false);
        StringBuilder nonAscii = new StringBuilder();

        for (int i = 0; i < alphabet.length(); i++) {
            int codePoint = alphabet.codePointAt(i);

            if (codePoint < 128)
                ascii[codePoint] = true;
            else
                nonAscii.appendCodePoint(codePoint);
        }

        if (nonAscii.length() > 0) {
            hasNonAscii = true;
            nonAsciiChars = nonAscii.toString();
        }
    }

    /**
     * Widens the set for one check by also accepting any code point that appears in allowedList.
     */
    public boolean containsOrIn(int codePoint, String allowedList) {
        return this.contains(codePoint) || allowedList.indexOf(codePoint) != -1;
    }

    public boolean doesNotContainIn(int codePoint, String allowedList) {
        return !this.containsOrIn(codePoint, allowedList);
    }

    public boolean contains(int codePoint) {
        // A negative code point would index outside the table.
        if (codePoint < 128)
            return ascii[codePoint];

        return hasNonAscii && nonAsciiChars.indexOf(codePoint) != -1;
    }

    public boolean doesNotContain(int codePoint) {
        return !this.contains(codePoint);
    }
}
