/*
 * Custom button built by inflating a layout that holds a text, an icon and a background view, then
 * configured once through the static setup. Style maps each colour variant to its background
 * drawable. The outline replaces that drawable entirely rather than being layered over it.
 */
package com.drarotix.app.vvm.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.R;

import unnamed.ViewIds;

/**
 * A button with a text, an optional icon before it and a coloured or outlined background.
 */
public final class TextButton extends FrameLayout {

    /**
     * Each constant carries the drawable that setup applies when outlined is false.
     */
    public enum Style {
        DEFAULT(R.drawable.bg_text_button_default),
        VIOLET(R.drawable.bg_text_button_violet),
        GRAY(R.drawable.bg_text_button_gray);

        public final int background;

        Style(int background) {
            this.background = background;
        }
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_text_button, this, true);
    }

    /**
     * Sets the button's text, its icon (none when iconRes is null) and its background: the
     * style's colour, or only an outline when outlined is set.
     */
    public static void setup(TextButton button, int textRes, Integer iconRes, Style style, boolean outlined) {
        ((AppCompatTextView) button.findViewById(ViewIds.buttonText)).setText(textRes);
        ImageView image = button.findViewById(ViewIds.buttonImage);
        // A null icon hides the image with GONE, so it takes no space and the text is not pushed
        // aside.
        if (iconRes != null) {
            image.setImageResource(iconRes);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        // The outline drawable wins over the style, so the style argument has no effect when
        // outlined is true.
        button.findViewById(ViewIds.mainButton)
                .setBackgroundResource(outlined ? R.drawable.bg_text_button_stroke : style.background);
    }
}
