// Stand-in for pdfium-android's PdfDocument (com.shockwave.pdfium; its renderer is native Android code that
// can't run here). Only what the PDF view (android-pdf-viewer) uses: an opened document with its pages'
// sizes, and the Meta, Bookmark and Link types the view passes on.
package com.shockwave.pdfium;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    /** Page sizes in points (1/72 inch), in page order. */
    final List<float[]> pageSizes = new ArrayList<>();

    /** The document's information; the view only hands it on. */
    public static class Meta {
    }

    /** An outline entry; the view only hands the list on. */
    public static class Bookmark {
    }

    /** A link on a page: an area that opens another page or a web address. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
