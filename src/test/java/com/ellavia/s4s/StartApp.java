/*
 * Runs the launch sequence twice in one process and then renders the second run's final screen
 * into a PNG. launch builds the splash activity, prints it, and keeps building whichever activity
 * the current one starts until none starts within 5000 ms. printTexts walks each screen's view
 * tree depth-first, printing the text of every visible, non-empty TextView.
 */
package com.ellavia.s4s;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavia.testsupport.StandIn;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not one of the tests): Robolectric is the host. It launches the app
 * as the launcher does, against the server stand-in, and follows the screens it opens; a second
 * launch follows the first, as when the user opens the app again. Each screen's texts are printed
 * and the last one is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        // The second run starts from whatever state the first left in this process.
        screen = launch();
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; with GraphicsMode NATIVE, draw
        // produces real pixels rather than an empty image.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the launcher activity and follows each screen it opens; returns the last. */
    private Activity launch() {
        Activity screen = Robolectric.setupActivity(SplashActivity.class);
        while (true) {
            print(screen);
            Activity from = screen;
            Intent[] next = {null};
            try {
                // When no activity is started within 5000 ms, await throws an AssertionError,
                // which here means the current screen is the last one.
                StandIn.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
            } catch (AssertionError stays) {
                return screen;
            }
            // The next screen is built from the started intent's class; asSubclass fails if that
            // class is not an Activity.
            screen = Robolectric.buildActivity(shadowOf(next[0]).getIntentClass().asSubclass(Activity.class), next[0]).setup().get();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A view that is GONE or INVISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass with text counts here, including buttons and edit fields; empty
        // ones are skipped.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
