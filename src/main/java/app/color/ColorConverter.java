package app.color;

import android.graphics.Color;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * Converts between color forms.
 */
public final class ColorConverter {
    /**
     * The singleton instance.
     */
    public static final ColorConverter INSTANCE = new ColorConverter();

    /**
     * Converts to an Int literal in argb hex.
     */
    public String toColorLiteral(String colorCode) {
        // Accepts 3, 4, 6 or 8 hex digits with an optional '#'. For example "#f00" becomes
        // "ffff0000", which is -65536, so the result is "-0x10000". "7f123456" gives "0x7f123456".
        String rawCode = colorCode;
        if (StringsKt.startsWith(colorCode, "#", false)) {
            rawCode = colorCode.substring(1);
        }
        // expand the short form (rgb / argb) by doubling each digit
        if (rawCode.length() == 3 || rawCode.length() == 4) {
            StringBuilder tempCode = new StringBuilder();
            for (int i = 0, iCount = rawCode.length();
                    i < iCount;
                    i++) {
                tempCode.append(rawCode.charAt(i));
                tempCode.append(rawCode.charAt(i));
            }

            rawCode = tempCode.toString();
        }
        //always add alpha channel
        if (rawCode.length() == 6) {
            // Only six-digit codes get alpha here. Other lengths reach parseColor unchanged, and
            // it throws IllegalArgumentException for them.
            rawCode = "ff" + rawCode;
        }

        int colorCodeInt = Color.parseColor("#" + rawCode);
        // After padding, the first two digits are alpha, the top byte of the int.
        if (Integer.parseInt(rawCode.substring(0,2), CharsKt.checkRadix(16)) < 128) {
            return "0x" + Integer.toHexString(colorCodeInt);
        } else {
            // alpha >= 0x80 makes the int negative, so write it as a negated literal
            return "-0x" + Integer.toHexString(-1 * colorCodeInt);
        }

    }

    /**
     * Converts a color int to a color literal.
     */
    public String toColorLiteralFromInt(String colorCode) {
        // Round trip of a decimal or hex int: "-65536" gives "ffff0000", which gives "-0x10000".
        return toColorLiteral(toArgbHexFromInt(colorCode));
    }

    /**
     * Converts to a Color int.
     */
    public String toColorInt(String colorCode) {
        // Returns the signed decimal form, for example "#f00" gives "-65536".
        String rawCode = colorCode;
        if (StringsKt.startsWith(colorCode, "#", false)) {
            rawCode = colorCode.substring(1);
        }

        // expand the short form (rgb / argb) by doubling each digit
        if (rawCode.length() == 3 || rawCode.length() == 4) {
            StringBuilder tempCode = new StringBuilder();
            for (int i = 0, iCount = rawCode.length();
                    i < iCount;
                    i++) {
                tempCode.append(rawCode.charAt(i));
                tempCode.append(rawCode.charAt(i));
            }

            rawCode = tempCode.toString();
        }

        //always add alpha channel
        if (rawCode.length() == 6) {
            rawCode = "ff" + rawCode;
        }

        int colorCodeInt = Color.parseColor("#" + rawCode);
        return String.valueOf(colorCodeInt);
    }

    /**
     * Converts a color int to argb hex.
     */
    public String toArgbHexFromInt(String colorCode) {
        // Integer.decode accepts decimal, 0x, # and a leading minus. A malformed string throws
        // NumberFormatException.
        Integer colorValue = Integer.decode(colorCode);
        String alphaHex = Integer.toHexString(Color.alpha(colorValue));
        String redHex = Integer.toHexString(Color.red(colorValue));
        String greenHex = Integer.toHexString(Color.green(colorValue));
        String blueHex = Integer.toHexString(Color.blue(colorValue));
        // Each channel is padded to two digits, so the result is always eight digits: 0x0a0b0c0d
        // gives "0a0b0c0d".
        if (alphaHex.length() == 1) {
            alphaHex = "0" + alphaHex;
        }

        if (redHex.length() == 1) {
            redHex = "0" + redHex;
        }

        if (greenHex.length() == 1) {
            greenHex = "0" + greenHex;
        }

        if (blueHex.length() == 1) {
            blueHex = "0" + blueHex;
        }

        String javaLiteral = alphaHex + redHex + greenHex + blueHex;
        return javaLiteral;
    }

    /**
     * Converts an Int literal to a Color int.
     */
    public String normalizeColor(String colorInt) {
        // Input without "0x" makes toArgbHex return "", and toColorInt then throws
        // IllegalArgumentException.
        return toColorInt(toArgbHex(colorInt));
    }

    /**
     * Converts to an argb hex from an Int literal.
     */
    public String toArgbHex(String colorIntLiteral) {
        String javaLiteral = "";
        // Only text containing "0x" is converted. Null and other input give "". A negative literal
        // such as "-0x10000" decodes to "ffff0000".
        if (colorIntLiteral != null
                && colorIntLiteral.length() > 0
                && colorIntLiteral.length() > 2
                && StringsKt.contains(colorIntLiteral, "0x", false)) {
            Integer colorValue = Integer.decode(colorIntLiteral);
            String alphaHex = Integer.toHexString(Color.alpha(colorValue));
            String redHex = Integer.toHexString(Color.red(colorValue));
            String greenHex = Integer.toHexString(Color.green(colorValue));
            String blueHex = Integer.toHexString(Color.blue(colorValue));
            if (alphaHex.length() == 1) {
                alphaHex = "0" + alphaHex;
            }

            if (redHex.length() == 1) {
                redHex = "0" + redHex;
            }

            if (greenHex.length() == 1) {
                greenHex = "0" + greenHex;
            }

            if (blueHex.length() == 1) {
                blueHex = "0" + blueHex;
            }

            javaLiteral = alphaHex + redHex + greenHex + blueHex;
        }

        return javaLiteral;
    }
}
