package com.welvavex.gnssdirect.dataobjects;

/// This type holds week time information.
public final class WeekTime {

    /// This is the week number.
    private final int mWeek;

    /// This is the time in milliseconds within the week.
    private final long mTimeOfWeekMS;

    /// This is the UTC offset in seconds.
    private final int mUtcOffsetSecs;

    public int week() {
        return mWeek;
    }

    public long timeOfWeekMS() {
        return mTimeOfWeekMS;
    }

    public int utcOffsetSecs() {
        return mUtcOffsetSecs;
    }

    /**
     * No range checks: time of week is not held within one week (604,800,000 ms), and the offset
     * may be any int.
     */
    public WeekTime(int week, long timeOfWeekMS, int utcOffsetSecs) {
        mWeek = week;
        mTimeOfWeekMS = timeOfWeekMS;
        mUtcOffsetSecs = utcOffsetSecs;
    }
}
