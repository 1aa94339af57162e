/*
 * Runs a callback only when every listed permission is already granted.
 */
package io.dcloud.glzhtc.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Collects the indexes of denied permissions. When none are denied, including for an empty
     * array, the listener runs at once on the calling thread. Otherwise nothing happens and no
     * permission request is made.
     */
    public static void needPermission(Context context,OnPermissionGetListener onPermissionGetListener, String[] permissions){
        List<Integer> needPermissionsFlag=new ArrayList<>();
        for (int i=0;i<permissions.length;i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                    needPermissionsFlag.add(i);
            }
        }
        if(needPermissionsFlag.size()==0)
            onPermissionGetListener.OnPermissionGet();
    }
    interface OnPermissionGetListener{
        void OnPermissionGet();
    }
}
