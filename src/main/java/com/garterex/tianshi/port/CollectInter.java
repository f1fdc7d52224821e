/*
 * Callback for acting on an item by its string id: setting its checked state or deleting it.
 */
package com.garterex.tianshi.port;

public interface CollectInter {
    void check(String id, boolean isCheck);

    void delete(String id);
}
