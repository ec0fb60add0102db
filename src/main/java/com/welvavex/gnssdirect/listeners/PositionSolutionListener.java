/*
 * Single-method callback that hands an implementer a PositionSolution object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.PositionSolution;

public interface PositionSolutionListener {
    void onPositionSolutionReceived(PositionSolution positionSolution);
}
