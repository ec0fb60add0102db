package com.welvavex.gnssdirect.dataobjects;

import com.welvavex.gnssdirect.enums.RTXExemptionType;
import com.welvavex.gnssdirect.enums.RTXSubscriptionType;

import java.util.Date;

/**
 * Holds references to the given Date objects. Changes made to them by the caller show up through
 * startDate() and endDate(). Every field may be null.
 */
public final class RTXSubscription {
    private final RTXSubscriptionType mType;
    private final Date mStartDate;
    private final Date mEndDate;
    private final RTXExemptionType mRTXExemption;

    /**
     * Initializes an instance of {@link RTXSubscription}
     *
     * @param type          The subscription type of the RTX
     * @param startDate     The start date of the subscription
     * @param endDate       The end date of the subscription
     * @param rtxExemption  The RTX exemption type
     */
    public RTXSubscription(final RTXSubscriptionType type, final Date startDate, final Date endDate, final RTXExemptionType rtxExemption) {
        mType = type;
        mStartDate = startDate;
        mEndDate = endDate;
        mRTXExemption = rtxExemption;
    }

    /**
     * The subscription type of the RTX
     */
    public RTXSubscriptionType type() {
        return mType;
    }

    /**
     * The start date of the subscription
     */
    public Date startDate() {
        return mStartDate;
    }

    /**
     * The end date of the subscription
     */
    public Date endDate() {
        return mEndDate;
    }

    /**
     * The RTX exemption type
     */
    public RTXExemptionType rtxExemption() {
        return mRTXExemption;
    }
}
