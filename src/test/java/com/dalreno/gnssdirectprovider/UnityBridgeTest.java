/*
 * Reads testMapping's JSON back into a PositionSolution with Gson and checks one value each from
 * the position, mode, DOP and satellite list, so a field that does not survive serialization fails
 * here.
 */
package com.dalreno.gnssdirectprovider;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.welvavex.gnssdirect.dataobjects.PositionSolution;

import org.junit.Test;

public class UnityBridgeTest {

    @Test
    public void testMappingCarriesTheSolutionsValues() {
        PositionSolution solution = new Gson().fromJson(UnityBridge.testMapping(), PositionSolution.class);

        assertEquals(-43.5321, solution.position().latitude(), 0);
        assertEquals(PositionSolution.ModeType.LAT_LON_ALT, solution.modeType());
        assertEquals(1.1, solution.dopInfo().TDOP(), 0);
        assertEquals(3, solution.satellites().size());
    }
}
