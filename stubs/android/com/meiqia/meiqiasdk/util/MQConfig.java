// Stand-in for the Meiqia customer-chat SDK (com.meiqia.meiqiasdk): chat screen settings.
package com.meiqia.meiqiasdk.util;

public class MQConfig {

    public static boolean isShowClientAvatar;
}
