/*
 * Robolectric tests of the graph dialogs opened by a double tap on a swing tab. Each test starts
 * MainActivity without a sensor ID and writes stored swings through StoredSwingTest. It then sends
 * the intent onNewIntent reads, either for one swing (ACTIVITY 2) or for a day's averages
 * (ACTIVITY 3). Finally it double-taps a view and inspects the AppDialog fragment found by its
 * tag. The main looper is idled after each intent and gesture so posted work has run before the
 * assertions.
 */
package jp.elvera.smartshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import jp.elvera.smartshot.model.AppDialog;
import jp.elvera.smartshot.view.chartView;
import org.afree.chart.plot.PiePlot;
import org.afree.chart.plot.XYPlot;
import org.afree.data.xy.XYSeriesCollection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GraphDialogTest {
  ActivityController<MainActivity> main;

  @Before
  public void startMain() {
    main = StoredSwingTest.startWithoutSensorId();
  }

  @After
  public void stop() {
    StoredSwingTest.stop(main);
  }

  /**
   * Four events 50 ms apart at (100, 100), down-up-down-up, so the second tap falls well inside
   * the double-tap window; idling then runs the gesture callbacks and the dialog's show.
   */
  static void doubleTap(View v) {
    long t = SystemClock.uptimeMillis();
    int[][] taps = {{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {100, MotionEvent.ACTION_DOWN}, {150, MotionEvent.ACTION_UP}};
    for (int[] tap : taps) v.dispatchTouchEvent(MotionEvent.obtain(t, t + tap[0], tap[1], 100, 100, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Pending transactions run first so a dialog fragment just committed can be found by its tag.
   */
  AppDialog dialog(String tag) {
    main.get().getSupportFragmentManager().executePendingTransactions();
    return (AppDialog) main.get().getSupportFragmentManager().findFragmentByTag(tag);
  }

  /**
   * Sends the extras onNewIntent reads, with the same day as the stored swings, and idles so the
   * tabs redraw.
   */
  void show(int activity, String data) {
    main.newIntent(new Intent().putExtra("ACTIVITY", activity).putExtra("YEAR", 2026).putExtra("MONTH", 3)
        .putExtra("DAY", 5).putExtra("DATA", data));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void graphTabDialogCyclesAxesAndAddsTheComparison() throws Exception {
    StoredSwingTest.store(2026, 3, 5, 9, 0.8);
    show(2, "09-00-00");
    // The view that takes the double tap is the parent of the tab's title.
    View graphTab = (View) main.get().findViewById(R.id.data_graph_title).getParent();
    doubleTap(graphTab);
    Dialog d = dialog("graph_a").getDialog();
    assertTrue(d.isShowing());
    XYPlot plot = (XYPlot) ((chartView) d.findViewById(R.id.graph_a)).getChart().getPlot();
    XYSeriesCollection data = plot.dataset;
    // With all axes shown the chart holds the x, y and z series.
    assertEquals(3, data.getSeriesCount());
    assertEquals(4, plot.domainMarkers.size()); // the hit line and the x, y, z peaks
    String y = ((TextView) d.findViewById(R.id.label_peak_y_textView)).getText().toString();
    assertTrue(y, y.startsWith(main.get().getString(R.string.label_peak_y) + " ")); // this swing's Y peak is before the hit

    d.findViewById(R.id.done_button).performClick(); // axis: X alone
    // One series and two markers remain: the hit line and the X peak.
    assertEquals(1, data.getSeriesCount());
    assertEquals(2, plot.domainMarkers.size());
    d.findViewById(R.id.comp_button).performClick(); // comparison on
    assertEquals(5, data.getSeriesCount());
    // Series 3 must match the loaded comparison in MainActivity.cx at all 200 samples, to within
    // 1e-6.
    for (int i = 0; i < 200; i++) assertEquals(MainActivity.cx[i], data.getSeries(3).items.get(i)[1], 1e-6);

    // Cancelling must clear mIsDBClickEvent and let a second double tap open the dialog again.
    d.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(MainActivity.mIsDBClickEvent);
    doubleTap(graphTab);
    assertTrue(dialog("graph_a").getDialog().isShowing());
  }

  @Test
  public void allDataPieGivesTheShareOfEachHitType() throws Exception {
    StoredSwingTest.store(2026, 3, 5, 9, 1);
    // The day file is one stored index line copied five times, with fields 1, 5 and 6 changed in
    // each copy.
    String[] f = StoredSwingTest.index(2026, 3, 5).get(0).split(",");
    List<String> day = new ArrayList<>();
    String[][] points = {{"false", "0", "2"}, {"false", "1", "3"}, {"false", "20", "2"}, {"false", "30", "0"}, {"true", "0", "2"}};
    for (String[] p : points) {
      f[1] = p[0];
      f[5] = p[1];
      f[6] = p[2];
      day.add(String.join(",", f));
    }
    Files.write(new File(MainActivity.mAppDataDir + "/2026/3-5.dat").toPath(), day);
    MainActivity.mShowAllType = 1;
    show(3, "3-5.dat");
    doubleTap(main.get().findViewById(R.id.shot_RelativeLayout));
    Dialog d = dialog("graph_main").getDialog();
    PiePlot pie = (PiePlot) ((chartView) d.findViewById(R.id.graph_main)).getChart().getPlot();
    Map<Object, Double> expected = new HashMap<>();
    // Counts of 2, 1, 1 and 1 among the five records give 40% and 20% in the labels, while the
    // slice values stay raw counts.
    expected.put("A: 40%", 2.0);
    expected.put("B: 20%", 1.0);
    expected.put("C: 20%", 1.0);
    expected.put("D: 20%", 1.0);
    assertEquals(expected, new HashMap<Object, Double>(pie.dataset.getValues()));
  }

  @Test
  public void allDataPieOfOnlyTriesHasNoShares() throws Exception {
    StoredSwingTest.store(2026, 3, 5, 9, 1);
    String[] f = StoredSwingTest.index(2026, 3, 5).get(0).split(",");
    f[2] = "2"; // a try: no hit type
    Files.write(new File(MainActivity.mAppDataDir + "/2026/3-5.dat").toPath(), Arrays.asList(String.join(",", f)));
    MainActivity.mShowAllType = 1;
    show(3, "3-5.dat");
    doubleTap(main.get().findViewById(R.id.shot_RelativeLayout));
    PiePlot pie = (PiePlot) ((chartView) dialog("graph_main").getDialog().findViewById(R.id.graph_main)).getChart().getPlot();
    // With only a try every count is zero, yet all four labels still appear, each at 0%.
    assertEquals(new HashSet<Object>(Arrays.asList("A: 0%", "B: 0%", "C: 0%", "D: 0%")), pie.dataset.getValues().keySet());
  }
}
