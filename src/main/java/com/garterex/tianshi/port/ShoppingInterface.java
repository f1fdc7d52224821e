package com.garterex.tianshi.port;

/**
 * Callbacks from a shopping list row to its owner, keyed by list position.
 */
public interface ShoppingInterface {
    // 删除单个商品
    void delete(int position, int shoppingcount);

    // 商品价格 和 商品数量 合计
    void priceAll(String money, String carCount, String allCount);
    //选择
    void check(int position,String memberLabel);
}
