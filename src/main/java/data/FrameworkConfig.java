package data;

/**
 * How DexInstaller installs the framework and decodes: the framework file (path, with tag
 * naming one of several side by side), its version, level RESOURCES_FULL (decode resources to
 * XML) or RESOURCES_NONE (copy them as they are), the caller's dex mode, and cached (keep a
 * framework file already installed).
 */
public class FrameworkConfig {
    public static final int RESOURCES_NONE = 256;
    public static final int RESOURCES_FULL = 257;

    private String path;
    private int version;
    private int level = RESOURCES_FULL;
    private int mode;
    private boolean cached;
    private String tag = "";

    public static FrameworkConfig create() {
        return new FrameworkConfig();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPath() {
        return path;
    }

    public int getVersion() {
        return version;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCached() {
        return cached;
    }

    public String getTag() {
        return tag;
    }
}
