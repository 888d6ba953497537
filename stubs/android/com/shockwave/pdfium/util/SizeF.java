// Stand-in for pdfium-android's SizeF (com.shockwave.pdfium; its renderer is native Android code that can't
// run here). Only the members the PDF view (android-pdf-viewer) uses: a scaled page size.
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
