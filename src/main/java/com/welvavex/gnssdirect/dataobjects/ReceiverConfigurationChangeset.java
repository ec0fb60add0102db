/*
 * Compares two receiver configurations and reduces the outcome to a bitmask, one bit per differing
 * part, which the query methods, equals, hashCode and toString all read. The constructor computes
 * the mask once and it never changes afterwards. The private Difference enum owns the bit values
 * and the combined all-bits value.
 */
package com.welvavex.gnssdirect.dataobjects;

/**
 * ReceiverConfigurationChangeset finds the differences between two receiver configurations, and
 * tells the difference.
 */
public final class ReceiverConfigurationChangeset {

    /**
     * ReceiverConfigurationChangeset constructor.
     * @param current The current configuration.
     * @param other The changed configuration, to compare against the current configuration, in order to find the differences.
     */
    public ReceiverConfigurationChangeset(ReceiverConfiguration current, ReceiverConfiguration other) {
        int differences = 0;

        // Bit 2 marks a null current and bit 1 a null other, so the switch can tell one-sided null
        // (1 or 2) from both null (3) and neither (0).
        int nullMask = 0;
        if (current == null) {
            nullMask |= 2;
        }

        if (other == null) {
            nullMask |= 1;
        }

        switch (nullMask) {
            case 1:
            case 2: {
                // With only one side present every part counts as changed, e.g. a null current
                // gives 0x0003, so both realtime() and receiver() report true.
                differences = Difference.ALL_VALUE;
                break;
            }
            case 3:{
                // both are null
                differences = Difference.NONE_VALUE;
                break;
            }
            default: {
                // ReceiverConfiguration's getters hand back a fresh default object when a part is
                // unset, so an unset part compares equal to a default-built one.
                boolean realtimeSettingsEquals = (current.realtimeSettings() == null) ? (other.realtimeSettings() == null) : current.realtimeSettings().equals(other.realtimeSettings());
                boolean receiverSettingsEquals = (current.receiverSettings() == null) ? (other.receiverSettings() == null) : current.receiverSettings().equals(other.receiverSettings());

                if (!realtimeSettingsEquals) {
                    differences |= Difference.REALTIME_SETTINGS.mask();
                }

                if (!receiverSettingsEquals) {
                    differences |= Difference.RECEIVER_SETTINGS.mask();
                }
            } break;
        }

        mChangesetMask = differences;
    }

    /**
     * @return true if there are no differences, false otherwise.
     */
    public boolean none() {
        // True only when both inputs were null or both parts compared equal.
        return mChangesetMask == Difference.NONE_VALUE;
    }

    /**
     * @return true if there are realtime setting differences, false otherwise.
     */
    public boolean realtime() {
        return Difference.REALTIME_SETTINGS.isSet(mChangesetMask);
    }

    /**
     * @return true if there are receiver setting differences, false otherwise.
     */
    public boolean receiver() {
        return Difference.RECEIVER_SETTINGS.isSet(mChangesetMask);
    }

    public boolean equals(Object rhs) {
        if(rhs == this) return true;
        if(rhs == null) return false;
        if(!getClass().equals(rhs.getClass())) {
            return false;
        }
        return ((ReceiverConfigurationChangeset)rhs).mChangesetMask == this.mChangesetMask;
    }

    /**
     * The mask alone decides equality, so returning it keeps hashCode consistent with equals.
     */
    public int hashCode() {
        return mChangesetMask;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("differences:");
        // Names are appended in declaration order, so a fully different result reads "differences:
        // RECEIVER_SETTINGS REALTIME_SETTINGS".
        for(Difference difference : Difference.values()) {
            if(difference.isSet(mChangesetMask)) {
                builder.append(' ');
                builder.append(difference);
            }
        }

        if(mChangesetMask == Difference.NONE_VALUE) {
            builder.append(" none");
        }

        return builder.toString();
    }

    private enum Difference {

        RECEIVER_SETTINGS(0x0001),
        REALTIME_SETTINGS(0x0002);

        private Difference(final int mask) {
            mMask = mask;
        }

        public int mask() {
            return mMask;
        }

        public boolean isSet(final int bitmask) {
            return (bitmask & mMask) == mMask;
        }

        public static final int NONE_VALUE = 0x0000;
        /**
         * Built in the static block once the constants exist, by OR-ing every mask; with the two
         * constants it is 0x0003, and a new constant widens it automatically.
         */
        public static final int ALL_VALUE;
        static {
            int allValue = 0;
            for(Difference difference : Difference.values()) {
                allValue |= difference.mask();
            }

            ALL_VALUE = allValue;
        }

        private final int mMask;
    }

    private final int mChangesetMask;
}
