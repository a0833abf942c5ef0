/*
 * Shows three category pages (entertainment, food, music) in a swipeable pager, with a row of
 * three buttons that act as tabs. onCreate first builds the three CategoryItem lists from
 * string-array resources, then wires the views; that order matters because setupViewPager hands
 * those same lists to the fragments. The buttons jump the pager to fixed positions 0, 1 and 2, and
 * each pager scroll-state change recolours the icons to match the current page.
 * saveDataOnPreferences stores the three lists as JSON through AppPreferences.
 */
package com.velnemex.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnemex.app.fragments.CategoryFragment;
import com.velnemex.app.models.CategoryItem;
import com.velnemex.app.utils.AppConstant;
import com.velnemex.app.utils.AppPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends AppCompatActivity {

    private LinearLayout entertainmentButton, foodButton, musicButton;
    private ImageView entertainmentImage, foodImage, musicImage;
    private ViewPager viewPager;
    /**
     * Hold every item of one category, with each item created as unselected; these same list
     * objects are passed to the fragments and later serialized.
     */
    private ArrayList<CategoryItem> foodList;
    private ArrayList<CategoryItem> entertainmentList;
    private ArrayList<CategoryItem> musicList;
    private AppPreferences appPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        appPreferences = new AppPreferences(CategoryActivity.this);

        // Must run before init(): setupViewPager puts these lists into the fragment arguments, so
        // calling it later would pass null lists.
        genrateAllList();

        init();
    }

    private void init() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        entertainmentButton = (LinearLayout) findViewById(R.id.entertainmentButton);
        foodButton = (LinearLayout) findViewById(R.id.foodButton);
        musicButton = (LinearLayout) findViewById(R.id.musicButton);
        entertainmentImage = (ImageView) findViewById(R.id.entertainmentImage);
        foodImage = (ImageView) findViewById(R.id.foodImage);
        musicImage = (ImageView) findViewById(R.id.musicImage);

        // The adapter must exist before the listeners below can move the pager between pages.
        setupViewPager(viewPager);

        // Button positions 0, 1 and 2 match the order in which setupViewPager adds the fragments
        // and the order setTabBackground checks.
        entertainmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewPagerPosition(0);
            }
        });
        foodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewPagerPosition(1);
            }
        });
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewPagerPosition(2);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            // Icons are refreshed on scroll-state changes, not in onPageSelected. For example,
            // tapping the food button calls setCurrentItem(1); once the pager reports a state
            // change, getCurrentItem() returns 1 and the food icon is enabled.
            @Override
            public void onPageScrollStateChanged(int state) {
                setTabBackground();
            }
        });
    }

    /**
     * Delegates to the pager, which raises the page-change callbacks that update the icons.
     */
    public void setViewPagerPosition(int newPosition) {
        viewPager.setCurrentItem(newPosition);
    }

    /**
     * Gson turns each list into a JSON array of its CategoryItem fields; each category is then
     * saved through its own AppPreferences method.
     */
    public void saveDataOnPreferences() {
        String jsonFood = new Gson().toJson(foodList);
        String jsonEnter = new Gson().toJson(entertainmentList);
        String jsonMusic = new Gson().toJson(musicList);

        appPreferences.saveFoodData(jsonFood);
        appPreferences.saveMusicData(jsonMusic);
        appPreferences.saveEntertainmnetData(jsonEnter);
    }

    /**
     * Each category becomes one CategoryItem per string in its resource array, each starting with
     * false. An empty array gives an empty list.
     */
    private void genrateAllList() {

        foodList = new ArrayList<CategoryItem>();

        entertainmentList = new ArrayList<CategoryItem>();
        musicList = new ArrayList<CategoryItem>();

        String[] category_array = getResources().getStringArray(R.array.Entertainment);
        for (int i = 0; i < category_array.length; i++) {
            entertainmentList.add(new CategoryItem(category_array[i], false));
        }
        category_array = getResources().getStringArray(R.array.Food);
        for (int i = 0; i < category_array.length; i++) {
            foodList.add(new CategoryItem(category_array[i], false));
        }
        category_array = getResources().getStringArray(R.array.Music);
        for (int i = 0; i < category_array.length; i++) {
            musicList.add(new CategoryItem(category_array[i], false));
        }
    }

    /**
     * Each fragment receives its category type under "category" and its list under "data". The
     * order of the addFragment calls sets the page positions.
     */
    private void setupViewPager(ViewPager viewPager) {
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());

        CategoryFragment categoryFragmentEntertainment = new CategoryFragment();
        Bundle bundleEntertainment = new Bundle();
        bundleEntertainment.putInt("category", AppConstant.CATEGORY_TYPE_ENTERTAINMENT);
        bundleEntertainment.putSerializable("data", entertainmentList);
        categoryFragmentEntertainment.setArguments(bundleEntertainment);

        CategoryFragment categoryFragmentFood = new CategoryFragment();
        Bundle bundleFood = new Bundle();
        bundleFood.putInt("category", AppConstant.CATEGORY_TYPE_FOOD);
        bundleFood.putSerializable("data", foodList);
        categoryFragmentFood.setArguments(bundleFood);

        CategoryFragment categoryFragmentMusic = new CategoryFragment();
        Bundle bundleMusic = new Bundle();
        bundleMusic.putInt("category", AppConstant.CATEGORY_TYPE_MUSIC);
        bundleMusic.putSerializable("data", musicList);
        categoryFragmentMusic.setArguments(bundleMusic);

        adapter.addFragment(categoryFragmentEntertainment);
        adapter.addFragment(categoryFragmentFood);
        adapter.addFragment(categoryFragmentMusic);

        viewPager.setAdapter(adapter);

    }

    /**
     * Serves fragments in the order they were added; getCount and getItem both read the same
     * backing list.
     */
    public static class CategoryPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position comes from the pager and stays within 0..getCount()-1.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no title.
            return null;
        }
    }

    /**
     * First sets all three icons to their disabled images, then enables only the icon for the
     * current page, so exactly one is lit for positions 0 to 2.
     */
    public void setTabBackground() {
        int position = viewPager.getCurrentItem();
        entertainmentImage.setImageResource(R.mipmap.enterment_disable);
        foodImage.setImageResource(R.mipmap.food_disable);
        musicImage.setImageResource(R.mipmap.music_disable);
        // A position outside 0 to 2 leaves all three icons disabled.
        if (position == 0) {
            entertainmentImage.setImageResource(R.mipmap.enterment_enable);
        } else if (position == 1) {
            foodImage.setImageResource(R.mipmap.food_enable);
        } else if (position == 2) {
            musicImage.setImageResource(R.mipmap.music_enable);
        }
    }
}
