/*
 * Integer plate constant holder; only AUTO, with value 0, is defined.
 */
package com.welvavex.gnssdirect.enums;

public final class TectonicPlateType {
    public static final int AUTO =  0;
}
