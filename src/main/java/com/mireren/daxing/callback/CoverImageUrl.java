/*
 * Gson target that holds the single data string of a cover-image reply.
 */
package com.mireren.daxing.callback;

public class CoverImageUrl {
    private String data;

    public String getData() {
        return data;
    }
}
