/*
 * Moves the decimal point between raw node units and coins, and prints coin amounts as plain text.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** Node amounts are raw whole numbers with 10 decimals; this converts them to and from coins. */
class AmountConverter {
    companion object {
        /**
         * Used only by toRaw; fromRaw takes its decimal count from the caller.
         */
        private const val DECIMALS = 10

        /**
         * Accepts any decimal count: 12345678901 with 10 gives 1.2345678901.
         */
        @JvmStatic
        fun fromRaw(value: BigDecimal, decimals: Int): BigDecimal = value.movePointLeft(decimals)

        /** Coins to a raw whole number (scale 0). */
        @JvmStatic
        fun toRaw(value: BigDecimal): BigDecimal = value.movePointRight(DECIMALS).setScale(0, RoundingMode.DOWN)

        /** An amount in coins as plain text without trailing zeros. */
        @JvmStatic
        fun format(value: BigDecimal): String =
            if (value.signum() == 0) "0" else value.stripTrailingZeros().toPlainString()
    }
}
