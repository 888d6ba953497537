/*
 * Starts the launcher activity under Robolectric against the API host and waits until its car list
 * has at least one row. It then walks the visible view tree, prints every non-empty text it finds,
 * and renders the whole window into target/start.png.
 */
package com.jaltato.jaltato;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the API stand-in on a loopback port, the launcher activity under
 * Robolectric pointed at it; prints what the first screen shows and writes target/start.png.
 * Left out of the test run; started alone with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + com.jaltato.jaltato.api.Api.HOST);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cars = activity.findViewById(R.id.mRecyclerView);
        // Waiting for a non-empty adapter means the printed texts and the picture show loaded rows
        // rather than an empty list.
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() > 0);

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Texts are gathered depth-first in child-index order, so they print roughly top to bottom
        // as laid out in the view tree.
        collectTexts(root, texts);
        System.out.println("First screen shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }

        // The bitmap takes the decor view's laid-out size, and the native graphics mode set on the
        // class is what makes draw paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // The path is relative to the working directory, so the target folder must already exist
        // there or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * Skips any view that is not shown, together with its whole subtree. Every TextView subclass
     * with non-empty text, buttons and edit fields included, adds one entry, and child groups are
     * descended in index order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
