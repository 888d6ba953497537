/*
 * Declares an empty model class with no fields or methods.
 */
package com.jaltato.jaltato.main.tab2.fans;

public class FansModel {
}
