package io.dcloud.glzhtc.findcarport.entity;

/**
 * Reply to adding or removing a favourite park: only result is read.
 */
public class FavoriteParkBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
