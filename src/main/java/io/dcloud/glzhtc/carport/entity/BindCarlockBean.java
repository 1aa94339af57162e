package io.dcloud.glzhtc.carport.entity;

/**
 * Reply to binding a car lock (HttpUtil.bindNewCarlock). No caller reads a member of it yet, so
 * Gson fills nothing here.
 */
public class BindCarlockBean {
}
