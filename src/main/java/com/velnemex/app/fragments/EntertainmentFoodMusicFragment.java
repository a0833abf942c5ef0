/*
 * Offers three image buttons, one each for entertainment, food and music. Each click opens
 * MapTestActivity with the matching category constant under the AppConstant.CATEGORY_TYPE key.
 * onCreateView inflates the layout, then init looks up the three images, and only after that does
 * onClick attach the listeners. That order matters because the listeners are set on the fields
 * that init fills.
 */
package com.velnemex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnemex.app.MapTestActivity;
import com.velnemex.app.R;
import com.velnemex.app.utils.AppConstant;

public class EntertainmentFoodMusicFragment extends Fragment
{
    private View rootView;
    private ImageView entertainmentImage;
    private ImageView foodImage;
    private ImageView musicImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_entertainment, container, false);
        init();
        // Must follow init(); if it ran first, the image fields would still be null.
        onClick();
        return rootView;
    }

    private void onClick()
    {
        //Showing entertainment places on Map View
        entertainmentImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each listener builds a new intent; the three listeners differ only in the
                // category value they put under the shared key.
                Intent mapIntent = new Intent(getActivity(), MapTestActivity.class);
                mapIntent.putExtra(AppConstant.CATEGORY_TYPE, AppConstant.CATEGORY_TYPE_ENTERTAINMENT);
                startActivity(mapIntent);
            }
        });
        //Showing food items places on Map View
        foodImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent mapIntent = new Intent(getActivity(), MapTestActivity.class);
                mapIntent.putExtra(AppConstant.CATEGORY_TYPE, AppConstant.CATEGORY_TYPE_FOOD);
                startActivity(mapIntent);

            }
        });
        // Music follows the same pattern as the two listeners above, passing the music constant.
        musicImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent mapIntent = new Intent(getActivity(), MapTestActivity.class);
                mapIntent.putExtra(AppConstant.CATEGORY_TYPE, AppConstant.CATEGORY_TYPE_MUSIC);
                startActivity(mapIntent);
            }
        });
    }

    private void init()
    {
        // These ids must exist in fragment_entertainment, or findViewById returns null and onClick
        // fails on that image.
        entertainmentImage = (ImageView) rootView.findViewById(R.id.entertainmentImage);
        foodImage = (ImageView) rootView.findViewById(R.id.foodImage);
        musicImage = (ImageView) rootView.findViewById(R.id.musicImage);
    }
}
