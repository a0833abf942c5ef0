/*
 * Shows one step of a category preference flow. It reads a category type and a list of items from
 * its arguments, sets the heading and the action button's text for that type, and lays the items
 * out in a grid. The action button drives the host CategoryActivity: the entertainment and food
 * types move its pager on to the next page, and the music type has it save the selections and then
 * opens SetupActivity. The host must be a CategoryActivity, because the click handler casts
 * getActivity() to that type.
 */
package com.velnemex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.app.CategoryActivity;
import com.velnemex.app.R;
import com.velnemex.app.SetupActivity;
import com.velnemex.app.adapters.CategoryAdapter;
import com.velnemex.app.models.CategoryItem;
import com.velnemex.app.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {
    private View rootView;
    /**
     * Item list taken from the "data" argument; when it is null, no adapter is set and the grid
     * stays empty.
     */
    List<CategoryItem> categoryItemList;
    private TextView preferHeadingTextView;
    private int categoryType;
    private TextView nextTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        //getting the category type 1=ENT 2=FOO 3=MUS
        categoryType = getArguments().getInt("category");
        categoryItemList = (ArrayList<CategoryItem>) getArguments().getSerializable("data");
        preferHeadingTextView = (TextView) rootView.findViewById(R.id.preferHeadingTextView);
        nextTextView = (TextView) rootView.findViewById(R.id.nextTextView);
        // Called only after both text views are looked up, because it sets their text.
        setCategoryRecyclerView(categoryType);
        nextTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Entertainment moves the pager to page 1 and food to page 2, so the pager's pages
                // must be in entertainment, food, music order.
                if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
                    //now go for Food category
                    ((CategoryActivity) getActivity()).setViewPagerPosition(1);
                } else if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
                    //now go for last category
                    ((CategoryActivity) getActivity()).setViewPagerPosition(2);
                } else if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
                    //now on last category so save the data in the preferences
                    ((CategoryActivity) getActivity()).saveDataOnPreferences();
                    // Preferences are saved before SetupActivity starts; this fragment's activity
                    // is not finished here.
                    startActivity(new Intent(getActivity(), SetupActivity.class));
                }
            }
        });
        return rootView;
    }

    private void setCategoryRecyclerView(int categoryType) {
        if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
            preferHeadingTextView.setText(getString(R.string.What_you_prefer_to_entertainment));
            nextTextView.setText("NEXT >>");
        } else if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
            preferHeadingTextView.setText(getString(R.string.What_you_prefer_to_food));
            nextTextView.setText("NEXT >>");
        } else if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
            preferHeadingTextView.setText(getString(R.string.What_you_prefer_to_music));
            nextTextView.setText("FINISH");
        }
        if (categoryItemList != null) {
            RecyclerView categoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.categoryRecyclerView);
            CategoryAdapter categoryAdapter = new CategoryAdapter(categoryItemList);
            categoryRecyclerView.setAdapter(categoryAdapter);
            // Two spans laid out vertically, so the items fill two columns whose cells can differ
            // in height.
            categoryRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
    }
}
