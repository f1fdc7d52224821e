// Part of the stand-in shop server (test side): the OrderApi area.
package com.garterex.tianshi.server;

public class OrderApi {

    // J33-J36: orders, reviews.
    public void register(ShopServer server) {
    }
}
