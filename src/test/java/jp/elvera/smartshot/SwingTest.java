/*
 * Tests the live sensor path. The preference holds the sensor address, and a Sensor for that
 * address sends a frame built from the bundled default_compare asset. The tests check the Sensor's
 * reply, the stored swing file and its 31-field index line, and the shown values. They also check
 * which sound is played for the SmartShotDB settings, the English-unit head speed and the
 * sensor-ID dialog's checks. Settings and the address are written before start(), so they are in
 * place when MainActivity is created.
 */
package jp.elvera.smartshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import jp.elvera.smartshot.database.SmartShotDB;
import jp.elvera.smartshot.database.SmartShotPreference;
import jp.elvera.smartshot.model.DataBaseModel;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SwingTest {
  /**
   * The colon, upper-case form that the ID dialog must store.
   */
  static final String MAC = "00:11:22:AA:BB:CC";
  ActivityController<MainActivity> controller;

  MainActivity start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return controller.get();
  }

  @After
  public void stop() {
    // Null when a test failed before start().
    if (controller != null) controller.pause().stop().destroy();
  }

  static String hitSwing() throws Exception {
    return Sensor.swingFile("src/main/assets/default_compare");
  }

  /** Starts with the sensor ID stored and waits until the hit that the sensor sends is shown. */
  MainActivity startAndHit() throws Exception {
    new SmartShotPreference(RuntimeEnvironment.getApplication()).putMacAddress(MAC);
    Sensor sensor = new Sensor(MAC);
    MainActivity a = start();
    // A frame the app accepts is answered ACK.
    assertEquals("ACK", sensor.send(Sensor.frame(hitSwing(), 80)));
    TextView speed = (TextView) a.findViewById(R.id.head_speed);
    Sensor.idleUntil(() -> speed.getText().length() > 0);
    return a;
  }

  @Test
  public void hitFrameIsAnsweredStoredShownAndSounded() throws Exception {
    MainActivity a = startAndHit();
    TextView speed = (TextView) a.findViewById(R.id.head_speed);

    // The title, such as "2026/3/5 10:00:00", splits on "/" and space into year, month, day and
    // time. The time with ":" turned to "-" is the file name.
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
    // no location was ever given: no play point, landing or distance (the default install's sample has them)
    assertArrayEquals(new String[] {"0.0", "0.0", "0.0", "0.0", "0"},
        new String[] {field[10], field[11], field[13], field[14], field[20]});
    assertTrue(shadowOf(a.mSoundPool).wasResourcePlayed(R.raw.sound_center));
    // Fields 29 and 30 must parse to numbers, not NaN.
    assertFalse(Float.isNaN(Float.parseFloat(field[29])) || Float.isNaN(Float.parseFloat(field[30]))); // hand and club angles
  }

  /** Robolectric has no ringtones: the media provider's internal volume holds one, "Bell". */
  public static class Ringtones extends ContentProvider {
    public boolean onCreate() { return true; }
    public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
      MatrixCursor c = new MatrixCursor(columns);
      // Only the internal volume has a row, so external queries give an empty cursor. Every column
      // reads "Bell" except _id, which is 7.
      if (uri.getPathSegments().get(0).equals("internal")) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < row.length; i++) row[i] = columns[i].equals("_id") ? (Object) 7 : "Bell";
        c.addRow(row);
      }
      return c;
    }
    public String getType(Uri uri) { return null; }
    public Uri insert(Uri uri, ContentValues values) { return null; }
    public int delete(Uri uri, String where, String[] args) { return 0; }
    public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
  }

  @Test
  public void centerHitPlaysTheRingtoneChosenForIt() throws Exception {
    // Registered under the "media" authority, so ringtone queries reach Ringtones.
    Robolectric.setupContentProvider(Ringtones.class, "media");
    List<MediaPlayer> players = new ArrayList<>();
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    // Each data source reports a 60000 ms duration, so the player can prepare and start.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
        .setStreamVolume(AudioManager.STREAM_RING, 5, 0); // a ringtone is silent at volume 0
    SmartShotDB db = new SmartShotDB(RuntimeEnvironment.getApplication());
    DataBaseModel settings = db.getDBdata();
    settings.SoundCenterSelectedItem = 1; // ringtone 0: the first item after the bundled sound
    db.updateDBdata(settings);
    startAndHit();
    assertEquals(1, players.size());
    assertEquals(DataSource.toDataSource("content://media/internal/audio/media/7"), shadowOf(players.get(0)).getDataSource());
    assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
  }

  @Test
  public void hitWithItsRingtoneRemovedPlaysTheBundledSound() throws Exception {
    Robolectric.setupContentProvider(Ringtones.class, "media");
    SmartShotDB db = new SmartShotDB(RuntimeEnvironment.getApplication());
    DataBaseModel settings = db.getDBdata();
    settings.SoundCenterSelectedItem = 5; // past the one ringtone left
    db.updateDBdata(settings);
    assertTrue(shadowOf(startAndHit().mSoundPool).wasResourcePlayed(R.raw.sound_center));
  }

  @Test
  public void tryInEnglishShowsItsHeadSpeedInMiles() throws Exception {
    SmartShotDB db = new SmartShotDB(RuntimeEnvironment.getApplication());
    DataBaseModel settings = db.getDBdata();
    settings.LanguageID = PrefsActivity.LANGUAGE_ENGLISH;
    settings.PracticSwing = 1; // a try is stored too
    db.updateDBdata(settings);
    new SmartShotPreference(RuntimeEnvironment.getApplication()).putMacAddress(MAC);
    Sensor sensor = new Sensor(MAC);
    MainActivity a = start();
    // With hitFlag 0 the swing is a try. Its index field 2 must read "2".
    JSONObject swing = new JSONObject(hitSwing()).put("hitFlag", 0);
    assertEquals("ACK", sensor.send(Sensor.frame(swing.toString(), 80)));
    TextView speed = (TextView) a.findViewById(R.id.head_speed_textView);
    Sensor.idleUntil(() -> speed.getText().length() > 0);
    String[] date = ((TextView) a.findViewById(R.id.data_title)).getText().toString().split("[/ ]");
    String[] field = StoredSwingTest.index(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])).get(0).split(",");
    assertEquals("2", field[2]);
    // Shows miles per hour with no decimals. For example, field 7 = 40.0 gives (42.5 * 3.6) /
    // 1.609 = 95.09, shown as "95".
    assertEquals(String.format("%.0f", (Float.parseFloat(field[7]) + 2.5) * 3.6 / 1.609), speed.getText().toString());
  }

  @Test
  public void unknownLineIsRefused() throws Exception {
    new SmartShotPreference(RuntimeEnvironment.getApplication()).putMacAddress(MAC);
    Sensor sensor = new Sensor(MAC);
    start();
    // A line that is not a frame is answered NAK.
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
    // Each wrong entry must keep the dialog open with the confirm message. The three are a
    // mismatch, a non-hex "G" and too few digits.
    String[][] wrong = {{"001122AABBCC", "001122AABBCD"}, {"00112233445G", "00112233445G"}, {"0011", "0011"}};
    for (String[] entry : wrong) {
      id.setText(entry[0]);
      again.setText(entry[1]);
      dialog.findViewById(R.id.ok_Button).performClick();
      assertTrue(dialog.isShowing());
      assertEquals(a.getString(R.string.app_confirm_message), err.getText().toString());
    }
    // Case is ignored when the two entries are compared, and the ID is stored as the colon,
    // upper-case MAC.
    id.setText("001122aabbcc");
    again.setText("001122AABBCC");
    dialog.findViewById(R.id.ok_Button).performClick();
    assertFalse(dialog.isShowing());
    assertEquals(MAC, new SmartShotPreference(a).getMacAddress());
    assertEquals(MAC, MainActivity.mMacAddress);
  }
}
