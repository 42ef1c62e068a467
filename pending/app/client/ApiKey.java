package app.client;

import android.os.Bundle;

import app.api.ApiSpec;

/**
 * Identifies an API by an optional name; equality, hashing and the Bundle form all depend on
 * apiName alone, and instances usually come from ApiKeyBuilder.
 */
public class ApiKey implements ApiSpec.ApiOptions {

	public static final ApiKey DEFAULT_KEY;
    /**
     * Used as a name of this API.
     */
    public final String apiName;

    static {
        // The builder's apiName is never set here, so DEFAULT_KEY has a null name and toBundle
        // yields an empty Bundle.
        DEFAULT_KEY = ApiKey.newBuilder().build();
    }
    public ApiKey(String apiName, ApiMarker marker) {
        this.apiName = apiName;
    }
    public static ApiKeyBuilder newBuilder() {
        return new ApiKeyBuilder(null);
    }
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String name = this.apiName;
        // The "api" entry is left out for a null name rather than stored as null.
        if (name != null) {
            bundle.putString("api", name);
        }

        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ApiKey)) {
            return false;
        } else {
            ApiKey key = (ApiKey)other;
            // Only apiName is compared, which keeps equals consistent with hashCode so keys with
            // the same name work as the same map key.
            return ObjectHelper.equal(this.apiName, key.apiName);
        }
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hashOf(this.apiName);
    }

    public static class ApiKeyBuilder {
        public String apiName;

        public ApiKeyBuilder(ApiConstants key) {
        }

        public ApiKey build() {
            return new ApiKey(this.apiName, null);
        }
    }

}
