/*
 * Saves a list of title strings as one JSON string in a private preferences file and reads it back
 * into a list with Gson.
 */
package com.belsafen.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SharedPUtils {

    public static void putTitles(ArrayList<String> titles, Activity context) {
        SharedPreferences sp = context.getSharedPreferences("SP_TITLES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String titlesStr = gson.toJson(titles);
        SharedPreferences.Editor mEditor = sp.edit();
        // commit writes synchronously, and each call replaces the whole stored list.
        mEditor.putString("KEY_TITLES", titlesStr).commit();
    }

    public static ArrayList<String> getTitles(Activity context) {
        ArrayList<String> titles = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences("SP_TITLES", Context.MODE_PRIVATE);
        String titlesStr = sp.getString("KEY_TITLES", null);
        // If the key was never written, the empty list created above is returned rather than null.
        if (titlesStr != null) {
            Gson gson = new Gson();
            titles = gson.fromJson(titlesStr, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return titles;
    }

}
