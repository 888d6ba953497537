// Stand-in for AMap's search AMapException (AMap's search SDK needs AMap's servers). Only the members this
// app uses.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** Result code of a successful search. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
