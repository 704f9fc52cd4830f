/*
 * FrameLayout holding one centered ImageButton; a tap on the button or on the layout itself calls
 * close on the OverlayCallback. The constructor sizes and pads the button from an OverlayPadding
 * converted from dp to pixels, and picks its image through updateCloseImage from a configured
 * value. It can then fade the button in over a configured duration. When a second configured flag
 * is on, a FadeAnimatorListener disables the layout and the button during the fade, reaching the
 * button through getCloseButton. setCloseButtonVisible later hides or shows it.
 */
package overlay;

import ads.client.AdsConfig;
import ads.client.ServiceLocator;
import ads.logging.AdLog;
import ads.resources.CloseButtonIcons;
import ads.util.DisplayUtil;
import ads.util.Log2;
import app.ads.AdsRuntime;

import com.google.android.gms.internal.ads.Bf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Layout that shows a close button for the overlay, with OverlayPadding used as a parameter
 * object.
 */
public final class CloseButtonLayout extends FrameLayout implements View.OnClickListener {

    /** OverlayCallback that will be notified when the close button is clicked. */
    private final OverlayCallback listener;

    /** Button that will close the interstitial when clicked. */
    private final ImageButton closeButton;

    /**
     * Construct a CloseButtonLayout.
     *
     * @param context context used to provide access to resources
     * @param padding padding for the button
     * @param listener OverlayCallback that will be notified when the close button is clicked
     */
    public CloseButtonLayout(final Context context, final OverlayPadding padding,
                             final OverlayCallback listener) {
        super(context);

        this.listener = listener;

        // Registering the layout itself means a tap anywhere in it closes, not only a tap on the
        // icon.
        setOnClickListener(this);

        closeButton = new ImageButton(context);
        updateCloseImage();
        // A transparent background leaves only the icon visible inside the padded touch area.
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(this);

        // Set the padding on the button.
        ServiceLocator.getInstance();
        final int pxLeft = DisplayUtil.dpToPx(context, padding.paddingLeft);
        ServiceLocator.getInstance();
        // Top padding is fixed at 0 because OverlayPadding has no top value.
        final int pxTop = DisplayUtil.dpToPx(context, 0);
        ServiceLocator.getInstance();
        final int pxRight = DisplayUtil.dpToPx(context, padding.paddingRight);
        ServiceLocator.getInstance();
        closeButton.setPadding(
                pxLeft,
                pxTop,
                pxRight,
                DisplayUtil.dpToPx(context, padding.paddingBottom));

        closeButton.setContentDescription("Interstitial close button");

        ServiceLocator.getInstance();
        // Padding is added to buttonSize so it enlarges the touch area instead of shrinking the
        // icon. Example: size 32 with left and right padding of 4 gives 40 dp wide; the defaults
        // give a 32 dp square.
        final int buttonWidth = DisplayUtil.dpToPx(context,
                padding.buttonSize + padding.paddingLeft + padding.paddingRight);
        ServiceLocator.getInstance();
        final int buttonHeight =
                DisplayUtil.dpToPx(context, padding.buttonSize + padding.paddingBottom);
        final LayoutParams buttonParams =
                new LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER);
        addView(closeButton, buttonParams);

        // The cast requires the configured value to be a Long; a null value would throw when
        // unboxed.
        final long fadeInDuration = (Long) AdsConfig.getInstance().getValue(Bf.p1);
        // Zero or a negative duration skips the fade, so the button stays opaque and no listener
        // is created.
        if (fadeInDuration <= 0) {
            return;
        }

        // With the flag off the listener is null, so the button stays clickable during the fade.
        final FadeAnimatorListener listener2 =
                ((Boolean) AdsConfig.getInstance().getValue(Bf.q1)).booleanValue()
                        ? new FadeAnimatorListener(this) : null;

        // Fade in the button over fadeInDuration milliseconds.
        closeButton.setAlpha(0.0f);
        // Alpha is set to 0 first so the fade starts from invisible; the animator starts by itself
        // once configured.
        closeButton
                .animate()
                .alpha(1.0f)
                .setDuration(fadeInDuration)
                .setListener(listener2);
    }

    /**
     * Package-level access that lets FadeAnimatorListener enable and disable the button.
     */
    static ImageButton getCloseButton(final CloseButtonLayout layout) {
        return layout.closeButton;
    }

    /**
     * Set the visibility status.
     *
     * @param visible true hides the button and stops its fade animation, false shows the button
     */
    public final void setCloseButtonVisible(final boolean visible) {
        if (visible) {
            View closeButton2 = closeButton;
            closeButton2.setVisibility(View.GONE);
            // Uses the same duration check as the constructor, so animations are cancelled only
            // when a fade may have been started. An attached FadeAnimatorListener re-enables the
            // controls in its cancel callback.
            if ((Long) AdsConfig.getInstance().getValue(Bf.p1) > 0) {
                closeButton2.animate().cancel();
                closeButton2.clearAnimation();
            }
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /** Update image for close button. */
    private final void updateCloseImage() {
        final String good = (String) AdsConfig.getInstance().getValue(Bf.o1);

        // A custom icon is tried only when o_2.f() returns true and the value is neither empty nor
        // "default". Example: "red" matches neither name below, so the drawable stays null.
        if (com.google.android.gms.common.util.o_2.f() && !TextUtils.isEmpty(good)
                && !"default".equals(good)) {
            Resources resources = AdsRuntime.getAppInfo().getResources();
            if (resources != null) {
                Drawable drawable = null;
                try {
                    if ("white".equals(good)) {
                        drawable = resources.getDrawable(CloseButtonIcons.WHITE);
                    } else if ("black".equals(good)) {
                        drawable = resources.getDrawable(CloseButtonIcons.BLACK);
                    }
                } catch (Resources.NotFoundException e) {
                    int logLevel = AdLog.logLevel;
                    Log2.log("Close button resource not found, falling back to default.");
                }
                if (drawable == null) {
                    closeButton.setImageResource(android.R.drawable.btn_dialog);
                    return;
                }
                closeButton.setImageDrawable(drawable);
                // CENTER draws the custom icon unscaled in the middle; the default image keeps the
                // button's own scaling.
                closeButton.setScaleType(ImageView.ScaleType.CENTER);
                return;
            }
            // Reached when resources are unavailable; every path through this method sets some
            // image.
            closeButton.setImageResource(android.R.drawable.btn_dialog);
            return;
        }
        // Default image.
        closeButton.setImageResource(android.R.drawable.btn_dialog);
    }

    @Override
    public final void onClick(View v) {
        // With no listener a click does nothing.
        if (listener != null) {
            listener.close();
        }
    }
}
