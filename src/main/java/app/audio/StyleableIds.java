package app.audio;

import com.evsatec.soundtest.R;

/**
 * The styleable arrays that the custom widgets read their XML attributes through
 * (res/values/attrs.xml). The widgets read the values by index in the declared order.
 */
public final class StyleableIds {
    /** 0 button text, 1 label, 2 match-parent width. */
    public static final int[] customButtonAttrs = R.styleable.CustomButtonCompat;
    /** 0 hint, 1 label. */
    public static final int[] customEditTextAttrs = R.styleable.CustomEditTextCompat;
    public static final int[] customSeekbarAttrs = R.styleable.CustomSeekbarCompat;
    public static final int[] CUSTOM_SPINNER_COMPAT = R.styleable.CustomSpinnerCompat;
    public static final int[] CUSTOM_SPINNER_COMPAT_WITH_BUTTON = R.styleable.CustomSpinnerCompatWithButton;
    public static final int[] CUSTOM_SWITCH_COMPAT = R.styleable.CustomSwitchCompat;
    public static final int[] CUSTOM_TEXT_VIEW_COMPAT = R.styleable.CustomTextViewCompat;
    public static final int[] CUSTOM_TEXT_VIEW_WITH_STATUS_AND_SPINNER = R.styleable.CustomTextViewWithStatusAndSpinner;
    public static final int[] CUSTOM_UNLOCKABLE_SPINNER_COMPAT = R.styleable.CustomUnlockableSpinnerCompat;

    private StyleableIds() {
    }
}
