package data.io;

/**
 * Immutable holder. The numeric parts are Integer and may be null, so unboxing a getter result can
 * throw NullPointerException.
 */
public class VersionInfo {
    public final String name;
    public final Integer major;
    public final Integer minor;
    public final Integer patch;
    public final String label;
    /**
     * Has no getter; read the public field directly.
     */
    public final String tag;

    public VersionInfo(String name, Integer major, Integer minor, Integer patch, String label, String tag) {
        this.name = name;
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.label = label;
        this.tag = tag;
    }

    public Integer getMajor() {
        return this.major;
    }

    public Integer getPatch() {
        return this.patch;
    }

    public String getName() {
        return this.name;
    }

    public Integer getMinor() {
        return this.minor;
    }

    public String getLabel() {
        return this.label;
    }
}
