/*
 * Robolectric tests for ScreenActivity, the full-screen colour light, driven by synthetic touch
 * events and manual advances of the main looper's clock. Most tests seed the saved colour index in
 * shared preferences before building the activity. They then check the main layout's colour,
 * window brightness and toasts, the colour grid shown on long press, return and back handling, and
 * the first-launch tip. Timed behaviour such as the 500 ms swipe throttle, the 8 s tip and delayed
 * finishing is reached only through idle(), so each assert depends on the order of swipes and
 * idles before it.
 */
package cn.fenvaro.tool.flashlight4;

import static cn.fenvaro.tool.flashlight4.Host.colorOf;
import static cn.fenvaro.tool.flashlight4.Host.resOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.fenvaro.tool.flashlight4.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    /**
     * Background drawables expected for the fifteen grid cells, in adapter position order; the
     * grid test compares cell i with entry i.
     */
    private static final int[] SWATCHES = {R.drawable.sharp, R.drawable.sharp1, R.drawable.sharp2,
            R.drawable.sharp3, R.drawable.sharp4, R.drawable.sharp5, R.drawable.sharp6,
            R.drawable.sharp7, R.drawable.sharp8, R.drawable.sharp9, R.drawable.sharp10,
            R.drawable.sharp11, R.drawable.sharp12, R.drawable.sharp13, R.drawable.sharp14};

    /**
     * The index is written before the activity is built so that its creation reads it, and
     * commit() writes synchronously so the value is in place first; setup() runs the lifecycle
     * through to resume.
     */
    private static ScreenActivity start(int colourIndex) {
        Host.prefs().edit().putInt(Constants.SCREEN_COLOR_INDEX_KEY, colourIndex).commit();
        return Robolectric.buildActivity(ScreenActivity.class).setup().get();
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due, so delayed posts
     * can be reached without real waiting.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * One gesture as down, move and up, 10 ms apart and sharing down time t; only the start and
     * end points set the direction, so x0 < x1 is a rightward swipe.
     */
    private static void swipe(ScreenActivity screen, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * The hold is run on the looper between down and up, so anything posted on the down with a
     * delay under 1000 ms fires before the release at the same point.
     */
    private static void longPress(ScreenActivity screen) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        idle(1000);
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 200, 300, 0));
    }

    /**
     * Compares against the colour string at that index in Constants.colors, parsed with
     * Color.parseColor.
     */
    private static void assertColour(ScreenActivity screen, int index) {
        assertEquals(Color.parseColor(Constants.colors[index]), colorOf(screen.activityScreenMainLayout));
    }

    /**
     * Trace from 13: a right swipe gives 14, an immediate second swipe is ignored, and after 500
     * ms a right swipe wraps 14 to 0; left swipes then step 0 to 14 and 14 to 13, each after
     * another 500 ms.
     */
    @Test
    public void savedColourFillsScreenAndSidewaysSwipesStepOncePer500MsWrapping() {
        ScreenActivity screen = start(13);
        assertColour(screen, 13);
        swipe(screen, 50, 200, 250, 200);
        assertColour(screen, 14);
        swipe(screen, 50, 200, 250, 200);
        assertColour(screen, 14);
        idle(500);
        swipe(screen, 50, 200, 250, 200);
        assertColour(screen, 0);
        idle(500);
        swipe(screen, 250, 200, 50, 200);
        assertColour(screen, 14);
        idle(500);
        swipe(screen, 250, 200, 50, 200);
        assertColour(screen, 13);
    }

    @Test
    public void verticalSwipeSetsWindowBrightnessWithinRangeAndToastsIt() {
        ScreenActivity screen = start(0);
        // Display height in pixels is the scale: dragging the full height moves brightness by 1.0.
        int height = screen.getWindowManager().getDefaultDisplay().getHeight();
        // The window follows the system (negative brightness), so the swipe starts from 0.5.
        swipe(screen, 200, 350, 200, 200);
        // An upward drag of 150 px raises brightness; on a 600 px display this is 0.5 + 0.25 =
        // 0.75, and the toast reads Brightness:75%, with the percentage cut down by the int cast.
        float expected = 0.5f + 150f / height;
        assertEquals(expected, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("Brightness:" + (int) (expected * 100) + "%", ShadowToast.getTextOfLatestToast());

        // A 390 px downward drag is expected to stop at the floor of 0.01, not at zero, and the
        // toast shows 1%.
        swipe(screen, 200, 10, 200, 400);
        assertEquals(0.01f, screen.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("Brightness:1%", ShadowToast.getTextOfLatestToast());
        // Each swipe starts from the brightness the last one left.
        swipe(screen, 200, 400, 200, 10);
        assertEquals(0.01f + 390f / height, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        // This second upward drag would pass 1.0 and is expected to be held at exactly 1, shown as
        // 100%.
        swipe(screen, 200, 400, 200, 10);
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("Brightness:100%", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressShowsFifteenSwatchesMarkingTheCurrentAndATapPicksOne() {
        // Starting at 2 and swiping right makes the current index 3, set by a swipe rather than
        // read from preferences.
        ScreenActivity screen = start(2);
        swipe(screen, 50, 200, 250, 200);
        longPress(screen);
        assertEquals(View.VISIBLE, screen.activityScreenGridview.getVisibility());
        assertEquals(15, screen.activityScreenGridview.getAdapter().getCount());
        for (int i = 0; i < 15; i++) {
            ImageView swatch = (ImageView) screen.activityScreenGridview.getAdapter()
                    .getView(i, null, screen.activityScreenGridview)
                    .findViewById(R.id.screen_gridview_item_img);
            assertEquals(SWATCHES[i], resOf(swatch.getBackground()));
            // An unmarked swatch shows no picture: none, or one without a bitmap.
            BitmapDrawable mark = (BitmapDrawable) swatch.getDrawable();
            boolean marked = mark != null && mark.getBitmap() != null;
            // Only the cell at the current index, 3, may carry the selected mark; a mark on any
            // other cell fails the check.
            assertEquals(i == 3, marked && resOf(mark) == R.drawable.subpage4_screen_light_selected);
        }
        View swatch = screen.activityScreenGridview.getAdapter().getView(7, null, screen.activityScreenGridview);
        // Clicking cell 7 must apply that colour and close the grid.
        screen.activityScreenGridview.performItemClick(swatch, 7, 7);
        assertColour(screen, 7);
        assertEquals(View.GONE, screen.activityScreenGridview.getVisibility());
    }

    @Test
    public void returnClosesTheGridFirstThenLeavesAndBackLeavesAtOnce() {
        ScreenActivity screen = start(0);
        // With the grid open, return acts in two stages: the first click only closes the grid, the
        // second leaves.
        longPress(screen);
        screen.activityScreenReturnImg.performClick();
        idle(500);
        assertEquals(View.GONE, screen.activityScreenGridview.getVisibility());
        assertFalse(screen.isFinishing());
        screen.activityScreenReturnImg.performClick();
        // The second click swaps the button's picture, and finishing is seen only after 50 ms of
        // looper time.
        assertEquals(R.drawable.home_button_icon04, resOf(screen.activityScreenReturnImg.getDrawable()));
        idle(50);
        assertTrue(screen.isFinishing());

        ScreenActivity again = start(0);
        longPress(again);
        // Back does not stop at the open grid; it finishes the activity.
        again.onBackPressed();
        idle(50);
        assertTrue(again.isFinishing());
    }

    @Test
    public void tipHidesAfter8sOnFirstLaunchAndIndexIsSavedOnDestroy() {
        // No index is written here, so the screen starts at colour 0 and this counts as a first
        // launch.
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.activityScreenTipLayout.getVisibility());
        // The tip must still show at 7900 ms and be gone by 8000 ms.
        idle(7900);
        assertEquals(View.VISIBLE, screen.activityScreenTipLayout.getVisibility());
        idle(100);
        assertEquals(View.GONE, screen.activityScreenTipLayout.getVisibility());
        // From index 0 a left swipe wraps to 14.
        swipe(screen, 250, 200, 50, 200);
        // Driving the lifecycle to destroy is what stores the index and clears the first-launch
        // flag.
        controller.pause().stop().destroy();
        assertEquals(14, Host.prefs().getInt(Constants.SCREEN_COLOR_INDEX_KEY, -1));
        assertFalse(Host.prefs().getBoolean(Constants.SCREEN_ACTIVITY_FIRST_LANUCH_KEY, true));

        // A second launch reads both back: colour 14 and no tip.
        ScreenActivity again = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        assertColour(again, 14);
        assertEquals(View.GONE, again.activityScreenTipLayout.getVisibility());
    }
}
