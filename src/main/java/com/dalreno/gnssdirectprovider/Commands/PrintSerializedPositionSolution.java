package com.dalreno.gnssdirectprovider.Commands;

import com.dalreno.gnssdirectprovider.UnityBridge;

public class PrintSerializedPositionSolution {
    /**
     * Command-line entry point; its arguments are ignored.
     */
    public static void main(String args[]) {
        String serializedPosSol = UnityBridge.testMapping();
        // A null result prints as the text null.
        System.out.println(serializedPosSol);
    }
}
