/*
 * Holds the ConfigService entries for one integer id in a SlotCache whose slot arrays come from a
 * factory that creates ConfigService arrays, and chooses among those entries. findBestSlot scans
 * the slots and returns the first enabled preferred entry at once; otherwise it folds the
 * remaining entries through pickBetter. getBestFun, getBestPackage, getBestText, getPreferredText
 * and toString all read from that choice. findMatching instead looks up an enabled entry by exact
 * Setting equality. The id serves as both the cache label and the hash code.
 */
package app.cache3;

import app.buffer.PackageInfo;
import app.buffer.PlainString;
import app.buffer.TextSource;
import app.config.ConfigService;
import app.config.Setting;
import app.tree.NodeArrayFactory;

/**
 * A slot cache of ConfigService entries identified by an integer id.
 */
public class CacheEntry extends SlotCache {

    // Creates the ConfigService arrays backing the slots.
    public static final NodeArrayFactory factory2 = new NodeArrayFactory() {

        // Slot arrays the superclass allocates through its factory come from here, so their
        // runtime type is ConfigService[], which is what lets the casts of getSlots() below
        // succeed.
        @Override
        public ConfigService[] create(int size) {
            return new ConfigService[size];
        }
    };
    /**
     * Fixed per entry; it is returned by hashCode and getId, and its decimal form is the label
     * passed to SlotCache.
     */
    public final int id;

    public CacheEntry(int id) {
        super(factory2, String.valueOf(id));
        this.id = id;
    }

    /**
     * A Setting with no language counts as English; otherwise only the exact code "en" does, so
     * "EN" or "en-US" do not.
     */
    public final boolean isEnglish(Setting setting) {
        String lang = setting.getLanguage();
        return lang == null ? true : "en".equals(lang);
    }

    /**
     * Returns the preferred PlainString from the best ConfigService
     */
    public PlainString getBestFun() {
        // Null when there is no slot array or every slot is null.
        ConfigService cs = findBestSlot();
        if (cs != null) {
            return cs.getFunction();
        }
        return null;
    }

    /**
     * Returns the text of the best slot's package.
     */
    public String getBestText() {
        // getBestPackage hands back a PackageInfo, read here through the TextSource interface;
        // null means there is no best slot or it has no package.
        TextSource mem = getBestPackage();
        if (mem == null) {
            return null;
        }
        return mem.getText();
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    /**
     * Returns the enabled ConfigService matching the given Setting, or null.
     */
    public ConfigService findMatching(Setting setting) {
        // A null array or a null setting yields null without scanning.
        ConfigService[] configs = (ConfigService[]) getSlots();
        if (configs == null || setting == null) {
            return null;
        }
        // Slots are checked in array order, so the first enabled entry whose Setting equals the
        // argument wins; null and disabled slots are never returned.
        for (ConfigService config : configs) {
            if (config == null || config.isDisabled()) {
                continue;
            }
            Setting current = config.getSetting();
            if (setting.equals(current)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Returns the text of the best-matching config function.
     */
    public String getPreferredText() {
        // Both null cases, no best slot or a best slot with no function, end in null.
        TextSource fun = getBestFun();
        if (fun == null) {
            return null;
        }
        return fun.getText();
    }

    // Prefers enabled, then preferred, then English, then region-less settings.
    public final ConfigService pickBetter(ConfigService a, ConfigService b) {
        // Tests run in this order: a null or identical to b gives b; enabled beats disabled; a
        // preferred a wins, then a preferred b; a non-null Setting beats a null one; English beats
        // non-English; between two English settings, one with a region beats one without. Every
        // remaining tie goes to a. Example: enabled a in fr against enabled b in en, neither
        // preferred, returns b.
        if (a == null || a == b) {
            return b;
        }
        if (b == null) {
            return a;
        }
        if (a.isDisabled() && !b.isDisabled()) {
            return b;
        }
        if (!a.isDisabled() && b.isDisabled()) {
            return a;
        }
        if (a.isPreferred()) {
            return a;
        }
        if (b.isPreferred()) {
            return b;
        }
        Setting sa = a.getSetting();
        Setting sb = b.getSetting();
        if (sa == null && sb == null) {
            return a;
        }
        if (sa == null) {
            return b;
        }
        if (sb == null) {
            return a;
        }
        // When neither is English the result is a; only a non-English a against an English b
        // yields b.
        boolean enA = isEnglish(sa);
        boolean enB = isEnglish(sb);
        if (enA && !enB) {
            return a;
        }
        if (!enA && !enB) {
            return a;
        }
        if (!enA) {
            return b;
        }
        // Reached only when both are English: a setting that has a region wins, and a wins when
        // both or neither have one.
        String ra = sa.getRegion();
        String rb = sb.getRegion();
        if (ra != null && rb == null) {
            return a;
        }
        if (ra == null && rb == null) {
            return a;
        }
        if (ra == null) {
            return b;
        }
        return a;
    }

    /**
     * Returns the underlying PackageInfo from the best config slot.
     */
    public PackageInfo getBestPackage() {
        ConfigService best = findBestSlot();
        if (best != null) {
            return best.getPackage();
        }
        return null;
    }

    /**
     * Returns the most relevant ConfigService in this CacheEntry.
     */
    public ConfigService findBestSlot() {
        // Example: slots [disabled X, enabled fr Y, enabled en Z], none preferred: X becomes best,
        // Y replaces it because best is disabled, then pickBetter(Y, Z) returns Z for being
        // English.
        ConfigService[] slots = (ConfigService[]) getSlots();
        if (slots == null) {
            return null;
        }
        ConfigService best = null;
        for (ConfigService slot : slots) {
            if (slot == null) {
                continue;
            }
            // An enabled preferred slot ends the scan immediately, so later slots are never
            // compared.
            if (slot.isPreferred() && !slot.isDisabled()) {
                return slot;
            }
            // A disabled best is replaced by the next non-null slot, even another disabled one,
            // without going through pickBetter.
            if (best == null || best.isDisabled()) {
                best = slot;
                continue;
            }
            best = pickBetter(best, slot);
        }
        return best;
    }

    @Override
    public String toString() {
        // Example: label "7" with two slots renders as 2{7}{...}, with the best slot's own text
        // inside the last braces.
        ConfigService nsr = findBestSlot();
        if (nsr == null) {
            return super.toString();
        }
        return super.toString() + "{" + nsr.toString() + "}";
    }

    public int getId() {
        return this.id;
    }
}
