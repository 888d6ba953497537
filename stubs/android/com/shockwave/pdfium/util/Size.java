// Stand-in for pdfium-android's Size (com.shockwave.pdfium; its renderer is native Android code that can't
// run here). Only the members the PDF view (android-pdf-viewer) uses: a page size in whole pixels.
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
