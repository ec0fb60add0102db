/*
 * Single-method callback that hands an implementer a WeekTime object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.WeekTime;

public interface WeekTimeListener {
    void onWeekTimeReceived(WeekTime weekTime);
}
