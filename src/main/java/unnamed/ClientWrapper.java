/*
 * Carries one ApiClient, fixed at construction, as a single object.
 */
package unnamed;

/** Holds the node's API client. */
public final class ClientWrapper {
    public final ApiClient apiClient;

    public ClientWrapper(ApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
