// Part of the stand-in shop server (test side): the HomeApi area.
package com.garterex.tianshi.server;

public class HomeApi {

    // J9-J13, J25: home, mine, channels, categories, search.
    public void register(ShopServer server) {
    }
}
