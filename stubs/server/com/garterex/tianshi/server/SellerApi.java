// Part of the stand-in shop server (test side): the SellerApi area.
package com.garterex.tianshi.server;

public class SellerApi {

    // J37-J44: seller side.
    public void register(ShopServer server) {
    }
}
