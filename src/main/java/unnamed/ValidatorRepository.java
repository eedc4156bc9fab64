/*
 * Plain holder that passes the validators store and the node's ApiClient together to code needing
 * both; it does no work itself.
 */
package unnamed;

/** Holds the validators store together with the node's API client. */
public final class ValidatorRepository {
    public final ValidatorApi validatorApi;

    public final ApiClient nodeApi;

    public ValidatorRepository(ValidatorApi validatorApi, ApiClient nodeApi) {
        this.validatorApi = validatorApi;
        this.nodeApi = nodeApi;
    }
}
