/*
 * Retrofit interface whose methods each take a full URL through @Url and return a Deferred from
 * the coroutine call adapter set up in DataModules. Awaiting a Deferred yields the Gson-parsed
 * body or throws, for example on a network error or a non-2xx reply, which is why callers wrap
 * await in try. @Query parameters are appended to the given path.
 */
package unnamed

import com.drarotix.app.data.api.BlocksAmount
import com.drarotix.app.data.api.ContractPrice
import com.drarotix.app.data.api.DetailedBalance
import com.drarotix.app.data.api.LeaderBeaconDataMBlockTx
import com.drarotix.app.data.api.MinStake
import com.drarotix.app.data.api.PosContractPage
import com.drarotix.app.data.api.PosName
import com.drarotix.app.data.api.Roi
import com.drarotix.app.data.api.Statistics
import com.drarotix.app.data.api.TokenBalance
import com.drarotix.app.data.api.TokenInfo
import com.drarotix.app.data.api.TotalActiveStake
import com.drarotix.app.data.api.TransactionResponse
import com.drarotix.app.data.api.TransferData
import com.drarotix.app.data.api.Validator
import com.drarotix.app.data.api.Version
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The node's HTTP API; every path is an `ApiEndpoints.EndpointKind` path. */
interface ApiClient {

    @GET
    fun getStatisticsAsync(@Url path: String): Deferred<Statistics>

    @GET
    fun getVersion(@Url path: String): Deferred<Version>

    @GET
    fun getTokenInfoAsync(@Url path: String, @Query("hash") hash: String): Deferred<List<TokenInfo>>

    @GET
    fun requestContractPrice(@Url path: String): Deferred<ContractPrice>

    /**
     * The whole list is sent as one JSON array body.
     */
    @POST
    fun postTransaction(@Url path: String, @Body requests: List<LeaderBeaconDataMBlockTx>): Deferred<TransactionResponse>

    @GET
    fun getReferrerStakeAsync(@Url path: String): Deferred<MinStake>

    @GET
    fun getTotalActiveStakeAsync(@Url path: String): Deferred<TotalActiveStake>

    @GET
    fun request(@Url path: String): Deferred<PosContractPage>

    /**
     * Same path-plus-id shape as requestUndelegatedList, but the reply is parsed as a list of
     * validators.
     */
    @GET
    fun requestAsync(@Url path: String, @Query("id") id: String): Deferred<List<Validator>>

    @GET
    fun requestUndelegatedList(@Url path: String, @Query("id") id: String): Deferred<List<TransferData>>

    @GET
    fun getBlocksAmountAsync(@Url path: String): Deferred<BlocksAmount>

    @GET
    fun getRoiAsync(@Url path: String): Deferred<List<Roi>>

    @GET
    fun getPosNamesAsync(@Url path: String): Deferred<List<PosName>>

    /**
     * Both query values are appended, giving a URL like .../api/v1/balance?id=<key>&token=<token>.
     */
    @GET
    fun getBalanceAsync(@Url path: String, @Query("id") id: String, @Query("token") token: String): Deferred<DetailedBalance>

    /**
     * Only the account id is sent, and BaseViewModel.observe saves the parsed list as it arrives.
     */
    @GET
    fun getTokensBalanceAsync(@Url path: String, @Query("id") id: String): Deferred<List<TokenBalance>>
}
