package info;

/**
 * The project a patch is applied to.
 */
public class PatchInfo {
    private final String decodeRootPath;

    public PatchInfo(String decodeRootPath) {
        this.decodeRootPath = decodeRootPath;
    }

    /** The decoded project's folder. */
    public String getDecodeRootPath() {
        return decodeRootPath;
    }
}
