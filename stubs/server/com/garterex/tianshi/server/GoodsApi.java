// Part of the stand-in shop server (test side): the GoodsApi area.
package com.garterex.tianshi.server;

public class GoodsApi {

    // J14-J20: goods detail, cart add, favourites, comments, history.
    public void register(ShopServer server) {
    }
}
