/*
 * Loads images into ImageViews through Glide and turns an image file into a Base64 string. Every
 * loader caches both the source and the transformed images on disk (DiskCacheStrategy.ALL). The
 * String, Uri and resource-id overloads of loadImageNormal show nothing special when loading
 * fails. The banner, list and avatar loaders each swap in their own drawable on failure.
 * ImageToBase64 works on its own and does not touch Glide.
 */
package io.dcloud.glzhtc.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.dcloud.glzhtc.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Objects;

public class ImageUtil {

    /**
     * With no error drawable set, a failed load leaves whatever Glide's defaults show in the view.
     */
    public static void loadImageNormal(Context context, String imgUrl, ImageView iv){
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void loadBigPictureImage(Context context, String imgUrl, ImageView view){
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.icon_load_failure_banner).into(view);
    }
    public static void loadlistImage(Context context, String imgUrl, ImageView view){
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_load_failure_car).into(view);
    }

    public static void loadHeadportraitImage(Context context, String imgUrl, ImageView view){
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.pic_useravatar_default).into(view);

    }

    public static void loadImageNormal(Context context, Uri uri, ImageView iv){
        Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void loadImageNormal(Context context, Integer resourceId, ImageView iv){
        Glide.with(context).load(resourceId).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    /**
     * Reads the whole file into a buffer sized by in.available() and encodes it with
     * java.util.Base64. That class exists only from Android 8.0 (API 26), so on older devices the
     * result is null even when the file was read.
     */
    public static String ImageToBase64(String path){
        byte[] data = null;
        try {
            InputStream in = new FileInputStream(path);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // If opening or reading the file failed, the method has already returned null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            return Base64.getEncoder().encodeToString(Objects.requireNonNull(data));
        }
        return null;
    }


}
