package io.dcloud.glzhtc.findcarport.entity;

/**
 * Reply to dropping a car lock (HttpService.dropCarlock). No caller reads a member of it yet, so
 * Gson fills nothing here.
 */
public class DropCarlockBean {
}
