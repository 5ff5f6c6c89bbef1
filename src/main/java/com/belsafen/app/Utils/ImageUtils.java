/*
 * Loads images from the server into ImageViews with Glide, adding RequestUrlMap.fileDownloadUrl in
 * front of each relative path. The variants add a placeholder that is also shown on error, can
 * crop to a circle, and turn off Glide's transition animation. Overloads without a Context tie the
 * request to MyApplication.mContext, while those with a Context use the caller's context.
 */
package com.belsafen.app.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belsafen.app.FrameWork.MyApplication;
import com.belsafen.app.Http.RequestUrlMap;

public class ImageUtils {


    public static void loadImg(String imgPath,ImageView imageView){
         // The path is appended as-is; for example, "a/b.jpg" becomes fileDownloadUrl + "a/b.jpg",
         // and a null path becomes the text "null".
         Glide.with(MyApplication.mContext).load(RequestUrlMap.fileDownloadUrl+imgPath).into(imageView);
    }
    public static void loadImgWithPlaceHolder(String imgPath,ImageView imageView,int placeHolder){
        RequestOptions options = new RequestOptions();
        // The same resource serves as placeholder and error image, and dontAnimate makes the
        // loaded image appear at once without a fade.
        options.placeholder(placeHolder).error(placeHolder).dontAnimate();
        Glide.with(MyApplication.mContext).load(RequestUrlMap.fileDownloadUrl+imgPath).apply(options).into(imageView);
    }
    public static void loadImgCircle(String imgPath,ImageView imageView,int placeHolder){
        RequestOptions options = new RequestOptions();
        options.placeholder(placeHolder).error(placeHolder).circleCrop().dontAnimate();
        Glide.with(MyApplication.mContext).load(RequestUrlMap.fileDownloadUrl+imgPath).apply(options).into(imageView);
    }
    public static void loadImgWithPlaceHolder(Context context,String imgPath,ImageView imageView,int placeHolder){
        RequestOptions options = new RequestOptions();
        options.placeholder(placeHolder).error(placeHolder).dontAnimate();
        // Passing an Activity or Fragment context ties the request to that component's lifecycle
        // rather than to the application's.
        Glide.with(context).load(RequestUrlMap.fileDownloadUrl+imgPath).apply(options).into(imageView);
    }
    public static void loadImgCircle(Context context,String imgPath,ImageView imageView,int placeHolder){
        RequestOptions options = new RequestOptions();
        options.placeholder(placeHolder).error(placeHolder).circleCrop().dontAnimate();
        Glide.with(context).load(RequestUrlMap.fileDownloadUrl+imgPath).apply(options).into(imageView);
    }

}
