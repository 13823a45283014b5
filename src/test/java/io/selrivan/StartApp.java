/*
 * Starts a stub server and aims the app's URL at it, resolves the launcher activity from the
 * package manager's launch intent, and runs it to resumed with Robolectric. After idling the main
 * looper so posted work finishes, it walks the decor view printing visible texts, then lays the
 * view out at a fixed 1080 by 1920 size and draws it into a bitmap saved as PNG. The server is
 * stopped in finally even when a step throws.
 */
package io.selrivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.selrivan.stubserver.StubServer;
import io.selrivan.utils.Const;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp), not a test: it does the host's part
 * and no more. It starts the stand-in server, opens the manifest's launcher activity in Robolectric,
 * prints the texts on its screen and writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  @SuppressWarnings("unchecked")
  public void start() throws Exception {
    StubServer server = StubServer.start(0);
    Const.setUrl(server.url());
    try {
      Context context = RuntimeEnvironment.getApplication();
      Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      // The class name comes from the manifest at run time, hence the unchecked cast.
      Class<? extends Activity> launcher =
          (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
      Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
      shadowOf(Looper.getMainLooper()).idle();

      View root = activity.getWindow().getDecorView();
      System.out.println("== " + launcher.getSimpleName() + " (server " + server.url() + ")");
      printTexts(root);

      // The decor view is never attached to a real window, so exact specs and an explicit layout
      // give it bounds; without them the drawing would be empty.
      root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 1080, 1920);
      Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File png = new File("target/screen.png");
      try (FileOutputStream out = new FileOutputStream(png)) {
        // The quality value is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("== screen written to " + png.getAbsolutePath());
    } finally {
      server.stop();
    }
  }

  private static void printTexts(View view) {
    // A hidden or gone view is skipped together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Buttons and edit fields are TextViews too, so their texts are printed as well.
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        System.out.println(text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
