/*
 * Command-line entry point that prints whatever UnityBridge.testMapping() returns to standard
 * output, ignoring any arguments.
 */
package com.dalreno.gnssdirectprovider.Commands;

import com.dalreno.gnssdirectprovider.UnityBridge;

public class PrintSerializedPositionSolution {
    public static void main(String[] args) {
        System.out.println(UnityBridge.testMapping());
    }
}
