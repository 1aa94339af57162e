package io.dcloud.glzhtc.findcarport.entity;

/**
 * Reply to the new scan-code query (HttpUtil.getNewScanCodeInfo). No caller reads a member of it
 * yet, so Gson fills nothing here.
 */
public class DownLockNewBean {
}
