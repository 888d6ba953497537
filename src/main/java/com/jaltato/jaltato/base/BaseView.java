package com.jaltato.jaltato.base;

/**
 * What every screen's view offers its presenter: type 1 is a network or other error, 2 no data
 * or a refused answer.
 */
public interface BaseView {
    void getError(int type);
}
