/*
 * Keeps a directory path and returns whatever SessionHolder.signatureOf gives for that path after
 * it passes through File.
 */
package com.ixtetix.bshengine.api;

import java.io.File;

import util.SessionHolder;

public final class XSignature {
  private String decodedDir;
  
  public XSignature(String decodedDir) {
    this.decodedDir = decodedDir;
  }
  
  public final String getSignature() {
    return SessionHolder.signatureOf((new File(this.decodedDir)).getPath());
  }
}
