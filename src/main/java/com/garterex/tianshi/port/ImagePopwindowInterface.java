/*
 * Callback that reports a checked or unchecked state as a boolean.
 */
package com.garterex.tianshi.port;

public interface ImagePopwindowInterface {
    void getCheck(boolean isChecked);
}
