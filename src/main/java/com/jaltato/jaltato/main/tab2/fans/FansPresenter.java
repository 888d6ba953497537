/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.jaltato.jaltato.main.tab2.fans;

public class FansPresenter {
}
