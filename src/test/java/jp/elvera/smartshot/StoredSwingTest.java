/*
 * Tests swings already stored on disk. store() saves a swing at a chosen Tokyo clock time through
 * SmartShotValue, and index() reads that day's index file, one comma-separated line per swing. The
 * tests then drive the calendar, the day list, the rename, delete and save dialogs, the training
 * note, the all-data view, the comparison and the GPS map. Each test gets a fresh MainActivity
 * with the sensor-ID dialog dismissed and stops it afterwards. They check results through static
 * fields that MainActivity and DataCalendarActivity share.
 */
package jp.elvera.smartshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.GregorianCalendar;
import jp.elvera.smartshot.model.FileControl;
import jp.elvera.smartshot.model.SmartShotValue;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoredSwingTest {
  /**
   * Rebuilt before each test, so no test sees another test's activity.
   */
  ActivityController<MainActivity> main;

  @Before
  public void startMain() {
    main = startWithoutSensorId();
  }

  @After
  public void stop() {
    stop(main);
  }

  /**
   * MainActivity must show the ID dialog when no sensor ID is stored, because getLatestDialog()
   * gives null otherwise and dismiss() fails.
   */
  static ActivityController<MainActivity> startWithoutSensorId() {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    ShadowAlertDialog.getLatestDialog().dismiss(); // the sensor ID is not needed here
    return main;
  }

  static void stop(ActivityController<MainActivity> main) {
    main.pause().stop().destroy();
    // Idling lets a dismissal posted during destroy finish before the next test.
    shadowOf(Looper.getMainLooper()).idle(); // an open dialog's dismissal
  }

  /** Stores a swing as the sensor's frame would, at the given Tokyo time; x, y, z scaled. */
  static String store(int y, int m, int d, int hour, double scale) throws Exception {
    // Calendar months are zero-based, hence m - 1. For example, store(2026, 3, 5, 10, 1) sets
    // 2026-03-05 10:00:00 Tokyo time.
    GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tokyo"));
    c.set(y, m - 1, d, hour, 0, 0);
    // The clock is set before SmartShotValue is built, so the swing stored below is named after
    // this time.
    SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
    JSONObject swing = new JSONObject(SwingTest.hitSwing());
    JSONArray points = swing.getJSONArray("SmartShotPoint");
    // Every point's x, y and z are multiplied, then truncated toward zero by the int cast. For
    // example, 125 * 0.8 gives 100 and -7 * 0.8 gives -5.
    for (int i = 0; i < points.length(); i++)
      for (String axis : new String[] {"x", "y", "z"})
        points.getJSONObject(i).put(axis, (int) (points.getJSONObject(i).getInt(axis) * scale));
    // Building a SmartShotValue from a frame is what stores the swing and its index line. The
    // object itself is not kept.
    new SmartShotValue(Sensor.frame(swing.toString(), 80));
    Thread.sleep(20); // file times tell the order written
    // The swing's file name. The hour is zero-padded, so 9 gives "09-00-00".
    return String.format("%02d-00-00", hour);
  }

  static List<String> index(int y, int m, int d) throws Exception {
    // For example, mAppDataDir/2026/3-5.dat for March 5. Month and day are not padded, and field 0
    // of each line is the swing's file name.
    return Files.readAllLines(new File(MainActivity.mAppDataDir + "/" + y + "/" + m + "-" + d + ".dat").toPath());
  }

  SelectDataListActivity list(int y, int m, int d) {
    Intent i = new Intent().putExtra("YEAR", y).putExtra("MONTH", m).putExtra("DAY", d);
    return Robolectric.buildActivity(SelectDataListActivity.class, i).setup().get();
  }

  /** Hands what the list started to MainActivity, as FLAG_ACTIVITY_REORDER_TO_FRONT does. */
  MainActivity deliver(android.app.Activity from) {
    // getNextStartedActivity() takes the intent that the list started, and newIntent() hands it to
    // the running MainActivity. If the list started nothing, the intent is null.
    main.newIntent(shadowOf(from).getNextStartedActivity()).resume();
    shadowOf(Looper.getMainLooper()).idle();
    return main.get();
  }

  String text(MainActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Long press on a row, then a button of its dialog and Yes in the confirmation. */
  void longPress(SelectDataListActivity l, int row, int button, String newName) {
    ListView v = (ListView) l.findViewById(R.id.select_data_list_view);
    Bundle item = new Bundle();
    item.putInt(SelectDataListActivity.FIELD_SELECTED_ITEM, row);
    // Row is passed as both position and id with no row view. The listener must return true, which
    // marks the press as handled.
    assertTrue(v.getOnItemLongClickListener().onItemLongClick(v, null, row, row));
    // What Activity.showDialog runs; Robolectric's shadow calls only onCreateDialog(int).
    Dialog setting = l.onCreateDialog(SelectDataListActivity.DATA_SETTING_DIALOG, item);
    setting.show();
    // With null, the name field keeps whatever the dialog put there.
    if (newName != null) ((EditText) setting.findViewById(R.id.file_name_text)).setText(newName);
    setting.findViewById(button).performClick();
    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void calendarMarksExactlyTheDaysWithSwingsAndOpensTheDayList() throws Exception {
    store(2026, 3, 5, 10, 1);
    store(2026, 3, 20, 11, 1);
    // These statics set the month the calendar opens on, so March 2026 is shown.
    DataCalendarActivity.selectedYear = 2026; // the month the calendar last showed
    DataCalendarActivity.selectedMonth = 3;
    // Menu.FIRST is the menu item that starts the calendar.
    shadowOf(main.get()).clickMenuItem(android.view.Menu.FIRST);
    Intent calendar = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(DataCalendarActivity.class.getName(), calendar.getComponent().getClassName());
    DataCalendarActivity cal = Robolectric.buildActivity(DataCalendarActivity.class, calendar).setup().get();
    int onData = cal.getResources().getColor(R.color.calendar_on_data);
    List<String> marked = new ArrayList<>();
    View day5 = null;
    // 42 boxes form a six-week grid, and boxes outside the month are hidden. Marked days have the
    // calendar_on_data color, and the cast expects a plain color background.
    for (int p = 1; p <= 42; p++) {
      TextView box = (TextView) cal.findViewById(cal.getResources().getIdentifier("calendar_daybox_" + p, "id", cal.getPackageName()));
      if (box.getVisibility() == View.VISIBLE && ((ColorDrawable) box.getBackground()).getColor() == onData) marked.add(box.getText().toString());
      if (box.getVisibility() == View.VISIBLE && box.getText().toString().equals("5")) day5 = box;
    }
    assertEquals(Arrays.asList("5", "20"), marked);
    cal.findViewById(R.id.calendar_btn_next).performClick();
    // Next shows April. The label is the month number followed by the month string.
    assertEquals("4" + cal.getString(R.string.calendar_txt_month), ((TextView) cal.findViewById(R.id.calendar_lbl_month)).getText().toString());
    cal.findViewById(R.id.calendar_btn_prev).performClick();
    // Prev returns to March, so the box kept for day 5 shows the 5th again before it is clicked.
    day5.performClick();
    Intent dayList = shadowOf(cal).getNextStartedActivity();
    assertEquals(5, dayList.getIntExtra("DAY", 0));
  }

  @Test
  public void tappingARowShowsThatSwingWithItsOwnIndexLine() throws Exception {
    store(2026, 3, 5, 9, 1);
    String newest = store(2026, 3, 5, 10, 0.8);
    float xPeak = MainActivity.mXPeakValue; // the newest swing's, below the comparison's
    SelectDataListActivity l = list(2026, 3, 5);
    ListView v = (ListView) l.findViewById(R.id.select_data_list_view);
    // The list shows the newest swing first, while the index keeps the written order. Row 0 is the
    // 10:00 swing, the second index line.
    shadowOf(v).performItemClick(0);
    MainActivity a = deliver(l);
    // An unchanged peak shows that the clicked swing, not another one, was loaded.
    assertEquals(xPeak, MainActivity.mXPeakValue, 0f);
    assertEquals("2026/3/5 10:00:00", text(a, R.id.data_title));
    String[] line = MainActivity.mListSelectedItem.split(",");
    assertEquals(newest, line[0]);
    // Field 7 is the head speed, shown with one decimal. For example, 41.27 shows as 41.3.
    assertEquals(String.format("%.1f", Float.parseFloat(line[7])), text(a, R.id.head_speed));
  }

  @Test
  public void renameAndDeleteChangeTheFolderAndTheIndexAlike() throws Exception {
    store(2026, 3, 5, 9, 1);
    String newest = store(2026, 3, 5, 10, 0.8);
    // The day folder holds one file per swing, named by its time.
    File day = new File(MainActivity.mAppDataDir + "/2026/3/5");
    SelectDataListActivity l = list(2026, 3, 5);
    longPress(l, 0, R.id.change_button, "best");
    assertTrue(new File(day, "best").isFile());
    assertFalse(new File(day, newest).exists());
    // The renamed line keeps its place as the second index line.
    assertEquals("best", index(2026, 3, 5).get(1).split(",")[0]);
    // Row 0 is now "best", so this deletes the renamed swing and its index line.
    longPress(l, 0, R.id.delete_button, null);
    assertEquals(Arrays.asList("09-00-00"), Arrays.asList(day.list()));
    assertEquals(1, index(2026, 3, 5).size());
    assertEquals("09-00-00", index(2026, 3, 5).get(0).split(",")[0]);
  }

  @Test
  public void missingFoldersAndIndexesAndEmptiedMonthsAreSkipped() throws Exception {
    store(2026, 3, 5, 9, 1);
    FileControl fc = new FileControl();
    // A month with no folder gives an empty list, not an error.
    assertEquals(new ArrayList<String>(), fc.getDirFileList(2026, 4, 0));
    // An April folder with no days must be passed over when looking for the newest data.
    assertTrue(new File(MainActivity.mAppDataDir + "/2026/4").mkdirs()); // its days all deleted
    Calendar newest = fc.getNewDataCalendar();
    assertEquals(Arrays.asList(2026, Calendar.MARCH, 5),
        Arrays.asList(newest.get(Calendar.YEAR), newest.get(Calendar.MONTH), newest.get(Calendar.DAY_OF_MONTH)));
    // The index file is removed first. deleteFile must still remove the swing, and the day folder
    // with it, since it was the last swing.
    assertTrue(new File(MainActivity.mAppDataDir + "/2026/3-5.dat").delete());
    fc.deleteFile(2026, 3, 5, "09-00-00");
    assertFalse(new File(MainActivity.mAppDataDir + "/2026/3/5").exists());
  }

  @Test
  public void trainingNoteIsSavedIntoItsRowsIndexLine() throws Exception {
    store(2026, 3, 5, 9, 1);
    store(2026, 3, 5, 10, 0.8);
    SelectDataListActivity l = list(2026, 3, 5);
    Bundle item = new Bundle();
    item.putInt(SelectDataListActivity.FIELD_SELECTED_ITEM, 0); // what the note button of row 1 sends
    AlertDialog note = (AlertDialog) l.onCreateDialog(SelectDataListActivity.TRAINING_NOTE_DIALOG, item);
    note.show();
    ((android.widget.Spinner) note.findViewById(R.id.weather_spinner)).setSelection(2);
    ((EditText) note.findViewById(R.id.temperature_editText)).setText("18");
    ((EditText) note.findViewById(R.id.comment_editText)).setText("low, left");
    note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    String[] f = index(2026, 3, 5).get(0).split(",");
    assertEquals(31, f.length);
    assertEquals(Arrays.asList("09-00-00", "2", "18", "low" + SelectDataListActivity.COMMA_CODE + " left"),
        Arrays.asList(f[0], f[16], f[17], f[25]));
  }

  @Test
  public void allDataShowsTheDaysAverageHeadSpeed() throws Exception {
    store(2026, 3, 5, 9, 1);
    store(2026, 3, 5, 10, 0.8);
    float sum = 0;
    // Sums field 7, the head speed, over both index lines. Dividing by 2 gives the day's average,
    // shown with one decimal.
    for (String line : index(2026, 3, 5)) sum += Float.parseFloat(line.split(",")[7]);
    SelectDataListActivity l = list(2026, 3, 5);
    l.findViewById(R.id.select_all_button).performClick();
    MainActivity a = deliver(l);
    assertTrue(MainActivity.showAllDataFlag);
    assertEquals(String.format("%.1f", sum / 2), text(a, R.id.head_speed));
    assertEquals("2026/3/5  " + a.getString(R.string.label_show_all), text(a, R.id.data_title));
  }

  @Test
  public void savedComparisonIsTheOneLoadedAndTheDefaultCameFirst() throws Exception {
    // Before any swing is saved, the loaded comparison is the default, and its line leads the
    // 2015/10/1 index.
    assertEquals(MainActivity.mCompDefault, MainActivity.mCompFileName);
    assertTrue(index(2015, 10, 1).get(0).startsWith(MainActivity.mCompDefault + ","));
    store(2026, 3, 5, 9, 1);
    store(2026, 3, 5, 10, 0.8);
    SelectDataListActivity l = list(2026, 3, 5);
    // Row 1 is the 09:00 swing, since rows are newest first. Saving it makes it the comparison
    // named SmartShot-2026_3_5_09-00-00.
    longPress(l, 1, R.id.save_button, null);
    // Loading any row loads the saved comparison along with it.
    shadowOf((ListView) l.findViewById(R.id.select_data_list_view)).performItemClick(0);
    deliver(l);
    assertEquals("SmartShot-2026_3_5_09-00-00", MainActivity.mCompFileName);
    float[] x = new float[200], y = new float[200], z = new float[200], t = new float[200];
    // Recomputes the comparison's x acceleration from the stored 09:00 file into 200 samples.
    // MainActivity.cx must equal it exactly.
    SmartShotValue.getSwingAcc(new FileControl().getSmartShotValue(2026, 3, 5, "09-00-00").getValues(), x, y, z, t, true, 1);
    assertArrayEquals(x, MainActivity.cx, 0f);
  }

  @Test
  public void holeOutMapMarksEveryHoleAndTheYardsOfItsLanding() throws Exception {
    store(2026, 3, 5, 9, 1);
    List<String> lines = index(2026, 3, 5);
    String[] f = lines.get(0).split(",");
    List<String> holes = new ArrayList<>();
    for (int hole = 1; hole <= 2; hole++) {
      // Renames each line by its hole. substring(0, 3) keeps "09-", which gives "09-01-00" and
      // "09-02-00".
      f[0] = f[0].substring(0, 3) + "0" + hole + "-00";
      f[2] = "3";
      f[10] = "135.1215"; f[11] = "34.8414"; // play point
      f[13] = hole == 2 ? "135.1251" : "0"; f[14] = hole == 2 ? "34.8397" : "0"; // landing; hole 1 out of bounds
      f[21] = "" + hole;
      holes.add(String.join(",", f));
    }
    // Replaces the day's index with the two hole lines.
    Files.write(new File(MainActivity.mAppDataDir + "/2026/3-5.dat").toPath(), holes);
    Intent intent = new Intent().putExtra("ITME_DATE", "2026/3/5").putExtra("ITME_POSITION", 0)
        .putStringArrayListExtra("HIT_STRING", new ArrayList<>(holes));
    GpsActivity gps = Robolectric.buildActivity(GpsActivity.class, intent).setup().get();
    GoogleMap map = ((SupportMapFragment) gps.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    List<Marker> markers = map.markers;
    Method calYard = GpsActivity.class.getDeclaredMethod("calYard", LatLng.class, LatLng.class);
    calYard.setAccessible(true);
    // LatLng takes latitude first, so these are the play point and hole 2's landing.
    int yards = (int) calYard.invoke(gps, new LatLng(34.8414, 135.1215), new LatLng(34.8397, 135.1251));
    List<String> titles = new ArrayList<>();
    for (Marker m : markers) titles.add(m.title);
    // Hole 1 lands at 0, so only hole 2 gets a yard marker, and it is added right after hole 2's
    // own marker.
    assertEquals(Arrays.asList("hole2", yards + " Yard", "hole1"), titles);
    assertTrue(yards > 0);
    Marker hole2 = markers.get(0), hole1 = markers.get(2);
    map.markerClickListener.onMarkerClick(hole1); // out of bounds: a message, and the next click draws
    assertEquals(gps.getString(R.string.GPS_Message), ShadowToast.getTextOfLatestToast());
    map.markerClickListener.onMarkerClick(hole2); // its landing line again, then gone
    assertEquals(2, map.polylines.size());
    map.markerClickListener.onMarkerClick(hole2);
    assertEquals(1, map.polylines.size());
    assertEquals(3, markers.size());
  }

  @Test
  public void mapWithoutPlayServicesShowsTheErrorAndPausesAndResumes() {
    // Static and shared by tests, so it is restored in finally even when the assertion fails.
    GooglePlayServicesUtil.status = 1; // services missing
    try {
      // Pausing and resuming after setup runs the activity's handling of missing services on both
      // paths.
      Robolectric.buildActivity(GpsActivity.class, new Intent()).setup().pause().resume();
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
    } finally {
      GooglePlayServicesUtil.status = ConnectionResult.SUCCESS;
    }
  }
}
