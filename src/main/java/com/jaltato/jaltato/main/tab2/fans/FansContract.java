/*
 * Declares an empty contract interface with no members or nested types.
 */
package com.jaltato.jaltato.main.tab2.fans;

public interface FansContract {
}
