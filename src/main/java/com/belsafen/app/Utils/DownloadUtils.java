/*
 * Downloads a file to a local path with the FileDownloader library and launches the system
 * installer for a downloaded APK. startDownload maps the library's callbacks onto the four-method
 * DownloaderListener and turns byte counts into a whole-number percentage. That percentage is on
 * the same 0–100 scale at which DialogUtils.showDownloadProgress closes its dialog. installApk
 * chooses between a FileProvider content URI and a plain file URI depending on the platform
 * version.
 */
package com.belsafen.app.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownloadUtils {

    /**
     * 开始下载数据
     * @param url
     * @param path
     * @param listener
     */
    public static void startDownload(String url, String path, final DownloaderListener listener){
        // The task is created, configured and started in one chain. The listener may be null,
        // because every forwarding callback checks for it first.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener(){
                                 @Override
                                 protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                     if (listener!=null){
                                         listener.onLoading();
                                     }
                                     Logutils.i("---","缓冲中");
                                 }

                                 @Override
                                 protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                     // The cast truncates; for example, 512 of 2048 bytes gives
                                     // 0.25 × 100 = 25, and 2047 of 2048 gives 99. When totalBytes
                                     // is 0 or less (size unknown) the result is 0, which avoids
                                     // dividing by zero.
                                     int currentProgress = totalBytes > 0 ? (int)(((double)soFarBytes/(double)totalBytes)*100) : 0;
                                     if (listener!=null){
                                         listener.onProgress(currentProgress);
                                     }
                                     Logutils.i("---","进度"+currentProgress);
                                 }

                                 @Override
                                 protected void blockComplete(BaseDownloadTask task) {


                                 }

                                 @Override
                                 protected void completed(BaseDownloadTask task) {
                                     if (listener!=null)
                                     listener.onCompleted(task);
                                     Logutils.i("---","下载完成");
                                 }

                                 @Override
                                 protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                 }

                                 @Override
                                 protected void error(BaseDownloadTask task, Throwable e) {
                                     if (listener!=null)
                                         listener.onError(e);
                                     Logutils.getStackTraceString(e);
                                 }

                                 @Override
                                 protected void warn(BaseDownloadTask task) {

                                 }
                             }
                ).start();
    }
    /**
     * Only the callbacks that startDownload forwards appear here: pending, progress, completed and
     * error.
     */
    public interface DownloaderListener{
        void onLoading();
        void onProgress(int progress);
        void onCompleted(BaseDownloadTask task);
        void onError(Throwable throwable);
    }

    /**
     * 安装APK
     */
    public static void installApk(String path, Activity activity){
        File file = new File(path);
        // A missing file returns silently and nothing is launched.
        if (!file.exists()){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logutils.i("---", "installAPK: >24 安装目录:"+file.getAbsolutePath());
            Uri apkUri= FileProvider.getUriForFile(activity, "com.belsafen.app.fileprovider", file);
            Intent intent= new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The installer starts in its own task, and the read grant lets it open the content
            // URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
            activity.startActivity(intent);
        } else {
            Logutils.i("---", "installAPK:  <24 安装目录:"+file.getAbsolutePath());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("application/vnd.android.package-archive");
            intent.setData(Uri.fromFile(file));
            // setData and setType each clear the other field, so setDataAndType is used to set
            // both together.
            intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }
}
