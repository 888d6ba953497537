// Stand-in for AMap's InputtipsQuery (AMap's search SDK needs AMap's servers). Only the members this app
// uses.
package com.amap.api.services.help;

/**
 * What to suggest places for: a keyword and the city to look in.
 */
public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** true: only places in the city; false: places in the city first, then the others. */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
