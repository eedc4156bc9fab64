package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** Formats raw node amounts (10 decimals) and percent values for display. */
object AmountFormatter {

    /** A raw amount in coins. */
    @JvmOverloads
    fun scale(value: BigDecimal, decimals: Int = 10): BigDecimal = AmountConverter.fromRaw(value, decimals)

    /** A raw amount as coins in plain text. */
    @JvmOverloads
    fun format(value: BigDecimal, decimals: Int = 10): String = AmountConverter.format(scale(value, decimals))

    /** A value to at most two decimals. */
    fun formatValue(value: Double): String =
        AmountConverter.format(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP))
}
