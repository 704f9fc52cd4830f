/*
 * Starts the app the way a launcher would, under Robolectric with native graphics. It reads the
 * launch intent from the package manager, builds that activity through setup and runs the main
 * looper until idle. It then draws the window's decor view into an ARGB bitmap and writes it as a
 * PNG, printing the Application class and the file's path.
 */
package com.evsatec.soundtest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program in Robolectric, its host here: the Application from the manifest, then the
 * launcher activity, its main looper run; what it shows is saved as target/screen.png.
 * Not part of the test suite: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The activity comes from the manifest's launch intent, so no class is named here; the
        // intent is null when no launcher activity is declared.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = launch.getComponent().getClassName();
        Class<?> type = Class.forName(name);
        // setup runs the activity through create, start and resume, with the launch intent as its
        // intent.
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out reports 0, so a 1080 by 1920 canvas is used in its place.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // In native graphics mode this draw produces real pixels in the bitmap.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + name + "; its screen is saved as " + out.getAbsolutePath());
    }
}
