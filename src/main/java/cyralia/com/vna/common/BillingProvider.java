package cyralia.com.vna.common;

/**
 * Gives Payment the BillingManager through which it consumes purchases.
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
