/*
 * Holds a custom push-message permission name as a constant nested under permission.
 */
package com.garterex.tianshi;

/**
 * 自定义权限
 */

public  final class Manifest {


    public static  final class permission {


        public static final java.lang.String JPUSH_MESSAGE = "com.garterex.tianshi.permission.JPUSH_MESSAGE";

    }

}
