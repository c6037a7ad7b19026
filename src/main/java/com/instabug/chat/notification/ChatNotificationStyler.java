/*
 * Styles the chat notification view. applyTheme looks up the reply button, dismiss button, sender
 * name, sender message and layout by id, and styles each one that is present. Fonts are chosen in
 * this order: the theme font, then a custom font resource loaded once per applyTheme call when the
 * CUSTOM_FONT feature is on, then the view's existing typeface. Text and background colors use the
 * theme color when it is non-zero, and otherwise a constant chosen by the light or dark Instabug
 * theme. The per-element methods return Unit.INSTANCE when they style something and null when the
 * view or font is absent.
 */
package com.instabug.chat.notification;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.instabug.bug.R;
import com.instabug.library.BuildFieldsProvider;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.model.IBGTheme;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;

import kotlin.Unit;

/**
 * Contains the logic for customizing the chat notification layout
 */
public abstract class ChatNotificationStyler {
    /**
     * Fallback colors used when there is no theme or its matching color is 0; selectByTheme picks
     * the light or dark entry of each pair.
     */
    private static final int PRE_R_DARK_MODE_BACKGROUND_COLOR = 0xFF424242;
    private static final int PRE_R_DARK_MODE_PRIMARY_TEXT_COLOR = 0xFFFFFFFF;
    private static final int PRE_R_DARK_MODE_SECONDARY_TEXT_COLOR = 0xFFD7D7D7;
    private static final int PRE_R_LIGHT_MODE_BACKGROUND_COLOR = 0xFFFFFFFF;
    private static final int PRE_R_LIGHT_MODE_PRIMARY_TEXT_COLOR = 0xFF4A4A4A;
    private static final int PRE_R_LIGHT_MODE_SECONDARY_TEXT_COLOR = 0xFF8A8A8F;

    /**
     * Dismiss button text color, applied whatever the theme is, together with a white button tint.
     */
    private static final int NEUTRAL_BUTTON_TEXT_COLOR = 0xFF9B9B9B;

    /**
     * Applies the theme choices to the customizable elements
     */
    public static final void applyTheme(final View view) {
        // A null view means there is nothing to style, so no font is loaded and no theme is read.
        if (view == null) {
            return;
        }

        final Context context = view.getContext();
        // The font is loaded once here and shared by all element stylers; it may be null.
        final Typeface customFont = loadCustomFont(context);

        applyReplyButtonStyle(view, customFont);
        applyDismissButtonStyle(view, customFont);
        applySenderNameStyle(view, customFont);
        applySenderMessageStyle(view, customFont);
        applyLayoutBackground(view);
    }

    /**
     * Loads the custom font resource when the custom font feature is enabled
     *
     * @param context the running context
     * @return a font-face that may have been overridden, otherwise null
     */
    public static final Typeface loadCustomFont(Context context) {
        // When the feature is off, null is returned without touching resources, so the stylers
        // fall back to the theme font or the view's current typeface.
        if (!InstabugCore.isFeatureEnabled("CUSTOM_FONT")) {
            return null;
        }
        try {
            // A null context also yields null instead of a lookup.
            Typeface font = context != null ? ResourcesCompat.getFont(context, R.font.instabug_custom_font) : null;
            if (font == null) {
                return null;
            }
            return font;
        } catch (Throwable error) {
            // prevents app crashes because of failures to retrieve fonts
            InstabugSDKLogger.w("IBG-BR", "Chats notification view: custom font not overridden");
            return null;
        }
    }

    public static final void applyLayoutBackground(View view) {
        IBGTheme theme = currentTheme();
        RelativeLayout relativeLayout = view.findViewById(R.id.instabug_notification_layout);
        if (relativeLayout != null) {
            // A theme background of 0 counts as unset; for example, with no theme in light mode
            // the layout gets PRE_R_LIGHT_MODE_BACKGROUND_COLOR.
            boolean isBackgroundColorValid = theme != null && theme.getBackgroundColor() != 0;
            relativeLayout.setBackgroundColor(isBackgroundColorValid ? theme.getBackgroundColor() : selectByTheme(PRE_R_LIGHT_MODE_BACKGROUND_COLOR, PRE_R_DARK_MODE_BACKGROUND_COLOR));
        }
    }

