/*
 * Backs the undelegation screen: it looks up stake providers and their names, loads the token's
 * info through the parent TokenTransactionViewModel, and prices the undelegation as the token's
 * transaction fee plus the contract's price. Both fees must be set before sendRequest, because the
 * signed request carries totalFee as its amount. feeOf picks the fee kind by fee_type's position
 * in FeeType. A percentage fee is fee_value ten-thousandths of the amount: fee_value 25 on 200
 * coins gives 0.5. That result is raised to fee_min when fee_min is present and larger; a null
 * fee_min means a minimum of zero.
 */
package unnamed

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.drarotix.app.data.api.ContractRequestData
import com.drarotix.app.data.api.StakeProvider
import com.drarotix.app.data.api.TokenInfo
import java.math.BigDecimal

class UndelegationViewModel(
    context: Context,
    apiClient: ApiClient,
    detailedBalanceRepo: DetailedBalanceRepo,
    tokensBalanceRepo: SchedulerProvider,
    private val stakeProvidersRepo: StakeProvidersRepo,
    private val posNamesRepo: PosNamesRepo
) : TokenTransactionViewModel(context, apiClient, detailedBalanceRepo, tokensBalanceRepo) {

    /** The token's fee for this transaction, in coins. */
    @JvmField
    var transactionFee: BigDecimal = BigDecimal.ZERO

    /** The contract's price, in coins. */
    var undelegationFee: BigDecimal = BigDecimal.ZERO

    /**
     * Recomputed on every read, so it reflects both fees as they stand when sendRequest runs.
     */
    val totalFee: BigDecimal
        get() = transactionFee.add(undelegationFee)

    fun findProvider(posId: String): StakeProvider? = stakeProvidersRepo.findProvider(posId)

    fun getProviderName(posId: String): String? = posNamesRepo.getName(posId)

    fun loadTokenInfo(hash: String) = requestTokenInfo(hash)

    /** The token's fee for an amount in coins: flat, or a share of the amount with a minimum. */
    fun feeOf(info: TokenInfo, amount: BigDecimal): BigDecimal =
        if (FeeType.values()[info.fee_type] == FeeType.FLAT) AmountConverter.fromRaw(info.fee_value, 10)
        else amount.multiply(info.fee_value.divide(BigDecimal(10000)))
            .max(info.fee_min?.let { AmountConverter.fromRaw(it, 10) } ?: BigDecimal.ZERO)

    /** Signs the contract with the total fee as the transaction's amount and posts it. */
    fun sendRequest(data: ContractRequestData, view: AppCompatTextView?) {
        // listOfNotNull turns a null signed request into an empty list, so postTransaction is
        // still called.
        postTransaction(listOfNotNull(RequestSigner.buildSignedRequest(context, tokenInfo.value, data, totalFee)), view)
    }
}
