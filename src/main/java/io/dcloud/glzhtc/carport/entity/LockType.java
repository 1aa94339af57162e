package io.dcloud.glzhtc.carport.entity;

/**
 * Reply to the lock type query (HttpUtil.queryLockType). No caller reads a member of it yet, so
 * Gson fills nothing here.
 */
public class LockType {
}
