/*
 * Builds cache directory paths under external storage and creates them on demand. Both path fields
 * are fixed when the class loads. getCacheDir and getImgCacheDir create their directory, if
 * missing, on every call.
 */
package io.dcloud.glzhtc.util;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    /**
     * sd卡是否存在
     */
    public static boolean isExsit() {
        // 判断是否有SD卡。
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    /**
     * Computed once at class load. If storage is not mounted at that moment, the root falls back
     * to "/" and the path starts "//Android/data/…". The field is not recomputed later, even if
     * storage is mounted afterwards.
     */
    public static String IMG_CACHE_DIR = getExternalStoragePath()
            + "/Android/data/huaching.huaching_tinghuasuan/image/";

    public static String CACHE_DIR = getExternalStoragePath()
            + "/Android/data/huaching.huaching_tinghuasuan/";

    public static String getCacheDir() {
        String cache_dir = CACHE_DIR;
        mkdirs(cache_dir);
        return cache_dir;
    }

    public static String getExternalStoragePath() {
        // 获取SdCard状态
        String state = android.os.Environment.getExternalStorageState();

        // 判断SdCard是否存在
        if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
            return android.os.Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }

        return "/";
    }
    public static String getImgCacheDir() {
        String cache_dir = IMG_CACHE_DIR;
        mkdirs(cache_dir);
        return cache_dir;
    }
    /**
     * synchronized, so two threads cannot interleave the existence check with the creation. A
     * directory that already exists is left alone.
     */
    public static synchronized void mkdirs(String path) {
        File f = new File(path);
        //如果目录不存在则创建
        if (!f.exists()) {
            // 创建目录
            f.mkdirs();
        }
    }
}
