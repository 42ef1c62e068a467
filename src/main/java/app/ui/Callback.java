/*
 * A single-method interface for a notification that takes no arguments and returns nothing.
 */
package app.ui;

// 回调接口
public interface Callback {
    void callbackFunc();
}
