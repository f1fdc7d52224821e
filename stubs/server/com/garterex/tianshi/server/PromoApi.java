// Part of the stand-in shop server (test side): the PromoApi area.
package com.garterex.tianshi.server;

public class PromoApi {

    // J45-J56: promotion and figures.
    public void register(ShopServer server) {
    }
}
