/*
 * Exercises CategoryActivity's three-page pager. Tests tap rows in a page's RecyclerView and
 * advance with each page's next link. They then check the Gson JSON of name and selected pairs
 * stored in AppPreferences. Tapping next on the last page stores the choices and starts
 * SetupActivity.
 */
package com.velnemex.app;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velnemex.app.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity already taken
     * through setup.
     */
    private final CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
    private final ViewPager viewPager = activity.findViewById(R.id.viewpager);

    private View page(int position) {
        return ((CategoryActivity.CategoryPagerAdapter) viewPager.getAdapter()).getItem(position).getView();
    }

    private void tapItem(int position, int item) {
        RecyclerView list = page(position).findViewById(R.id.categoryRecyclerView);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the item indices
        // used must be on screen.
        list.findViewHolderForAdapterPosition(item).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void tapNext(int position) {
        page(position).findViewById(R.id.nextTextView).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private int icon(int id) {
        // getCreatedFromResId returns the resource id the drawable was loaded from, so icons are
        // compared by id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void finishStoresTheChoicesAndOpensSetup() {
        tapItem(0, 0);
        tapItem(0, 2);
        tapNext(0);
        // Next on page 0 moves the pager to page 1.
        assertEquals(1, viewPager.getCurrentItem());
        tapNext(1);
        assertEquals(2, viewPager.getCurrentItem());
        tapItem(2, 3);
        tapNext(2);

        AppPreferences preferences = new AppPreferences(activity);
        // Every item is stored in list order with its flag, not only the selected ones; items 0
        // and 2, Movies and Bowling, are true.
        assertEquals("[{\"name\":\"Movies\",\"selected\":true},{\"name\":\"Soccer\",\"selected\":false},"
                + "{\"name\":\"Bowling\",\"selected\":true},{\"name\":\"Shopping\",\"selected\":false},"
                + "{\"name\":\"Amusement Parks\",\"selected\":false},{\"name\":\"Museums\",\"selected\":false},"
                + "{\"name\":\"Theaters\",\"selected\":false},{\"name\":\"Zoos\",\"selected\":false}]",
                preferences.getEntertainmnetList());
        // No food row was tapped, so no item is stored as true.
        assertEquals(false, preferences.getAppFoodList().contains("true"));
        assertEquals(true, preferences.getAppMusicList().contains("{\"name\":\"Jazz\",\"selected\":true}"));
        // Splitting on "true" and subtracting one counts matches; one selected item gives two
        // pieces, and the JSON ends in "}]", so no trailing empty piece is dropped.
        assertEquals(1, preferences.getAppMusicList().split("true").length - 1);
        assertEquals(SetupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondTapUnselects() {
        tapItem(0, 1);
        // The second tap flips the flag back to false.
        tapItem(0, 1);
        tapNext(0);
        tapNext(1);
        tapNext(2);
        assertEquals(false, new AppPreferences(activity).getEntertainmnetList().contains("true"));
    }

    @Test
    public void tabIconsFollowThePage() {
        // The food tab jumps to page 1, and only that tab shows its enable icon.
        activity.findViewById(R.id.foodButton).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals(R.mipmap.food_enable, icon(R.id.foodImage));
        assertEquals(R.mipmap.enterment_disable, icon(R.id.entertainmentImage));
        assertEquals(R.mipmap.music_disable, icon(R.id.musicImage));
    }
}
