package platform.sdk;

import app.random.RandomSource;
import dispatch.BaseDispatcher;
import provider.RandomProvider;

public class SdkDispatcher extends BaseDispatcher {
    @Override
    public RandomProvider createDispatcher() {
        // Level 34 or higher, or an unknown level, selects RandomSource; lower levels keep the
        // base dispatcher.
        if (getSdkInt(34)) {
            return new RandomSource();
        }
        return super.createDispatcher();
    }

    // True when the SDK level is unknown or at least the given level
    public final boolean getSdkInt(int i) {
        Integer sdkInt = SdkVersion.SDK_INT;
        // An unknown level counts as new enough for any requested level.
        return sdkInt == null || sdkInt.intValue() >= i;
    }

    public static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer SDK_INT;

        // Reads Build.VERSION.SDK_INT reflectively; stays null when it is unavailable or not positive
        static {
            Integer sdkInt;
            try {
                // Reflection lets this class load where android.os.Build is absent; the lookup
                // failure is caught below.
                Object buildVersionValue = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (buildVersionValue instanceof Integer) {
                    sdkInt = (Integer) buildVersionValue;
                } else {
                    sdkInt = null;
                }
            } catch (Throwable throwable) {
                sdkInt = null;
            }
            // Zero or negative values are treated the same as unknown.
            SDK_INT = sdkInt != null && sdkInt.intValue() > 0 ? sdkInt : null;
        }
    }
}
