/*
 * Holds state for a token transaction screen built on TokenTransactionViewModel: fee type, supply
 * and reward amounts, token name, ticker, decimals, a Stage and a statistics live data.
 * getCreatePrice and getFee read the inherited contractPrice and tokenInfo live data and convert
 * raw amounts through AmountConverter.fromRaw. When nothing is loaded yet, both return
 * BigDecimal.ZERO instead of null.
 */
package unnamed;

import android.content.Context;

import com.drarotix.app.data.api.ContractPrice;
import com.drarotix.app.data.api.Statistics;
import com.drarotix.app.data.api.TokenInfo;

import java.math.BigDecimal;

import kotlin.NoWhenBranchMatchedException;

public final class TransferViewModel extends TokenTransactionViewModel {
   /**
    * Starts as FLAT; getFee does not read this field and uses the fee type in the loaded token
    * info instead.
    */
   public FeeType feeType = FeeType.FLAT;
   public BigDecimal totalSupply;
   public BigDecimal maxSupply;
   public BigDecimal blockReward;
   public String tokenName;
   public String tokenTicker;
   public int decimals;
   /**
    * Starts at INPUT.
    */
   public TransferViewModel.Stage stage = TransferViewModel.Stage.INPUT;
   public final UpdatableLiveData<Statistics> statistics = new UpdatableLiveData<>();

   public final BigDecimal getCreatePrice() {
      // The value is null until a price has been loaded, and zero is returned in that case.
      ContractPrice price = this.contractPrice.getValue();
      BigDecimal result;
      if (price != null) {
         result = AmountConverter.Companion.fromRaw(price.create_token, 10);
      } else {
         result = BigDecimal.ZERO;
         Intrinsics.checkNotNullExpressionValue(result, "BigDecimal.ZERO");
      }

      return result;
   }

   public final BigDecimal getFee() {
      TokenInfo info = this.tokenInfo.getValue();
      BigDecimal result;
      if (info != null) {
         Intrinsics.checkNotNullExpressionValue(info, "it");
         // fee_type is used as an index into FeeType.values(), so an out-of-range value throws
         // ArrayIndexOutOfBoundsException, and a constant's ordinal always equals its index. For
         // example, fee_type 0 takes fee_value as the fee, while fee_type 1 gives zero.
         switch (FeeType.values()[info.fee_type].ordinal()) {
            case 0:
               result = AmountConverter.Companion.fromRaw(info.fee_value, 10);
               break;
            case 1:
               result = BigDecimal.ZERO;
               Intrinsics.checkNotNullExpressionValue(result, "BigDecimal.ZERO");
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      } else {
         result = BigDecimal.ZERO;
         Intrinsics.checkNotNullExpressionValue(result, "BigDecimal.ZERO");
      }

      return result;
   }

   public TransferViewModel(Context context, ApiClient api, DetailedBalanceRepo detailedBalanceRepo, TokensBalanceRepo tokensBalanceRepo) {
      super(context, api, detailedBalanceRepo, tokensBalanceRepo);
      // These null checks run after the super call, so the parent constructor has already received
      // the arguments.
      if (context == null) {
         Intrinsics.throwParameterIsNullException("context");
         throw null;
      }
      if (api == null) {
         Intrinsics.throwParameterIsNullException("api");
         throw null;
      }
      if (detailedBalanceRepo == null) {
         Intrinsics.throwParameterIsNullException("detailedBalanceRepo");
         throw null;
      }
      if (tokensBalanceRepo == null) {
         Intrinsics.throwParameterIsNullException("tokensBalanceRepo");
         throw null;
      }
   }

   /**
    * Declared in the order INPUT, CONFIRM, RESPONSE, and the stage field starts at INPUT.
    */
   public enum Stage {
      INPUT,
      CONFIRM,
      RESPONSE;
   }
}
