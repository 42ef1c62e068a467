/*
 * Process-wide holder of the current FeatureInfo. It is created lazily and updated through
 * mergeConfig, which keeps the highest version seen.
 */
package app.client;

public final class ConfigHolder {

    public static final FeatureInfo DEFAULT_CONFIG = new FeatureInfo(0, false, false, 0, 0);
    public static ConfigHolder instance;
    public FeatureInfo config;

    public static synchronized ConfigHolder getInstance() {
        ConfigHolder holder;
        if (instance == null) {
            instance = new ConfigHolder();
        }

        holder = instance;
        return holder;
    }

    public FeatureInfo getConfig() {
        return this.config;
    }

    public final synchronized void mergeConfig(FeatureInfo newConfig) {
        if (newConfig == null) {
            this.config = DEFAULT_CONFIG;
        } else {
            FeatureInfo current = this.config;
            // The config is replaced only by a strictly newer version: with version 3 held, an
            // incoming 3 is ignored and a 4 is taken, while a null argument resets to
            // DEFAULT_CONFIG.
            if (current == null || current.getVersion() < newConfig.getVersion()) {
                this.config = newConfig;
            }
        }
    }
}
