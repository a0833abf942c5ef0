/*
 * Offers three image buttons, for hospitals, pharmacies and groceries. Each opens MapTestActivity
 * with its category constant under the AppConstant.CATEGORY_TYPE key. onCreateView inflates
 * fragment_medical, init looks up the images, and onClick then attaches one listener per image.
 * That order is needed because the listeners go onto the fields that init fills.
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

public class MedicalStoresPoliceFragment extends Fragment
{
    private View rootView;
    private ImageView hospitalsImage;
    private ImageView pharmacyImage;
    private ImageView groceriesImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_medical, container, false);
        init();
        // Runs after init(); in the reverse order, the image fields would still be null.
        onClick();
        return rootView;
    }

    private void onClick()
    {
        //Showing hospital places on Map View
        hospitalsImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new intent is built on each click; the three listeners differ only in the
                // category value they pass.
                Intent mapIntent = new Intent(getActivity(), MapTestActivity.class);
                mapIntent.putExtra(AppConstant.CATEGORY_TYPE, AppConstant.CATEGORY_TYPE_HOSPITAL);
                startActivity(mapIntent);
            }
        });
        //Showing pharmacy places on Map View
        pharmacyImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent mapIntent = new Intent(getActivity(), MapTestActivity.class);
                mapIntent.putExtra(AppConstant.CATEGORY_TYPE, AppConstant.CATEGORY_TYPE_PHARMACY);
                startActivity(mapIntent);
            }
        });
        //Showing groceries places on Map View
        groceriesImage.setOnClickListener(new View.OnClickListener()
        {
            // Groceries uses the same intent shape with its own constant.
            @Override
            public void onClick(View v)
            {
                Intent mapIntent = new Intent(getActivity(), MapTestActivity.class);
                mapIntent.putExtra(AppConstant.CATEGORY_TYPE, AppConstant.CATEGORY_TYPE_GROCERIES);
                startActivity(mapIntent);
            }
        });
    }

    private void init()
    {
        // These ids must be present in fragment_medical; otherwise findViewById returns null and
        // onClick fails on that image.
        hospitalsImage = (ImageView) rootView.findViewById(R.id.hospitalsImage);
        pharmacyImage = (ImageView) rootView.findViewById(R.id.pharmacyImage);
        groceriesImage = (ImageView) rootView.findViewById(R.id.groceriesImage);
    }
}
