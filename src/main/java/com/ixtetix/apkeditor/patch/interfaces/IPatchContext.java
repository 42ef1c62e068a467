package com.ixtetix.apkeditor.patch.interfaces;

/**
 * What a patch command sees of the patcher: where the decoded project lies, the app's strings, and
 * where its errors go.
 */
public interface IPatchContext {
    /** Reports an error; the message is the string resource formatted with the arguments. */
    void error(int resId, Object... args);

    String getString(int resId, Object... args);

    String getDecodeRootPath();
}
