/*
 * Holds a single int, src, which stays 0 until set.
 */
package io.dcloud.glzhtc.base.entity;

public class BannerBean {

    private int src;

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
