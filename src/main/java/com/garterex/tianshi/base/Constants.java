package com.garterex.tianshi.base;

/**
 * 全局常量
 */
public class Constants {

    /**
     * 订单是否拆单的标记，作为 Intent 的 extra 名称在订单列表和订单详情之间传递
     */
    public static final String SEPTATEFLAG = "seperateFlag";
}
