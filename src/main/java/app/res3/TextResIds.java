/*
 * Thirteen int resource ids, each named with its own value in hex (2132017282 is 0x7F140082), all
 * starting 0x7F14. They are not in numeric order, so renaming or renumbering one means updating
 * both the name and the value together.
 */
package app.res3;

/**
 * Resource identifiers serving as keys for strings.
 */
public abstract class TextResIds {

    public final static int TEXT_7F140082 = 2132017282;

    public final static int TEXT_7F140126 = 2132017446;

    public final static int TEXT_7F140206 = 2132017670;

    public final static int TEXT_7F140150 = 2132017488;

    public final static int TEXT_7F1400A2 = 2132017314;

    public final static int TEXT_7F14007E = 2132017278;

    public final static int TEXT_7F1400A1 = 2132017313;

    public final static int TEXT_7F14024B = 2132017739;

    public final static int TEXT_7F1400C3 = 2132017347;

    public final static int TEXT_7F1400A6 = 2132017318;

    public final static int TEXT_7F14022D = 2132017709;

    public final static int TEXT_7F140257 = 2132017751;

    public final static int TEXT_7F1401EC = 2132017644;
}
