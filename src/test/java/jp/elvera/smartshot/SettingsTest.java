/*
 * Robolectric tests that go from MainActivity to PrefsActivity and back the way the app does. The
 * settings button's intent builds PrefsActivity, and the intent PrefsActivity then starts is
 * delivered to the same MainActivity, which reaches onNewIntent's settings branch. The tests cover
 * the language switch, hole numbering for half and full rounds on the out and in courses, the
 * sound choice falling back to the default, and the ID change that restarts the sensor thread.
 * Swings are stored through StoredSwingTest and read back from the day index.
 */
package jp.elvera.smartshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import jp.elvera.smartshot.database.SmartShotDB;
import jp.elvera.smartshot.database.SmartShotPreference;
import jp.elvera.smartshot.model.DataBaseModel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  ActivityController<MainActivity> main;

  /**
   * The address is saved before the activity is built so onCreate reads it, skips the ID dialog
   * and starts Bluetooth.
   */
  MainActivity start(String mac) {
    new SmartShotPreference(RuntimeEnvironment.getApplication()).putMacAddress(mac);
    main = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return main.get();
  }

  @After
  public void stop() {
    // Full teardown runs onDestroy, which quits the Bluetooth thread between tests; idling then
    // drains what is still posted.
    main.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Robolectric does not launch activities, so the started intent is taken and PrefsActivity is
   * built from it.
   */
  PrefsActivity openSettings() {
    main.get().findViewById(R.id.action_settings_button).performClick();
    Intent prefs = shadowOf(main.get()).getNextStartedActivity();
    return Robolectric.buildActivity(PrefsActivity.class, prefs).setup().get();
  }

  void backToMain(Activity prefs) {
    // The intent PrefsActivity starts on save goes to the existing MainActivity as a new intent,
    // which is then resumed.
    main.newIntent(shadowOf(prefs).getNextStartedActivity()).resume();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static String[] tabs(MainActivity a) {
    ActionBar bar = a.getActionBar();
    String[] titles = new String[bar.getTabCount()];
    for (int i = 0; i < titles.length; i++) titles[i] = bar.getTabAt(i).getText().toString();
    return titles;
  }

  @Test
  public void englishChosenAndSavedRetitlesTheTabs() {
    // Before any change the first tab carries the default language's title.
    assertEquals("打点", tabs(start(SwingTest.MAC))[0]);
    PrefsActivity prefs = openSettings();
    ((RadioGroup) prefs.findViewById(R.id.radiogroup)).check(R.id.radiobutton_english);
    prefs.findViewById(R.id.button_setting).performClick();
    backToMain(prefs);
    // Saving English sets LANGFLAG, so the recreated activity shows the English titles.
    assertArrayEquals(new String[] {"Hit point", "Face turn", "Head speed", "Axis"}, tabs(main.get()));
  }

  @Test
  public void halfRoundOutCourseStoresHoleOutsOneTwoThree() throws Exception {
    start(SwingTest.MAC);
    PrefsActivity prefs = openSettings();
    ((RadioGroup) prefs.findViewById(R.id.radiogroup1)).check(R.id.radiobutton_course);
    AlertDialog option = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    ((RadioGroup) option.findViewById(R.id.course_radiogroup)).check(R.id.radiobutton_round_half);
    ((EditText) option.findViewById(R.id.course_name_editText)).setText("Hill");
    option.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    backToMain(prefs);
    for (int hour = 9; hour <= 11; hour++) StoredSwingTest.store(2026, 3, 5, hour, 1);
    List<String> lines = StoredSwingTest.index(2026, 3, 5);
    // Each of the three lines has 3 in field 2, holes 1, 2 and 3 in field 21, and the course name
    // in field 26.
    for (int i = 0; i < 3; i++) {
      String[] f = lines.get(i).split(",");
      assertEquals("3", f[2]);
      assertEquals("" + (i + 1), f[21]);
      assertEquals("Hill", f[26]);
    }

    prefs = openSettings(); // back to training ends the round
    ((RadioGroup) prefs.findViewById(R.id.radiogroup1)).check(R.id.radiobutton_trainning);
    AlertDialog end = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    // A touch outside must not close the end-of-round question; only its buttons do.
    end.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    assertTrue(end.isShowing()); // only its buttons answer it
    end.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(PrefsActivity.mPlayStart);
  }

  /** Starts a round on the in course from the settings, of one round or half of one. */
  void startInCourse(int length) {
    PrefsActivity prefs = openSettings();
    ((RadioGroup) prefs.findViewById(R.id.radiogroup1)).check(R.id.radiobutton_course);
    AlertDialog option = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    ((RadioGroup) option.findViewById(R.id.course_radiogroup)).check(length);
    ((RadioGroup) option.findViewById(R.id.course_type_radiogroup)).check(R.id.radiobutton_round_incouse);
    option.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    backToMain(prefs);
  }

  @Test
  public void inCourseRoundsPlayTenToEighteenThenOneToNineOrEnd() throws Exception {
    start(SwingTest.MAC);
    startInCourse(R.id.radiobutton_round_one);
    // Eighteen swings keep the round going; the nineteenth ends it.
    for (int hour = 0; hour < 18; hour++) StoredSwingTest.store(2026, 3, 5, hour, 1);
    assertTrue(PrefsActivity.mPlayStart);
    StoredSwingTest.store(2026, 3, 5, 18, 1);
    assertFalse(PrefsActivity.mPlayStart);
    List<String> holes = new ArrayList<>();
    for (String line : StoredSwingTest.index(2026, 3, 5)) holes.add(line.split(",")[21]);
    // A full in-course round runs holes 10 to 18, then 1 to 9, and the swing after the round is
    // stored with hole 0.
    assertEquals(Arrays.asList("10", "11", "12", "13", "14", "15", "16", "17", "18",
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"), holes);

    startInCourse(R.id.radiobutton_round_half);
    StoredSwingTest.store(2026, 3, 6, 9, 1);
    assertTrue(PrefsActivity.mPlayStart);
    // A half round on the in course also starts at hole 10.
    assertEquals("10", StoredSwingTest.index(2026, 3, 6).get(0).split(",")[21]);
  }

  @Test
  public void soundChoiceCancelledOrNoLongerOnTheDeviceLeavesTheDefault() {
    Robolectric.setupContentProvider(SwingTest.Ringtones.class, "media"); // the default and "Bell"
    start(SwingTest.MAC);
    SmartShotDB db = new SmartShotDB(main.get());
    DataBaseModel settings = db.getDBdata();
    // Only two ringtones exist, so item 5 points past the list and the settings must show the
    // default sound's name.
    settings.SoundCenterSelectedItem = 5; // a ringtone since removed
    db.updateDBdata(settings);
    PrefsActivity prefs = openSettings();
    assertEquals(prefs.getString(R.string.sound_type_default),
        ((TextView) prefs.findViewById(R.id.text_view_sound_name_center)).getText().toString());
    prefs.findViewById(R.id.button_sound_center).performClick();
    AlertDialog sounds = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    // Picking item 1 and then cancelling must not keep the pick; saving stores 0, the default.
    shadowOf(sounds).clickOnItem(1);
    sounds.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    prefs.findViewById(R.id.button_setting).performClick();
    assertEquals(0, db.getDBdata().SoundCenterSelectedItem);
  }

  @Test
  public void idButtonAsksForANewIdAndTheThreadRestartsWithIt() throws Exception {
    start("00:00:00:00:00:01");
    PrefsActivity prefs = openSettings();
    // The ID button makes the return to MainActivity ask for a new ID under the change title.
    prefs.findViewById(R.id.id_button).performClick();
    backToMain(prefs);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals(main.get().getString(R.string.app_changeid_title), shadowOf(dialog).getTitle().toString());
    ((EditText) dialog.findViewById(R.id.id_editText)).setText("001122AABBCC");
    ((EditText) dialog.findViewById(R.id.id_again_editText)).setText("001122AABBCC");
    // The sensor is paired at the new address before OK, so the restarted thread connects to it; a
    // reply of NAK to a line that is not a swing shows the thread is reading from that socket.
    Sensor sensor = new Sensor(SwingTest.MAC);
    dialog.findViewById(R.id.ok_Button).performClick();
    assertEquals("NAK", sensor.send("HELLO\r\n".getBytes("US-ASCII")));
  }
}
