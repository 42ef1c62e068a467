/*
 * Immutable holder for a name, token, version and enabled flag. All four are set once in the
 * constructor and read back through getters.
 */
package app.client;

public final class TokenInfo {
    public final String name;
    public final boolean enabled;
    public final int version;
    public final String token;

    // 第三个参数不被使用
    public TokenInfo(String name, String token, boolean unusedFlag, int version, boolean enabled) {
        // Constructor parameters come as name, token, flag, version, enabled, which differs from
        // the field order, so callers must pass token second.
        this.name = name;
        this.token = token;
        this.version = version;
        this.enabled = enabled;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getToken() {
        return this.token;
    }
}
