/*
 * Groups fixed integer identifiers as static constants to be referenced by name. The declaration
 * order does not follow numeric order, so don't infer a value from a field's position.
 */
package app.attrs;

public abstract class AttributeIds {
    public static final int attrBorder = 2132017295;
    public static final int attrInstance = 2132017294;
    public static final int attrNew = 2132017296;
    public static final int attrFinal = 2132017297;
    public static final int attrStatic = 2132017298;
    public static final int attrReturn = 2132017299;

    public static final int attrClass = 2132017300;
    public static final int attrDo = 2132017301;

    public static final int attrWhen = 2132017303;
    public static final int attrData = 2132017304;
    public static final int attrTransient = 2132017307;
    public static final int attrSwitch = 2132017305;
    public static final int attrPublic = 2132017308;
    public static final int attrContinue = 2132017309;
    public static final int attrPrivate = 2132017306;

}
