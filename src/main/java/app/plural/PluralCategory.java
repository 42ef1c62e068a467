/*
 * Maps plural categories to fixed short codes and back, looking them up by code or by name and
 * returning null when nothing matches.
 */
package app.plural;

/**
 * Plural-Kategorien, die in Übersetzungen ggf. unterstützt werden
 */
public enum PluralCategory {
    /**
     * Codes run from 4 for OTHER to 9 for MANY, and each is distinct.
     */
    OTHER ((short) 4), ZERO((short) 5), ONE((short) 6), TWO((short) 7), FEW((short) 8), MANY((short) 9);

    public final short code;

    PluralCategory(short code) {
        this.code = code;
    }

    /**
     * Builds a fresh array on each call.
     */
    public static PluralCategory[] all() {
        return new PluralCategory[] {OTHER, ZERO, ONE, TWO, FEW, MANY};
    }

    public short getCode() {
        return code;
    }

    public static PluralCategory fromCode(short code) {
        for (PluralCategory category : values()) {
            if (code == category.getCode()) {
                return category;
            }
        }
        return null;
    }

    /**
     * Name ist Case-Insensitive.
     */
    public static PluralCategory fromName(String name) {
        if (name == null) {
            return null;
        }
        // Input like " one " becomes ONE before it is matched against the constant names.
        name = name.trim().toUpperCase();
        for (PluralCategory category : values()) {
            if (name.equals(category.name())) {
                return category;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name().toLowerCase();
    }

}
