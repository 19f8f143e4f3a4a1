package io.jhx.ttkc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import io.jhx.ttkc.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone would: the backend stand-in, a GPS fix near the stations, the
 * launcher activity and every activity it starts; then taps the views named in -Dtap (ids,
 * comma-separated; "id=text" types into a field), and writes a screenshot and the shown texts of
 * the screen reached, with its dialog if one is open.
 * Not part of the test suite: run it with the README's command.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    private final Deque<Activity> mStack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        BackendServer.ensureStarted();
        mStack.push(Robolectric.buildActivity(SplashActivity.class).setup().get());
        AppTestBase.giveLocation(AppTestBase.LAT, AppTestBase.LNG);
        settle();
        for (String step : System.getProperty("tap", "").split(",")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            // "id" taps the view, "id=text" types the text into it.
            String[] parts = step.trim().split("=", 2);
            // An open dialog is looked in first, then the screen.
            Activity top = mStack.peek();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
            View view = root.findViewById(top.getResources().getIdentifier(parts[0], "id", top.getPackageName()));
            System.out.println("tap " + step);
            if (parts.length == 2) {
                ((TextView) view).setText(parts[1]);
            } else {
                view.performClick();
            }
            settle();
        }
        Activity top = mStack.peek();
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            decor = dialogView;
        }
        File file = new File("target/screenshots/" + top.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + top.getClass().getName() + " -> " + file.getAbsolutePath());
        printTexts(decor);
    }

    /**
     * Lets posted work, timers and network answers run; follows each started activity, and on a
     * finished one goes back to the one below, handing it the result.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
            Activity top = mStack.peek();
            Intent intent = shadowOf(top).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                mStack.push(Robolectric.buildActivity(cls, intent).setup().get());
                i = 0;
            } else if (top.isFinishing() && mStack.size() > 1) {
                mStack.pop();
                shadowOf(mStack.peek()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                i = 0;
            }
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
