// Stand-in for pdfium-android's PdfiumCore (com.shockwave.pdfium): the real one drives pdfium, native
// Android code that can't run on this host, so the PDF view (android-pdf-viewer, real) could open nothing.
// Only the members the view calls. It is a plain stand-in, not a renderer: it opens a PDF file, finds its
// pages and their sizes (the /Type /Page objects and their /MediaBox) and draws each
// page as a blank white sheet of that size. Pages carry no links, the outline is empty. A file that is not a
// PDF (or one whose pages it can't find) fails to open with an IOException.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    /** US Letter, pdfium's size for a page that names none. */
    private static final float[] DEFAULT_SIZE = {612f, 792f};

    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return open(data);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return open(out.toByteArray());
        }
    }

    private PdfDocument open(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        PdfDocument doc = new PdfDocument();
        float[] inherited = DEFAULT_SIZE;
        Matcher tree = MEDIA_BOX.matcher(text);
        if (tree.find()) {
            inherited = box(tree);
        }
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            int end = text.indexOf("endobj", page.end());
            int start = text.lastIndexOf("obj", page.start());
            Matcher own = MEDIA_BOX.matcher(text.substring(Math.max(0, start), end < 0 ? text.length() : end));
            doc.pageSizes.add(own.find() ? box(own) : inherited);
        }
        if (doc.pageSizes.isEmpty()) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        return doc;
    }

    private static float[] box(Matcher m) {
        float w = Math.abs(Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1)));
        float h = Math.abs(Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)));
        return new float[]{w, h};
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    /** The page's size in pixels at the screen's density. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] pt = doc.pageSizes.get(index);
        return new Size((int) (pt[0] * dpi / 72), (int) (pt[1] * dpi / 72));
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /** Draws the page's area (startX, startY, sizeX x sizeY) of the bitmap as a blank white sheet. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int sizeX, int sizeY, boolean renderAnnot) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(startX, startY, startX + sizeX, startY + sizeY, paint);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Maps a rectangle in page points (origin bottom left) onto the page's area on the device. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] pt = doc.pageSizes.get(pageIndex);
        float sx = sizeX / pt[0];
        float sy = sizeY / pt[1];
        return new RectF(startX + coords.left * sx, startY + (pt[1] - coords.top) * sy,
                startX + coords.right * sx, startY + (pt[1] - coords.bottom) * sy);
    }

    public void closeDocument(PdfDocument doc) {
        doc.pageSizes.clear();
    }
}
