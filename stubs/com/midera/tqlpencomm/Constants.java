package com.midera.tqlpencomm;

/**
 * Stand-in for the pen SDK's constants (the SDK is not served): the size of one pen unit.
 */
public class Constants {
    /**
     * One pen unit is 1.524 mm on both axes.
     */
    private static final double MM_PER_UNIT = 1.524;

    public static double getXdistPerunit() {
        return MM_PER_UNIT;
    }

    public static double getYdistPerunit() {
        return MM_PER_UNIT;
    }
}
