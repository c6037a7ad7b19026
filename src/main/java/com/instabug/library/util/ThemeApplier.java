/*
 * Pushes colours, fonts and text styles from an IBGTheme onto Android views through static,
 * stateless helpers. Each one returns without change when its view is null, and a null theme skips
 * every theme-driven change. A colour of 0 is read as unset and left alone. The TextView helpers
 * pick theme fields and delegate to applyStyle.
 */
package com.instabug.library.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.instabug.library.BuildFieldsProvider;
import com.instabug.library.model.IBGTheme;
import com.instabug.library.settings.SettingsManager;

public final class ThemeApplier {
    public static final ThemeApplier INSTANCE = new ThemeApplier();

    public static final void setScreenBackground(View view, IBGTheme theme) {
        if (view == null) {
            return;
        }

        if (theme != null) {
            // A background colour of 0 counts as unset, so the view keeps its current background
            // instead of being set to 0.
            IBGTheme backgroundTheme = theme.getBackgroundColor() != 0 ? theme : null;
            if (backgroundTheme != null) {
                view.setBackgroundColor(backgroundTheme.getBackgroundColor());
            }
        }
    }

    public static final void setViewBackground(View view, Drawable drawable) {
        View targetView = null;
        if (view != null) {
            // A null drawable leaves the existing background in place; it does not clear it.
            if (drawable != null) {
                targetView = view;
            }
            if (targetView != null) {
                // setBackground is only available from API level 16
                if (BuildFieldsProvider.INSTANCE.provideBuildVersion() < 16) {
                    // Returning here keeps setBackground from being called on those older
                    // platforms.
                    view.setBackgroundDrawable(drawable);
                    return;
                }
                view.setBackground(drawable);
            }
        }
    }

    public static final void applyEditTextStyle(EditText editText, IBGTheme theme) {
        if (editText == null) {
            return;
        }
        if (theme != null) {
            Typeface typeface = theme.getPrimaryTextFont();
            // Without a theme font the current typeface is kept, so the theme's text style is
            // still applied to it.
            if (typeface == null) typeface = editText.getTypeface();
            int primaryTextStyle = theme.getPrimaryTextStyle();
            editText.setTypeface(typeface, primaryTextStyle);

            int secondaryTextColor = theme.getSecondaryTextColor();
            if (secondaryTextColor != 0) {
                editText.setHintTextColor(secondaryTextColor);
                // SRC_IN keeps the background drawable's alpha but replaces its colour, so its
                // visible pixels take the same colour as the hint.
                editText.getBackground().setColorFilter(new PorterDuffColorFilter(secondaryTextColor, PorterDuff.Mode.SRC_IN));
            }
            int primaryTextColor = theme.getPrimaryTextColor();
            if (primaryTextColor != 0) {
                editText.setTextColor(primaryTextColor);
            }
        }
    }

    public static final void applyCtaStyle(Button button, IBGTheme theme) {
        if (button != null) {
            SettingsManager settingsManager = SettingsManager.getInstance();
            int primaryColor = settingsManager.getPrimaryColor();
            // This colour comes from SettingsManager, not the theme, and is set even when theme is
            // null; a value of -1 skips it.
            if (primaryColor != -1) button.setTextColor(primaryColor);

            if (theme != null) {
                Typeface ctaTextFont = theme.getCtaTextFont();
                // Both branches apply the theme's CTA style; only the typeface differs, falling
                // back to the button's current one when no CTA font is set.
                if (ctaTextFont != null) {
                    int ctaTextStyle = theme.getCtaTextStyle();
                    button.setTypeface(ctaTextFont, ctaTextStyle);
                } else {
                    Typeface typeface = button.getTypeface();
                    int ctaTextStyle = theme.getCtaTextStyle();
                    button.setTypeface(typeface, ctaTextStyle);
                }
            }
        }
    }

    public static final void applyPrimaryTextStyle(TextView textView, IBGTheme theme) {
        if (theme != null) {
            // A null font or 0 colour from the theme is passed through and handled by applyStyle.
            INSTANCE.applyStyle(textView, theme.getPrimaryTextFont(), theme.getPrimaryTextColor(), theme.getPrimaryTextStyle());
        }
    }

    public static final void applySecondaryTextStyle(TextView textView, IBGTheme theme) {
        if (theme != null) {
            INSTANCE.applyStyle(textView, theme.getSecondaryTextFont(), theme.getSecondaryTextColor(), theme.getSecondaryTextStyle());
        }
    }

    public static final void applyTitleStyle(TextView textView, IBGTheme theme) {
        if (theme != null) {
            // Titles reuse the primary font and style but take the separate title colour.
            INSTANCE.applyStyle(textView, theme.getPrimaryTextFont(), theme.getTitleTextColor(), theme.getPrimaryTextStyle());
        }
    }

    /**
     * The style is applied on every call with a non-null view, while a textColor of 0 leaves the
     * current colour unchanged.
     */
    public final void applyStyle(TextView textView, Typeface typeface, int textColor, int textStyle) {
        if (textView != null) {
            if (typeface != null) {
                textView.setTypeface(typeface, textStyle);
            } else {
                textView.setTypeface(textView.getTypeface(), textStyle);
            }
            if (textColor != 0) {
                textView.setTextColor(textColor);
            }
        }
    }
}
