/*
 * Binds the playback panel layout to typed fields, including five nested thumbnail bindings.
 * `inflate` builds `R.layout.playback_panel` and passes its root to `bind`. `bind` looks up each
 * required view in a fixed order and wraps each item view in a `ThumbnailInfoBinding` as soon as
 * it is found. It then either returns the assembled binding or throws with the resource name of
 * the first id not found. The result holds nothing beyond the view references handed to its
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.evsatec.soundtest.R;

public final class PlaybackPanelBinding {
    private final ConstraintLayout rootView;

    /**
     * Filled from the view found under `R.id.buttonScroll`.
     */
    public final HorizontalScrollView scrollView;

    /**
     * This and the four following item fields hold a `ThumbnailInfoBinding` built from the view
     * under the matching id (`firstItem` through `fifthItem`), not the raw view.
     */
    public final ThumbnailInfoBinding firstItem;

    public final ThumbnailInfoBinding secondItem;

    public final ThumbnailInfoBinding thirdItem;

    public final ThumbnailInfoBinding fourthItem;

    public final ThumbnailInfoBinding fifthItem;

    public final LinearLayout sectionOne;

    public final AppCompatButton actionButton;

    public final TextView titleText;

    public final LinearLayout sectionTwo;

    public final TextView subtitleText;

    public final Button iconButton;

    public final LinearLayout sectionThree;

    public final TextView captionText;

    public final ImageView iconView;

    public final TextView valueText;

    public final TextView statusText;

    public final TextView footerText;

    /**
     * Arguments are positional and stored as given. The call at the end of `bind` must list the
     * views in this same order; since several neighbours share a type (`TextView`,
     * `LinearLayout`), a swapped argument would still compile and silently fill the wrong field.
     */
    private PlaybackPanelBinding(ConstraintLayout rootView,
            HorizontalScrollView scrollView, ThumbnailInfoBinding firstItem,
            ThumbnailInfoBinding secondItem, ThumbnailInfoBinding thirdItem,
            ThumbnailInfoBinding fourthItem, ThumbnailInfoBinding fifthItem,
            LinearLayout sectionOne, AppCompatButton actionButton,
            TextView titleText, LinearLayout sectionTwo,
            TextView subtitleText, Button iconButton,
            LinearLayout sectionThree, TextView captionText,
            ImageView iconView, TextView valueText, TextView statusText,
            TextView footerText) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sectionOne = sectionOne;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.sectionTwo = sectionTwo;
        this.subtitleText = subtitleText;
        this.iconButton = iconButton;
        this.sectionThree = sectionThree;
        this.captionText = captionText;
        this.iconView = iconView;
        this.valueText = valueText;
        this.statusText = statusText;
        this.footerText = footerText;
    }

    /**
     * Returns the `ConstraintLayout` that `bind` cast from its argument, which is the layout's
     * root view.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that `parent`, when not null, only provides layout
     * parameters. Attaching is done separately below, because inflating with attachToRoot true
     * would return the parent instead of the layout root that `bind` needs.
     */
    public static PlaybackPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.playback_panel, parent, false);
        // `parent` must be non-null when `attachToParent` is true, otherwise `addView` throws
        // `NullPointerException`.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches beneath `rootView` with `ViewBindings.findChildViewById`, which looks through its
     * children and their descendants rather than matching `rootView` itself. Each result is
     * assigned to a variable of the expected widget type, so a view found under an id but of a
     * different class fails with `ClassCastException` rather than breaking out.
     */
    public static PlaybackPanelBinding bind(View rootView) {
        // Reassigned before every lookup, so after a break it holds the id of the view that was
        // missing. For example, if `buttonScroll` and `firstItem` are found but `secondItem` is
        // not, the message names `secondItem`.
        int id;
        missingId: {
            id = R.id.buttonScroll;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Item views are found as plain `View` and wrapped right away, so a nested binding is
            // built before the next lookup. If a later id is missing, the item bindings already
            // built are simply discarded, and an exception from `ThumbnailInfoBinding.bind` passes
            // straight out of this method.
            id = R.id.firstItem;
            View firstItemView = ViewBindings.findChildViewById(rootView, id);
            if (firstItemView == null) {
                break missingId;
            }
            ThumbnailInfoBinding firstItem = ThumbnailInfoBinding.bind(firstItemView);

            id = R.id.secondItem;
            View secondItemView = ViewBindings.findChildViewById(rootView, id);
            if (secondItemView == null) {
                break missingId;
            }
            ThumbnailInfoBinding secondItem = ThumbnailInfoBinding.bind(secondItemView);

            id = R.id.thirdItem;
            View thirdItemView = ViewBindings.findChildViewById(rootView, id);
            if (thirdItemView == null) {
                break missingId;
            }
            ThumbnailInfoBinding thirdItem = ThumbnailInfoBinding.bind(thirdItemView);

            id = R.id.fourthItem;
            View fourthItemView = ViewBindings.findChildViewById(rootView, id);
            if (fourthItemView == null) {
                break missingId;
            }
            ThumbnailInfoBinding fourthItem = ThumbnailInfoBinding.bind(fourthItemView);

            id = R.id.fifthItem;
            View fifthItemView = ViewBindings.findChildViewById(rootView, id);
            if (fifthItemView == null) {
                break missingId;
            }
            ThumbnailInfoBinding fifthItem = ThumbnailInfoBinding.bind(fifthItemView);

            id = R.id.section_one;
            LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }

            id = R.id.action_button;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Lookups run in field order. That order decides which id is reported when more than
            // one is absent; every view in the list is required either way.
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.section_two;
            LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
            if (sectionTwo == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.icon_button;
            Button iconButton = ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            id = R.id.section_three;
            LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
            if (sectionThree == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast requires the layout root to be a `ConstraintLayout`; any other root
            // type throws `ClassCastException` after all lookups have succeeded.
            return new PlaybackPanelBinding((ConstraintLayout) rootView, scrollView, firstItem,
                    secondItem, thirdItem, fourthItem, fifthItem, sectionOne, actionButton,
                    titleText, sectionTwo, subtitleText, iconButton, sectionThree, captionText,
                    iconView, valueText, statusText, footerText);
        }
        // Reached only through a break. `getResourceName` turns the numeric id into its
        // package:type/entry name, and would itself throw `Resources.NotFoundException` if the id
        // were unknown to `rootView`'s resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as `NullPointerException` carrying the fixed prefix followed by the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
