package co.prisator.hbmx.mp;

/**
 * Represents why a subscription is being cancelled.
 *
 */
public enum SubscriptionCancellationReason {
    /**
     * Declaration order fixes the ordinal() and compareTo results of these constants.
     */
    ACCIDENTALPURCHASE,
    ISSUEWITHINTHEAPP,
}
