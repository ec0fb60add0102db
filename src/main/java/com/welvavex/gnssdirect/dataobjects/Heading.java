package com.welvavex.gnssdirect.dataobjects;

/**
 * Object containing the horizontal direction of a position.
 * <p>
 * The class includes information on the heading while the compass is locked and while unlocked.
 */
public final class Heading {
    /**
     * The horizontal direction while the compass is locked.
     */
    private final double mLocked;

    /**
     * The horizontal direction while the compass is unlocked.
     */
    private final double mUnlocked;

    /**
     * Creates a heading object.
     *
     * @param locked   The horizontal direction of a position while the compass is locked.
     * @param unlocked The horizontal direction of a position while the compass is unlocked.
     */
    public Heading(double locked, double unlocked) {
        // Both values are stored as given, with no wrapping into an angle range and no unit
        // conversion.
        mLocked = locked;
        mUnlocked = unlocked;
    }

    /**
     * Gets the horizontal direction while the compass is locked.
     *
     * @return The horizontal direction while the compass is locked.
     */
    public double locked() {
        return mLocked;
    }

    /**
     * Gets the horizontal direction while the compass is unlocked.
     *
     * @return The horizontal direction while the compass is unlocked.
     */
    public double unlocked() {
        return mUnlocked;
    }
}
