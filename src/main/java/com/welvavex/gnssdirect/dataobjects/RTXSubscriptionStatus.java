package com.welvavex.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

/**
 * RTX subscriptions status container object. It holds a list of registered RTX subscriptions.
 */
public final class RTXSubscriptionStatus {
    private List<RTXSubscription> mSubscriptions;

    /**
     * Initializes a instance of {@link RTXSubscriptionStatus}
     *
     * @param subscriptions List of {@link RTXSubscription RTXSubscription}
     */
    public RTXSubscriptionStatus(@NonNull final List<RTXSubscription> subscriptions) {
        // A null list is rejected, so iterator() never meets a null field. An empty list is
        // accepted.
        if (subscriptions == null)
            throw new IllegalArgumentException();
        mSubscriptions = subscriptions;
    }

    /**
     * Returns registered RTX subscriptions
     */
    public List<RTXSubscription> subscriptions() {
        return mSubscriptions;
    }

    /**
     * Returns an iterator over the RTX subscriptions
     */
    public Iterator<RTXSubscription> iterator() {
        // Iterates the same list that subscriptions() returns, not a copy.
        return mSubscriptions.iterator();
    }
}
