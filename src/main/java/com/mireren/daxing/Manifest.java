/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.mireren.daxing;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.mireren.daxing.permission.JPUSH_MESSAGE";
    }
}
