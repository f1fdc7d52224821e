// Part of the stand-in shop server (test side): the CartApi area.
package com.garterex.tianshi.server;

public class CartApi {

    // J26-J32: cart, checkout, addresses, orders submit, pay.
    public void register(ShopServer server) {
    }
}
