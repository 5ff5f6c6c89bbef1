/*
 * Reports whether a URL contains any entry of the adBlockUrl string-array resource by substring
 * match; an empty array gives false.
 */
package com.belsafen.app.View.X5;

import android.content.Context;

import com.belsafen.app.R;

public class ADFilterTool {

    public static boolean hasAd(Context context, String url){
        String[] adUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        for(String adUrl : adUrls){
            if(url.contains(adUrl)){
                return true;
            }
        }
        return false;
    }
}
