package io.dcloud.glzhtc.carport.entity;

/**
 * The user's network car locks (HttpUtil.getUserNetCarlock). No caller reads a member of it yet,
 * so Gson fills nothing here.
 */
public class UserNetCarlockBean {
}
