package io.dcloud.glzhtc.util;

import android.app.Activity;

public class PublicRequestInterface {

    private Activity mContext;

    public PublicRequestInterface(Activity mContext) {
        this.mContext = mContext;
    }

    private downLockListen mDownLock;

    /**
     * Keeps only one listener; setting another replaces the previous one.
     */
    public void setmDownLock(downLockListen mDownLock) {
        this.mDownLock = mDownLock;
    }

    public interface downLockListen {
        void moneyDownLock();
    }

    public void userDepositRequestInterface() {
    }

    public void depositRequestInterface(double deposit) {
    }

}
