/*
 * Wraps one private SharedPreferences file, named by APP_PREF, holding a remember-login flag,
 * three category lists as JSON strings and the current coordinates. Each save method opens an
 * editor, puts a single key and calls commit, which writes to storage synchronously before
 * returning. Getters fall back to false, null or 0 when a key has never been saved.
 */
package com.velnemex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App Preference
 * This class reads and writes shared preference data
 */
public class AppPreferences {

    public static final String APP_PREF = "App_Preference";
    public static final String APP_USER_REMEMBER_LOGIN = "app_remember_login";
    public static final String APP_FOOD_LIST = "app_food_list";
    public static final String APP_MUSIC_LIST = "app_music_list";
    public static final String APP_ENTERTAINMENT_LIST = "app_Entertainment_list";
    public static final String APP_CURRENT_LATITUDE = "app_current_latitude";
    public static final String APP_CURRENT_LONGITUDE = "app_current_longitude";

    Context context;
    /**
     * Opened once in the constructor; every method reads or edits this same file.
     */
    SharedPreferences sharedpreferences;

    public AppPreferences(Context mContext) {
        this.context = mContext;
        sharedpreferences = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);

    }

    public void saveRememberLogin(boolean isRememberLogin){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(APP_USER_REMEMBER_LOGIN, isRememberLogin);
        editor.commit();
    }

    public boolean isRememberLogin(){
        // Stays false until saveRememberLogin stores a value.
        return sharedpreferences.getBoolean(APP_USER_REMEMBER_LOGIN, false);
    }

    /*---------------------
    -- FOOD SETTINGS ____
    ----------------------*/

    public void saveFoodData(String foodJson){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(APP_FOOD_LIST, foodJson);
        editor.commit();
    }

    public String getAppFoodList(){
        // Null until saveFoodData has run, so callers must handle a missing list; the music and
        // entertainment getters behave the same.
        return  sharedpreferences.getString(APP_FOOD_LIST, null);
    }

    /*---------------------
    -- MUSIC SETTINGS ____
    ----------------------*/

    public void saveMusicData(String musicJson){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(APP_MUSIC_LIST, musicJson);
        editor.commit();
    }

    public String getAppMusicList(){
        return  sharedpreferences.getString(APP_MUSIC_LIST, null);
    }

    /*---------------------
    -- Entertainment SETTINGS ____
    ----------------------*/

    public void saveEntertainmnetData(String entertainmentJson){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(APP_ENTERTAINMENT_LIST, entertainmentJson);
        editor.commit();
    }

    public String getEntertainmnetList(){
        return  sharedpreferences.getString(APP_ENTERTAINMENT_LIST, null);
    }

    /*--------------------------------
    -- Current Location Latitude ____
    --------------------------------*/

    public void saveCurrentLatitude(double data){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Narrowed to float, which keeps about seven significant digits: 12.3456789 comes back
        // near 12.345679, an error around one millionth of a degree.
        editor.putFloat(APP_CURRENT_LATITUDE, (float)data);
        editor.commit();
    }

    public double getCurrentLatitude(){
        // Gives 0 when nothing is saved, indistinguishable from a stored 0; widening back to
        // double does not restore digits lost on save.
        return  sharedpreferences.getFloat(APP_CURRENT_LATITUDE,0);
    }

    /*--------------------------------
    -- Current Location Longitude ____
    --------------------------------*/

    public void saveCurrentLongitude(double data){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Same float narrowing as latitude; near 123.4567891 the step between floats is about
        // eight millionths of a degree.
        editor.putFloat(APP_CURRENT_LONGITUDE, (float)data);
        editor.commit();
    }

    public double getCurrentLongitude(){
        return  sharedpreferences.getFloat(APP_CURRENT_LONGITUDE,0);
    }

}
