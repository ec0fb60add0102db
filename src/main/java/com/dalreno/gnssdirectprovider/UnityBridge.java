/*
 * Builds one PositionSolution with every optional part filled in and turns it into JSON with Gson.
 * Gson reads the data objects' fields by reflection, so the JSON keys are those field names, and
 * renaming a field in a data object changes the text the Unity side receives.
 */
package com.dalreno.gnssdirectprovider;

import com.google.gson.Gson;
import com.welvavex.gnssdirect.dataobjects.Augmentation;
import com.welvavex.gnssdirect.dataobjects.Axis2D;
import com.welvavex.gnssdirect.dataobjects.Axis3D;
import com.welvavex.gnssdirect.dataobjects.DOPInfo;
import com.welvavex.gnssdirect.dataobjects.Heading;
import com.welvavex.gnssdirect.dataobjects.Position3D;
import com.welvavex.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.gnssdirect.dataobjects.SVID;
import com.welvavex.gnssdirect.dataobjects.WeekTime;
import com.welvavex.gnssdirect.enums.GNSSType;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * Bridge between the GNSS Direct library and the Unity side, which reads data objects as JSON text.
 */
public class UnityBridge {

    /**
     * Serializes a position solution with every part present, to check the mapping to JSON.
     */
    public static String testMapping() {
        // Each part is non-null, so each appears in the JSON. UnityBridgeTest reads this JSON back
        // and checks latitude -43.5321, the mode, the fourth DOP value 1.1 and the three
        // satellites, so changing these values means changing that test.
        PositionSolution positionSolution = new PositionSolution(
                new WeekTime(2345, 345600000L, 18),
                PositionSolution.ModeType.LAT_LON_ALT,
                new Position3D(-43.5321, 172.6362, 12.5, true),
                new Axis2D(1.5, -0.25),
                new Axis3D(1.0, 0.5, -0.25),
                new Heading(87.5, 88.0),
                new Axis2D(0.02, 0.04),
                new DOPInfo(1.8, 0.9, 1.5, 1.1),
                new Augmentation(Augmentation.SolutionType.CARRIER_FIXED, Augmentation.EngineType.RTK,
                        Augmentation.SourceType.UNKNOWN, Augmentation.OccupationType.STATIC,
                        EnumSet.of(Augmentation.FrequencyType.L1, Augmentation.FrequencyType.L2),
                        Augmentation.NetworkType.REGIONAL, Augmentation.RTXType.NONE),
                Arrays.asList(new SVID((short) 5, GNSSType.GPS), new SVID((short) 12, GNSSType.GALILEO),
                        new SVID((short) 133, GNSSType.SBAS)));

        // Gson leaves out null fields by default, so a solution missing a part would give JSON
        // without that key rather than a null.
        return new Gson().toJson(positionSolution);
    }
}
