// Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelector: the system's picker chooses; its Uris become LocalMedia with readable file paths.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    /** The options of the picker started last; they shape the LocalMedia made from its answer. */
    static PictureSelectionModel lastRequest;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The Uris of a picker's result (ClipData for several, else getData()), at most maxSelectNum.
     * A file Uri gives its path; a content Uri is copied to the app's cache first. A video longer
     * than videoMaxSecond is left out; null when that leaves nothing.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PictureSelectionModel request = lastRequest;
        int max = request == null ? uris.size() : request.maxSelectNum;
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            String path = toPath(request, uris.get(i), i);
            if (request != null && request.mimeType == PictureMimeType.ofVideo() && request.videoMaxSecond > 0
                    && durationMs(path) > request.videoMaxSecond * 1000L) {
                continue;
            }
            result.add(new LocalMedia(path, request != null && request.compress ? path : null));
        }
        return result.isEmpty() && !uris.isEmpty() ? null : result;
    }

    /** The video's length as its file tells it; 0 when it can't be read. */
    private static long durationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String toPath(PictureSelectionModel request, Uri uri, int index) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (request == null) {
            return uri.toString();
        }
        Context context = request.activity.getApplicationContext();
        String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.'))
                : request.mimeType == PictureMimeType.ofVideo() ? ".mp4" : ".jpg";
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index + ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return uri.toString();
        }
    }
}
