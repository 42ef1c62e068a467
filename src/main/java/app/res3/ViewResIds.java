/*
 * Forty-six int resource ids, each named VIEW_ plus its value in hex (2131361933 is 0x7F0A008D).
 * Every value begins 0x7F0A, and no two are equal. The declarations are not sorted, so a new
 * constant's value has to be checked against the whole list rather than against its neighbours.
 */
package app.res3;

/**
 * Resource identifiers.
 */
public abstract class ViewResIds {

    /**
     * Its neighbouring value 0x7F0A008E is declared further down, and 0x7F0A0090 and 0x7F0A0091
     * are also declared apart from it.
     */
    public final static int VIEW_7F0A008D = 2131361933;

    public final static int VIEW_7F0A0179 = 2131362169;

    public final static int VIEW_7F0A0252 = 2131362386;

    public final static int VIEW_7F0A00AF = 2131361967;

    /**
     * Part of a consecutive run from 0x7F0A01EE to 0x7F0A01F1 whose four members are scattered
     * through the file.
     */
    public final static int VIEW_7F0A01EE = 2131362286;

    public final static int VIEW_7F0A0157 = 2131362135;

    public final static int VIEW_7F0A00FD = 2131362045;

    public final static int VIEW_7F0A00B3 = 2131361971;

    public final static int VIEW_7F0A0090 = 2131361936;

    public final static int VIEW_7F0A01F1 = 2131362289;

    public final static int VIEW_7F0A023B = 2131362363;

    public final static int VIEW_7F0A0162 = 2131362146;

    public final static int VIEW_7F0A01F0 = 2131362288;

    public final static int VIEW_7F0A01EF = 2131362287;

    public final static int VIEW_7F0A024E = 2131362382;

    /**
     * The lowest value in the file, 0x7F0A0048.
     */
    public final static int VIEW_7F0A0048 = 2131361864;

    public final static int VIEW_7F0A01CA = 2131362250;

    public final static int VIEW_7F0A008E = 2131361934;

    public final static int VIEW_7F0A01E2 = 2131362274;

    public final static int VIEW_7F0A0122 = 2131362082;

    public final static int VIEW_7F0A0152 = 2131362130;

    public final static int VIEW_7F0A00AD = 2131361965;

    public final static int VIEW_7F0A0091 = 2131361937;

    public final static int VIEW_7F0A026A = 2131362410;

    public final static int VIEW_7F0A011E = 2131362078;

    public final static int VIEW_7F0A016D = 2131362157;

    public final static int VIEW_7F0A017A = 2131362170;

    public final static int VIEW_7F0A012E = 2131362094;

    /**
     * The constants up to and including this one stay below 0x7F0A0270; every one after it is
     * 0x7F0A0292 or higher.
     */
    public final static int VIEW_7F0A00CE = 2131361998;

    public final static int VIEW_7F0A0296 = 2131362454;

    public final static int VIEW_7F0A0305 = 2131362565;

    public final static int VIEW_7F0A02F8 = 2131362552;

    public final static int VIEW_7F0A0300 = 2131362560;

    public final static int VIEW_7F0A02C0 = 2131362496;

    public final static int VIEW_7F0A0316 = 2131362582;

    public final static int VIEW_7F0A0292 = 2131362450;

    public final static int VIEW_7F0A0332 = 2131362610;

    public final static int VIEW_7F0A0317 = 2131362583;

    public final static int VIEW_7F0A0333 = 2131362611;

    /**
     * The highest value in the file, 0x7F0A033C.
     */
    public final static int VIEW_7F0A033C = 2131362620;

    public final static int VIEW_7F0A02DE = 2131362526;

    public final static int VIEW_7F0A0295 = 2131362453;

    public final static int VIEW_7F0A02B7 = 2131362487;

    public final static int VIEW_7F0A0306 = 2131362566;

    public final static int VIEW_7F0A0304 = 2131362564;

    public final static int VIEW_7F0A02DD = 2131362525;
}
