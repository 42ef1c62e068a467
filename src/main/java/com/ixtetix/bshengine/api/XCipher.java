/*
 * Converts strings to and from Base64 over their UTF-8 bytes; flag 11 is URL_SAFE, NO_WRAP and
 * NO_PADDING, used in both directions.
 */
package com.ixtetix.bshengine.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class XCipher {
  public final String decodeBase64(String s) {
    return new String(Base64.decode(s, 11), StandardCharsets.UTF_8);
  }

  public final String encodeBase64(String s) {
    return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), 11);
  }
}
