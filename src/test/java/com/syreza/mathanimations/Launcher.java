/*
 * Uses AppDriver.start, so the run begins like a fresh install without skipping the first-run
 * state. The decor view draws itself into a bitmap of its laid-out size. NATIVE graphics mode
 * gives the Canvas real pixel rendering for the PNG.
 */
package com.syreza.mathanimations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: mvn -q test -Dtest=Launcher. Prints what the main screen
 * shows and writes target/main-list.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
    @Test
    public void start() throws Exception
    {
        AppDriver app = AppDriver.start();
        System.out.println("Title: " + app.title());
        System.out.println("List rows: " + app.activity.listView.getAdapter().getCount());
        View root = app.activity.getWindow().getDecorView();
        // The size is the decor view's layout after start has let the looper run for its idle
        // periods.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-list.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-list.png");
    }
}
