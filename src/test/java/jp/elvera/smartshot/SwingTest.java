package jp.elvera.smartshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.util.List;
import jp.elvera.smartshot.database.SmartShotPreference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SwingTest {
  static final String MAC = "00:11:22:AA:BB:CC";
  ActivityController<MainActivity> controller;

  MainActivity start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return controller.get();
  }

  @After
  public void stop() {
    if (controller != null) controller.pause().stop().destroy();
  }

  static String hitSwing() throws Exception {
    return Sensor.swingFile("src/main/assets/default_compare");
  }

  @Test
  public void hitFrameIsAnsweredStoredShownAndSounded() throws Exception {
    new SmartShotPreference(RuntimeEnvironment.getApplication()).putMacAddress(MAC);
    Sensor sensor = new Sensor(MAC);
    MainActivity a = start();
    assertEquals("ACK", sensor.send(Sensor.frame(hitSwing(), 80)));
    TextView speed = (TextView) a.findViewById(R.id.head_speed);
    Sensor.idleUntil(() -> speed.getText().length() > 0);

    String[] date = ((TextView) a.findViewById(R.id.data_title)).getText().toString().split("[/ ]");
    String name = date[3].replace(':', '-');
    assertTrue(new File(MainActivity.mAppDataDir, date[0] + "/" + date[1] + "/" + date[2] + "/" + name).isFile());
    List<String> lines = StoredSwingTest.index(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
    assertEquals(1, lines.size());
    String[] field = lines.get(0).split(",");
    assertEquals(31, field.length);
    assertEquals(name, field[0]);
    assertEquals(String.format("%.1f", Float.parseFloat(field[7])), speed.getText().toString());
    assertEquals(field[8], ((TextView) a.findViewById(R.id.distance)).getText().toString());
    assertTrue(shadowOf(a.mSoundPool).wasResourcePlayed(R.raw.sound_center));
  }

  @Test
  public void unknownLineIsRefused() throws Exception {
    new SmartShotPreference(RuntimeEnvironment.getApplication()).putMacAddress(MAC);
    Sensor sensor = new Sensor(MAC);
    start();
    assertEquals("NAK", sensor.send("HELLO\r\n".getBytes("US-ASCII")));
  }

  @Test
  public void idDialogRefusesMismatchAndNonHexThenStoresColonForm() {
    MainActivity a = start();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    EditText id = (EditText) dialog.findViewById(R.id.id_editText);
    EditText again = (EditText) dialog.findViewById(R.id.id_again_editText);
    TextView err = (TextView) dialog.findViewById(R.id.err_textView);
    String[][] wrong = {{"001122AABBCC", "001122AABBCD"}, {"00112233445G", "00112233445G"}, {"0011", "0011"}};
    for (String[] entry : wrong) {
      id.setText(entry[0]);
      again.setText(entry[1]);
      dialog.findViewById(R.id.ok_Button).performClick();
      assertTrue(dialog.isShowing());
      assertEquals(a.getString(R.string.app_confirm_message), err.getText().toString());
    }
    id.setText("001122aabbcc");
    again.setText("001122AABBCC");
    dialog.findViewById(R.id.ok_Button).performClick();
    assertFalse(dialog.isShowing());
    assertEquals(MAC, new SmartShotPreference(a).getMacAddress());
    assertEquals(MAC, MainActivity.mMacAddress);
  }
}
