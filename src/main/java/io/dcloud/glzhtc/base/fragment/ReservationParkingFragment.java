package io.dcloud.glzhtc.base.fragment;

/**
 * 预约泊车
 *
 */

public class ReservationParkingFragment {
}
