package io.dcloud.glzhtc.util;

import android.content.Context;

import java.io.File;

import io.dcloud.glzhtc.base.MyApplication;

/**
 * Files of the profile picture: the camera shot and its crop, kept in the app's picture cache.
 */
public class FileUtils {
    private static final String HEAD_PHOTO_CAMERA = "head_photo_camera.jpg";
    private static final String HEAD_PHOTO_CUT = "head_photo_cut.jpg";

    private static File photoDir() {
        Context context = MyApplication.getInstance();
        // The external cache can be written by the camera and crop apps; internal is the fallback.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "head");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getHeadPhotoCameraFile() {
        return new File(photoDir(), HEAD_PHOTO_CAMERA);
    }

    public static File getHeadPhotoCutFile() {
        return new File(photoDir(), HEAD_PHOTO_CUT);
    }

    public static String getHeadPhotoCutPath() {
        return getHeadPhotoCutFile().getAbsolutePath();
    }

    /**
     * The file name at the end of a path, e.g. "/mnt/pic/ab.png" gives "ab.png"; null stays null.
     */
    public static String cutImageName(String path) {
        if (path == null) {
            return null;
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }
}
