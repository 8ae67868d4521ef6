package com.mireren.daxing.huanxin.runtimepermissions;

/**
 * Convenient class for evaluating the permissions.
 */
enum Permissions {
    /**
     * permission granted
     */
    GRANTED,

    /**
     * permission denied
     */
    DENIED,

    /**
     * permission not found
     */
    NOT_FOUND
}