    /**
     * Returns Unit.INSTANCE when the dismiss button exists and was styled, and null when the
     * layout has no such button.
     */
    public static final Unit applyDismissButtonStyle(View view, Typeface customFont) {
        Button dismissButton = view.findViewById(R.id.dismissButton);
        if (dismissButton != null) {
            applyCtaTypeface(customFont, dismissButton);
            applyDismissButtonColors(dismissButton);
            return Unit.INSTANCE;
        }
        return null;
    }

    /**
     * Sets the reply button font and colors
     */
    public static final Unit applyReplyButtonStyle(View view, Typeface customFont) {
        // Same pattern as the dismiss button, but the tint is the configured primary color and the
        // text is white.
        Button replyButton = view.findViewById(R.id.replyButton);
        if (replyButton != null) {
            applyReplyCtaTypeface(customFont, replyButton);
            applyPrimaryButtonStyle(replyButton);
            return Unit.INSTANCE;
        }
        return null;
    }

    public static final Unit applySenderMessageStyle(View view, Typeface customFont) {
        // The message text uses the secondary font, style and color from the theme.
        TextView senderMessage = view.findViewById(R.id.senderMessageTextView);
        if (senderMessage != null) {
            applySecondaryTextTypeface(senderMessage, customFont);
            applySecondaryTextColor(senderMessage);

            return Unit.INSTANCE;
        }
        return null;
    }

    public static final Unit applySenderNameStyle(View view, Typeface customFont) {
        // The sender name uses the primary font, style and color from the theme.
        TextView senderName = view.findViewById(R.id.senderNameTextView);
        if (senderName != null) {
            applyPrimaryTextTypeface(customFont, senderName);
            applyPrimaryTextColor(senderName);
            return Unit.INSTANCE;
        }
        return null;
    }

    /**
     * Read anew on every call, so each styler sees whatever theme SettingsManager currently holds,
     * including null.
     */
    public static final IBGTheme currentTheme() {
        return SettingsManager.getInstance().getIBGTheme();
    }

    public static final void applyDismissButtonColors(Button dismissButton) {
        // Uses fixed colors only; the theme is not consulted for the dismiss button.
        applyButtonTint(dismissButton, Color.WHITE);
        dismissButton.setTextColor(NEUTRAL_BUTTON_TEXT_COLOR);
    }

    public static final void applyPrimaryButtonStyle(Button replyButton) {
        // Takes the primary color from SettingsManager directly, not from IBGTheme.
        applyButtonTint(replyButton, SettingsManager.getInstance().getPrimaryColor());
        replyButton.setTextColor(Color.WHITE);
    }

    /**
     * Overrides the tint colors of a button
     *
     * @param view to change its color
     * @param tint a color to apply
     */
    public static final void applyButtonTint(Button view, int tint) {
        final int buildVersion = BuildFieldsProvider.INSTANCE.provideBuildVersion();
        // From Lollipop on, the background tint list is replaced with a single-color list; on
        // older versions the color is multiplied into the background drawable's color filter.
        if (buildVersion >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundTintList(ColorStateList.valueOf(tint));
        } else {
            Drawable background = view.getBackground();
            background.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
        }
    }

    public static final void applyPrimaryTextColor(TextView textView) {
        IBGTheme theme = currentTheme();
        // A primary text color of 0 counts as unset; for example, with a theme color of 0 and a
        // non-light Instabug theme the text gets PRE_R_DARK_MODE_PRIMARY_TEXT_COLOR.
        boolean isPrimaryTextColorValid = theme != null && theme.getPrimaryTextColor() != 0;
        textView.setTextColor(isPrimaryTextColorValid ? theme.getPrimaryTextColor() : selectByTheme(PRE_R_LIGHT_MODE_PRIMARY_TEXT_COLOR, PRE_R_DARK_MODE_PRIMARY_TEXT_COLOR));
    }

