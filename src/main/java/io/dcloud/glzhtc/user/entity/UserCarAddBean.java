package io.dcloud.glzhtc.user.entity;

/**
 * Reply to adding a car (old form): only result is read.
 */
public class UserCarAddBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
