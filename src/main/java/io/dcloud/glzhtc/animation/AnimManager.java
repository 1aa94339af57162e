/*
 * Loads three animation resources (rotation, lock drop and alpha) and gives each a linear
 * interpolator, so it runs at a constant rate from start to end. Each method builds a new
 * Animation from its resource on every call, so callers can start them on separate views
 * independently.
 */
package io.dcloud.glzhtc.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import io.dcloud.glzhtc.R;

public class AnimManager {

    //get rotation animation of rotation
    public static Animation getRotationRotateAnim(Context context) {
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_rotation_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // Setting the interpolator in code replaces any interpolator declared in the XML resource,
        // so the rotation keeps a steady speed.
        operatingAnim.setInterpolator(lin);
        return operatingAnim;
    }

    //get drop animation of lock
    public static Animation getDropLockAnim(Context context) {
        Animation dropAnim = AnimationUtils.loadAnimation(context, R.anim.drop_lock);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        dropAnim.setInterpolator(linearInterpolator);
        return dropAnim;
    }

    //get alpha animation
    public static Animation getClickDropAlpha(Context context) {
        Animation anim = AnimationUtils.loadAnimation(context,R.anim.alpha_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        anim.setInterpolator(linearInterpolator);
        return anim;
    }
}
