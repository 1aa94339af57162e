/*
 * Relays a lifecycle owner's start and stop events to a Callback as foreground and background
 * notices. On destroy it drops the callback, so later events do nothing.
 */
package io.dcloud.glzhtc.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class ProcessLifecycleObserver implements DefaultLifecycleObserver {
    public interface Callback {
        void onAppForeground();
        void onAppBackground();
    }
    private ProcessLifecycleObserver.Callback callback;
   public ProcessLifecycleObserver(ProcessLifecycleObserver.Callback callback){
       this.callback=callback;
   }
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // callback is null after onDestroy or when null was passed in, so each relay checks it
        // first.
        if(callback!=null)
            callback.onAppForeground();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if(callback!=null)
            callback.onAppBackground();
    }
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
       callback=null;
    }

}
