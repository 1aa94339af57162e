/*
 * Callback contract reporting a position and its new boolean state.
 */
package io.dcloud.glzhtc.Impl;

public interface CheckBoxImpl {
     void stateChange(int position, boolean state);
}
