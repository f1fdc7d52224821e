// Part of the stand-in shop server (test side): the MallApi area.
package com.garterex.tianshi.server;

public class MallApi {

    // J21-J24: red-packet mall, flash sale, hot ranking.
    public void register(ShopServer server) {
    }
}
