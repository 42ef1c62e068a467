/*
 * Declares one feature constant and an array that holds only that constant.
 */
package app.ipc;

public abstract class Features {
    public static final u30a2u30c5u30fa.new__2 clientTelemetry = new u30a2u30c5u30fa.new__2("CLIENT_TELEMETRY", 1L);
    public static final u30a2u30c5u30fa.new__2[] allFeatures = { clientTelemetry };
}
