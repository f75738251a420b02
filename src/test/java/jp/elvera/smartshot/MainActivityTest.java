/*
 * Builds MainActivity through its whole start-up with no saved sensor ID and checks the result.
 * The action bar must show four tabs in the resource title order, and the pager must hold four
 * pages with the hit-point view inflated. The address must stay empty and mAppDir must be the
 * parent of the files directory.
 */
package jp.elvera.smartshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void startsWithFourTabsAndTheHitPointView() {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ActionBar bar = a.getActionBar();
    assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
    String[] titles = new String[bar.getTabCount()];
    for (int i = 0; i < titles.length; i++) titles[i] = bar.getTabAt(i).getText().toString();
    assertArrayEquals(new String[] {a.getString(R.string.title_section1), a.getString(R.string.title_section2),
        a.getString(R.string.title_section3), a.getString(R.string.title_section4)}, titles);
    ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
    assertEquals(4, pager.getAdapter().getCount());
    // Looked up through the pager, so the first tab's fragment view must be attached once the
    // looper idles.
    assertNotNull(pager.findViewById(R.id.head_imageView));
    // No address was stored, so onCreate keeps "" and shows the ID dialog rather than starting
    // Bluetooth.
    assertEquals("", MainActivity.mMacAddress);
    assertEquals(a.getFilesDir().getPath(), MainActivity.mAppDir + "/files");
  }
}
