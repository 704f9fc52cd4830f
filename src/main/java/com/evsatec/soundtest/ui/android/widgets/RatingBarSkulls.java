/*
 * A RatingBar preset in its constructor, with setStar only forwarding to setRating.
 */
package com.evsatec.soundtest.ui.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Read-only rating of five marks that shows a card's difficulty (its tier) or a custom entity's
 * stored rating.
 */
public class RatingBarSkulls extends AppCompatRatingBar {

    public RatingBarSkulls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        // A half-step size gives ten positions between 0 and 5.
        setStepSize(0.5f);
        // Indicator mode ignores touches, so only code calls change the shown value.
        setIsIndicator(true);
    }

    public void setStar(float rating) {
        setRating(rating);
    }
}
