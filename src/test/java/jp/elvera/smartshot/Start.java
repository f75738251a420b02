/*
 * Launches the activity that the manifest marks MAIN/LAUNCHER under Robolectric, on a 360x640dp
 * xhdpi screen with native graphics. It prints every visible view that has an id or text and saves
 * the screen to target/start.png. With a swing, the sensor address goes into the preferences
 * before launch. After the start screen, the frame goes out and the run waits for a head speed.
 * Then each action-bar tab is selected, and its page is printed and drawn.
 */
package jp.elvera.smartshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import jp.elvera.smartshot.database.SmartShotPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher activity in Robolectric: mvn -q test -Dtest=Start (excluded from plain mvn test).
 * With -Dswing=FILE (a swing in FileControl.getFileData's JSON) the sensor stand-in sends that swing, and each
 * tab's texts are printed and drawn to target/tab1.png .. tab4.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
  @Test
  public void start() throws Exception {
    String swing = System.getProperty("swing");
    Sensor sensor = null;
    if (swing != null) {
      new SmartShotPreference(RuntimeEnvironment.getApplication()).putMacAddress("00:11:22:33:44:55");
      sensor = new Sensor("00:11:22:33:44:55");
    }
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    // This gives null when no activity declares MAIN/LAUNCHER, which the assertion below reports.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
    assertNotNull("no MAIN/LAUNCHER activity in AndroidManifest.xml", launch);
    Class<? extends Activity> cls =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() takes the activity through create, start and resume, and the looper idle then runs
    // what those steps posted.
    Activity a = Robolectric.buildActivity(cls, launch).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    View decor = a.getWindow().getDecorView();
    System.out.println("Started " + launch.getComponent().flattenToShortString() + " title=" + a.getTitle());
    dump(decor, "");
    png(decor, "target/start.png");
    System.out.println("Screen: target/start.png");
    // Without the swing property the run ends after the start screen.
    if (sensor == null) return;
    System.out.println("Sensor answered " + sensor.send(Sensor.frame(Sensor.swingFile(swing), 80)));
    TextView speed = (TextView) a.findViewById(R.id.head_speed);
    // An empty head-speed text means the hit has not been shown yet, so waiting for any text waits
    // for the whole frame to be handled.
    Sensor.idleUntil(() -> speed.getText().length() > 0);
    ActionBar bar = a.getActionBar();
    ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
    for (int i = 0; i < bar.getTabCount(); i++) {
      bar.selectTab(bar.getTabAt(i));
      // idle() keeps the main looper's clock: let the pager's scroll to the tab's page end
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      System.out.println("Tab " + (i + 1) + ": " + bar.getTabAt(i).getText());
      // Prints the pager's i-th child, taken as the page of tab i.
      dump(pager.getChildAt(i), "  ");
      png(decor, "target/tab" + (i + 1) + ".png");
    }
  }

  /**
   * The bitmap takes the decor's laid-out size, so the activity must be set up first, since a zero
   * width or height makes createBitmap throw. PNG is lossless, so the quality 100 has no effect.
   */
  private static void png(View decor, String file) throws Exception {
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bmp));
    try (OutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0) return;
    String id = "";
    // Ids with no resource entry make getResourceEntryName throw, and such a view is then printed
    // without an id.
    try { if (v.getId() > 0) id = " @" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) {}
    String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
    if (!id.isEmpty() || !text.isEmpty()) {
      System.out.println(indent + v.getClass().getSimpleName() + id + text);
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
  }
}
