package io.dcloud.glzhtc.order.entity;

/**
 * Reply to paying a shared space (HttpService.toPayShare). No caller reads a member of it yet, so
 * Gson fills nothing here.
 */
public class EnsurePayShareBean {
}
