/*
 * Turns each endpoint name into a full HTTP URL under /api/v1/ on the host of the stored entry
 * point.
 */
package unnamed

/**
 * The node's HTTP endpoints. Each path is built when it is read, from the entry point stored under
 * `url_key`, so a changed entry point takes effect at the next request.
 */
object ApiEndpoints {

    /** The stored entry point without its scheme: `ws://host:port` gives `//host:port`. */
    @JvmStatic
    fun getHost(): String = Prefs.getString("url_key", "").substringAfter(':')

    enum class EndpointKind {
        STATS, VER, TOKEN_INFO, CONTRACT_PRICE, TRANSACTION, REFERRER_STAKE, POS_TOTAL_ACTIVE_STAKE,
        POS_LIST_ALL, DELEGATED_LIST, UNDELEGATED_LIST, HEIGHT, ROI, POS_NAMES, BALANCE, TOKENS_BALANCE;

        val path: String
            get() = "http:" + getHost() + "/api/v1/" + name.lowercase()
    }
}
