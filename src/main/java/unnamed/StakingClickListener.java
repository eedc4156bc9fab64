/*
 * Keeps provider clicks and validator clicks apart, each identified only by its pos_id.
 */
package unnamed;

/**
 * Rows of the staking pages report their clicks to the staking screen.
 */
public interface StakingClickListener {
    void onProviderClick(String posId);

    void onValidatorClick(String posId);
}
