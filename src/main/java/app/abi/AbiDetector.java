/*
 * Reports the device's primary ABI from Build.SUPPORTED_ABIS, limited to four known names; an
 * empty list, a null first entry or any other ABI yields "armeabi-v7a".
 */
package app.abi;

import android.os.Build;

import cache.types.Named;

public final class AbiDetector implements Named {

    @Override
    public String getName() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis.length > 0) {
            String primary = abis[0];
            if (primary != null) {
                // The hash picks a candidate case and equals confirms it, so a different string
                // with the same hash falls through to the default.
                switch (primary.hashCode()) {
                    case 117110: if (primary.equals("x86")) return "x86";
                        break;
                    case 145444210: if (primary.equals("armeabi-v7a")) return "armeabi-v7a";
                        break;
                    case -806050265: if (primary.equals("x86_64")) return "x86_64";
                        break;
                    case 1431565292: if (primary.equals("arm64-v8a")) return "arm64-v8a";
                        break;
                }
            }
        }
        return "armeabi-v7a";
    }
}