    public static final void applySecondaryTextColor(TextView textView) {
        IBGTheme theme = currentTheme();
        // Same rule as the primary color, using the secondary theme color and the secondary
        // fallback pair.
        boolean isSecondaryTextColorValid = theme != null && theme.getSecondaryTextColor() != 0;
        textView.setTextColor(isSecondaryTextColorValid ? theme.getSecondaryTextColor() : selectByTheme(PRE_R_LIGHT_MODE_SECONDARY_TEXT_COLOR, PRE_R_DARK_MODE_SECONDARY_TEXT_COLOR));
    }

    public static final int selectByTheme(int comparedToLight, int comparedToDark) {
        // Only the exact light theme selects the first argument; any other value returned by
        // Instabug.getTheme selects the second.
        final boolean shouldUseLightTheme = Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight;
        if (shouldUseLightTheme) {
            return comparedToLight;
        } else {
            return comparedToDark;
        }
    }

    /**
     * applies typeface based on these sources, in priority
     * @param textView the view to apply the typeface to
     * @param themePropertyFont the font set in the theme
     * @param style the typeface style to apply
     * @param customFont the custom font, used when the theme sets no font
     */
    public static final void applyTextTypeface(TextView textView, Typeface themePropertyFont, int style, Typeface customFont) {
        // The theme font wins over the custom font; for example, a null theme font and a non-null
        // custom font give the custom font drawn in the theme style.
        Typeface preferredTypeface = themePropertyFont != null ? themePropertyFont : customFont;
        if (preferredTypeface != null) {
            textView.setTypeface(preferredTypeface, style);
        } else {
            // With neither font, the current typeface is kept but the theme style is still
            // applied, so a bold theme style still takes effect.
            textView.setTypeface(textView.getTypeface(), style);
        }
    }

    public static final Unit applySecondaryTextTypeface(TextView textView, Typeface customFont) {
        IBGTheme theme = currentTheme();
        // Without a theme no style can be read, so the custom font is set in its plain form; if
        // that is null too, nothing changes and null is returned.
        if (theme == null) {
            if (customFont == null) {
                return null;
            }
            textView.setTypeface(customFont);
            return Unit.INSTANCE;
        }

        applyTextTypeface(textView, theme.getSecondaryTextFont(), theme.getSecondaryTextStyle(), customFont);
        return Unit.INSTANCE;
    }

    public static final Unit applyPrimaryTextTypeface(Typeface customFont, TextView senderName) {
        IBGTheme theme = currentTheme();
        // Same no-theme path as the secondary text, applied to the sender name.
        if (theme == null) {
            if (customFont == null) {
                return null;
            }
            senderName.setTypeface(customFont);
            return Unit.INSTANCE;
        }

        applyTextTypeface(senderName, theme.getPrimaryTextFont(), theme.getPrimaryTextStyle(), customFont);
        return Unit.INSTANCE;
    }

    public static final Unit applyReplyCtaTypeface(Typeface customFont, Button button) {
        IBGTheme theme = currentTheme();
        // Without a theme, the reply button gets only the custom font, if there is one.
        if (theme == null) {
            if (customFont == null) {
                return null;
            }
            button.setTypeface(customFont);
            return Unit.INSTANCE;
        }

        // The reply button uses the shared CTA font and style from the theme.
        applyTextTypeface(button, theme.getCtaTextFont(), theme.getCtaTextStyle(), customFont);
        return Unit.INSTANCE;
    }

    public static final Unit applyCtaTypeface(Typeface customFont, Button button) {
        IBGTheme theme = currentTheme();
        if (theme == null) {
            if (customFont == null) {
                return null;
            }
            button.setTypeface(customFont);
            return Unit.INSTANCE;
        }

        // The dismiss button takes the same CTA font and style as the reply button, so both
        // call-to-action buttons match.
        applyTextTypeface(button, theme.getCtaTextFont(), theme.getCtaTextStyle(), customFont);
        return Unit.INSTANCE;
    }
}
