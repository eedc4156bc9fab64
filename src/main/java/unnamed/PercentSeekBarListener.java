/*
 * Turns user-driven seek bar progress into text in an edit field: progress is read as a percentage
 * of maxValue and shown as a whole number or through AmountFormatter. Changes made by code rather
 * than the user are ignored, and touch start and stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;

public final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public BigDecimal maxValue;
    public final boolean integerOnly;
    public final AppCompatEditText editText;

    public PercentSeekBarListener(AppCompatEditText editText, BigDecimal maxValue, boolean integerOnly) {
        if (maxValue == null) {
            Intrinsics.throwParameterIsNullException("maxValue");
            throw null;
        } else {
            this.editText = editText;
            this.maxValue = maxValue;
            this.integerOnly = integerOnly;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            AppCompatEditText editText = this.editText;
            if (editText != null) {
                String text;
                // A non-positive maxValue or zero progress shows "0.0", even in integerOnly mode.
                if (this.maxValue.compareTo(BigDecimal.ZERO) > 0 && progress > 0) {
                    // Example: progress 25 with maxValue 80 gives 25 / 100 = 0.25, times 80 =
                    // 20.00; intValue truncates any fraction. Division by 100 always terminates,
                    // so BigDecimal divide cannot throw here.
                    BigDecimal newValue = (new BigDecimal(progress)).divide(new BigDecimal(100)).multiply(this.maxValue);
                    if (this.integerOnly) {
                        text = String.valueOf(newValue.intValue());
                    } else {
                        AmountFormatter formatter = AmountFormatter.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(newValue, "newValue");
                        text = formatter.format(newValue);
                    }
                } else {
                    text = "0.0";
                }
                editText.setText(text);
            }
        }
    }
}
