// Stand-in for Amap's search exception: carries the result codes the search callbacks report.
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** Result code of a search that was answered. */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
