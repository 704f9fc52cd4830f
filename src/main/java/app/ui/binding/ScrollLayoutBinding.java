/*
 * Binds a fixed set of views from a layout rooted in a ConstraintLayout to typed final fields, so
 * callers reach them without doing their own lookups. Callers either go through inflate, which
 * inflates the scroll_layout resource and passes the result to bind, or call bind directly on a
 * view that is already inflated. bind looks up every child id in a fixed order and builds the
 * binding only when all thirty are present. The first missing view ends the search and raises a
 * NullPointerException naming its id. A built binding has no mutable state: the private
 * constructor sets the root and each child reference once.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;

/**
 * The class is final and its constructor is private, so it cannot be subclassed and no caller can
 * build one around views that bind has not checked.
 */
public final class ScrollLayoutBinding {
    /**
     * Holds the view passed to bind and is exposed through getRoot. bind casts that view to
     * ConstraintLayout only when it builds the instance, so a root of another type fails with
     * ClassCastException after all the lookups succeed.
     */
    private final ConstraintLayout rootView;

    /**
     * Filled from the lookup of R.id.btnButton, the first id bind checks. The field name and the
     * id name differ, so trace this button in the layout by its id, not by the field name.
     */
    public final CustomButtonCompat actionButton;

    /**
     * Filled from textView1. The locals textView1 through textView5 fill descriptionText,
     * captionText, valueText, titleText and headerText in that order. Like every public field
     * here, it is never null once an instance exists, because bind builds one only after each
     * lookup has succeeded.
     */
    public final AppCompatTextView descriptionText;

    public final AppCompatTextView captionText;

    public final AppCompatTextView valueText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView headerText;

    /**
     * The only ScrollView reference. bind looks it up right after the first five text views.
     */
    public final ScrollView scrollView;

    /**
     * The locals textView6 through textView8 fill labelText, detailText and summaryText. The
     * numbering of the locals continues from the five text views above and does not follow the
     * field names.
     */
    public final AppCompatTextView labelText;

    public final AppCompatTextView detailText;

    public final AppCompatTextView summaryText;

    /**
     * The first of five LinearLayout references. bind maps its locals linearLayout1 through
     * linearLayout5 to topLayout, containerLayout, rowLayout, contentLayout and footerLayout, in
     * that order.
     */
    public final LinearLayout topLayout;

    public final LinearLayout containerLayout;

    /**
     * The locals textView9 through textView13 fill hintText, infoText, extraText, noteText and
     * footerText. All five are looked up between the second and third LinearLayout.
     */
    public final AppCompatTextView hintText;

    public final AppCompatTextView infoText;

    public final AppCompatTextView extraText;

    public final AppCompatTextView noteText;

    public final AppCompatTextView footerText;

    public final LinearLayout rowLayout;

    /**
     * A ConstraintLayout found among the root's descendants by id lookup. It is held separately
     * from rootView, which is the view getRoot returns.
     */
    public final ConstraintLayout constraintLayout;

    public final LinearLayout contentLayout;

    public final LinearLayout footerLayout;

    /**
     * Filled from the local button1. The two later buttons map button2 to cancelButton and button3
     * to confirmButton, so the positional parameter names do not match the field names.
     */
    public final CustomButtonCompat closeButton;

    /**
     * Filled from the only FrameLayout lookup, which bind performs right after the lookup for
     * closeButton.
     */
    public final FrameLayout frameLayout;

    /**
     * Filled from textView14, while tertiaryText takes textView15. Both are looked up after
     * frameLayout.
     */
    public final AppCompatTextView badgeText;

    public final AppCompatTextView tertiaryText;

    public final CustomButtonCompat cancelButton;

    /**
     * Keeps the same name as its constructor parameter and its lookup local, unlike the renamed
     * text fields around it.
     */
    public final AppCompatTextView textView16;

    /**
     * The only image reference, typed AppCompatImageView and filled from the local imageView.
     */
    public final AppCompatImageView iconImage;

    public final AppCompatTextView textView17;

    /**
     * Filled from button3, the final lookup in bind. A layout missing only this view therefore
     * passes every other lookup before it fails.
     */
    public final CustomButtonCompat confirmButton;

    /**
     * Assigns each argument to one field and does no checks of its own, because bind is its only
     * caller and has already rejected nulls. The argument order must match the call in bind. Many
     * neighbouring parameters share a type, so a swapped pair would still compile but wire the
     * wrong view to a field.
     */
    private ScrollLayoutBinding(ConstraintLayout rootView, CustomButtonCompat btnButton, AppCompatTextView textView1, AppCompatTextView textView2, AppCompatTextView textView3, AppCompatTextView textView4, AppCompatTextView textView5, ScrollView scrollView, AppCompatTextView textView6, AppCompatTextView textView7, AppCompatTextView textView8, LinearLayout linearLayout1, LinearLayout linearLayout2, AppCompatTextView textView9, AppCompatTextView textView10, AppCompatTextView textView11, AppCompatTextView textView12, AppCompatTextView textView13, LinearLayout linearLayout3, ConstraintLayout constraintLayout, LinearLayout linearLayout4, LinearLayout linearLayout5, CustomButtonCompat button1, FrameLayout frameLayout, AppCompatTextView textView14, AppCompatTextView textView15, CustomButtonCompat button2, AppCompatTextView textView16, AppCompatImageView imageView, AppCompatTextView textView17, CustomButtonCompat button3) {
        // Only assignments follow and nothing here touches the views, so building a binding has no
        // effect on the layout itself.
        this.rootView = rootView;
        this.actionButton = btnButton;
        this.descriptionText = textView1;
        this.captionText = textView2;
        this.valueText = textView3;
        this.titleText = textView4;
        this.headerText = textView5;
        this.scrollView = scrollView;
        this.labelText = textView6;
        this.detailText = textView7;
        this.summaryText = textView8;
        this.topLayout = linearLayout1;
        this.containerLayout = linearLayout2;
        this.hintText = textView9;
        this.infoText = textView10;
        this.extraText = textView11;
        this.noteText = textView12;
        this.footerText = textView13;
        this.rowLayout = linearLayout3;
        this.constraintLayout = constraintLayout;
        this.contentLayout = linearLayout4;
        this.footerLayout = linearLayout5;
        this.closeButton = button1;
        this.frameLayout = frameLayout;
        this.badgeText = textView14;
        this.tertiaryText = textView15;
        this.cancelButton = button2;
        this.textView16 = textView16;
        this.iconImage = imageView;
        this.textView17 = textView17;
        this.confirmButton = button3;
    }

    /**
     * Returns the exact view that bind received, which inflate passes along after inflating, typed
     * as the ConstraintLayout it was cast to.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Resolves each child with ViewBindings.findChildViewById, which returns null when the id is
     * not found among the descendants of view. Each success goes one level deeper. Each failure's
     * else branch records that id in id, and control then falls out to the single throw at the
     * end.
     */
    public static ScrollLayoutBinding bind(View view) {
        // id of the view looked up last; reported when that view is missing
        int id = R.id.btnButton;
        // The cast relies on the layout declaring a CustomButtonCompat at this id. The lookup
        // returns a plain View, so a different widget type raises ClassCastException here instead
        // of the missing-view error.
        CustomButtonCompat btnButton = (CustomButtonCompat) ViewBindings.findChildViewById(view, id);
        if (btnButton != null) {
            // From here on the ids are literal ints rather than R.id constants. Each one is kept
            // in its own local so the matching else branch can copy it into id.
            int textView1Id = 2131362652;
            AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView1Id);
            if (textView1 != null) {
                int textView2Id = 2131362653;
                AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView2Id);
                if (textView2 != null) {
                    int textView3Id = 2131362654;
                    AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView3Id);
                    if (textView3 != null) {
                        int textView4Id = 2131362655;
                        AppCompatTextView textView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView4Id);
                        if (textView4 != null) {
                            int textView5Id = 2131362656;
                            AppCompatTextView textView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView5Id);
                            if (textView5 != null) {
                                int scrollViewId = 2131362657;
                                // Example: if everything through textView5 resolves but this
                                // lookup returns null, the else paired with this check sets id to
                                // scrollViewId. The enclosing if blocks then unwind without
                                // running any other else, and the throw names this id.
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, scrollViewId);
                                if (scrollView != null) {
                                    int textView6Id = 2131362658;
                                    AppCompatTextView textView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView6Id);
                                    if (textView6 != null) {
                                        int textView7Id = 2131362659;
                                        AppCompatTextView textView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView7Id);
                                        if (textView7 != null) {
                                            int textView8Id = 2131362660;
                                            AppCompatTextView textView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView8Id);
                                            if (textView8 != null) {
                                                int linearLayout1Id = 2131362661;
                                                LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(view, linearLayout1Id);
                                                if (linearLayout1 != null) {
                                                    int linearLayout2Id = 2131362662;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, linearLayout2Id);
                                                    if (linearLayout2 != null) {
                                                        int textView9Id = 2131362663;
                                                        AppCompatTextView textView9 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView9Id);
                                                        if (textView9 != null) {
                                                            int textView10Id = 2131362664;
                                                            AppCompatTextView textView10 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView10Id);
                                                            if (textView10 != null) {
                                                                int textView11Id = 2131362665;
                                                                AppCompatTextView textView11 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView11Id);
                                                                if (textView11 != null) {
                                                                    int textView12Id = 2131362666;
                                                                    AppCompatTextView textView12 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView12Id);
                                                                    if (textView12 != null) {
                                                                        int textView13Id = 2131362667;
                                                                        AppCompatTextView textView13 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView13Id);
                                                                        if (textView13 != null) {
                                                                            int linearLayout3Id = 2131362668;
                                                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, linearLayout3Id);
                                                                            if (linearLayout3 != null) {
                                                                                int constraintLayoutId = 2131362669;
                                                                                // Looked up by id like every other child. A
                                                                                // ConstraintLayout of the same type as the root can
                                                                                // sit here without clashing, because the root is
                                                                                // handled separately by the final cast.
                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, constraintLayoutId);
                                                                                if (constraintLayout != null) {
                                                                                    int linearLayout4Id = 2131362670;
                                                                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, linearLayout4Id);
                                                                                    if (linearLayout4 != null) {
                                                                                        int linearLayout5Id = 2131362671;
                                                                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, linearLayout5Id);
                                                                                        if (linearLayout5 != null) {
                                                                                            int button1Id = 2131362672;
                                                                                            CustomButtonCompat button1 = (CustomButtonCompat) ViewBindings.findChildViewById(view, button1Id);
                                                                                            if (button1 != null) {
                                                                                                int frameLayoutId = 2131362673;
                                                                                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, frameLayoutId);
                                                                                                if (frameLayout != null) {
                                                                                                    int textView14Id = 2131362674;
                                                                                                    AppCompatTextView textView14 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView14Id);
                                                                                                    if (textView14 != null) {
                                                                                                        int textView15Id = 2131362675;
                                                                                                        AppCompatTextView textView15 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView15Id);
                                                                                                        if (textView15 != null) {
                                                                                                            int button2Id = 2131362676;
                                                                                                            CustomButtonCompat button2 = (CustomButtonCompat) ViewBindings.findChildViewById(view, button2Id);
                                                                                                            if (button2 != null) {
                                                                                                                int textView16Id = 2131362677;
                                                                                                                AppCompatTextView textView16 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView16Id);
                                                                                                                if (textView16 != null) {
                                                                                                                    int imageViewId = 2131362678;
                                                                                                                    AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, imageViewId);
                                                                                                                    if (imageView != null) {
                                                                                                                        int textView17Id = 2131362679;
                                                                                                                        AppCompatTextView textView17 = (AppCompatTextView) ViewBindings.findChildViewById(view, textView17Id);
                                                                                                                        if (textView17 != null) {
                                                                                                                            int button3Id = 2131362680;
                                                                                                                            CustomButtonCompat button3 = (CustomButtonCompat) ViewBindings.findChildViewById(view, button3Id);
                                                                                                                            if (button3 != null) {
                                                                                                                                // Reached only when all thirty lookups returned
                                                                                                                                // non-null. The root itself is cast here, and the
                                                                                                                                // argument list must follow the constructor's
                                                                                                                                // parameter order exactly.
                                                                                                                                return new ScrollLayoutBinding((ConstraintLayout) view, btnButton, textView1, textView2, textView3, textView4, textView5, scrollView, textView6, textView7, textView8, linearLayout1, linearLayout2, textView9, textView10, textView11, textView12, textView13, linearLayout3, constraintLayout, linearLayout4, linearLayout5, button1, frameLayout, textView14, textView15, button2, textView16, imageView, textView17, button3);
                                                                                                                            }
                                                                                                                            // Runs only when button3, the last lookup, is
                                                                                                                            // missing. The assignment sits after the inner if
                                                                                                                            // instead of in an else because that if returns.
                                                                                                                            id = button3Id;
                                                                                                                        } else {
                                                                                                                            // Each else from here outward records the id whose
                                                                                                                            // lookup failed at that depth. Only one of these
                                                                                                                            // assignments runs per call, since a failure stops
                                                                                                                            // all deeper lookups.
                                                                                                                            id = textView17Id;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        id = imageViewId;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    id = textView16Id;
                                                                                                                }
                                                                                                            } else {
                                                                                                                id = button2Id;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = textView15Id;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = textView14Id;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = frameLayoutId;
                                                                                                }
                                                                                            } else {
                                                                                                id = button1Id;
                                                                                            }
                                                                                        } else {
                                                                                            id = linearLayout5Id;
                                                                                        }
                                                                                    } else {
                                                                                        id = linearLayout4Id;
                                                                                    }
                                                                                } else {
                                                                                    id = constraintLayoutId;
                                                                                }
                                                                            } else {
                                                                                id = linearLayout3Id;
                                                                            }
                                                                        } else {
                                                                            id = textView13Id;
                                                                        }
                                                                    } else {
                                                                        id = textView12Id;
                                                                    }
                                                                } else {
                                                                    id = textView11Id;
                                                                }
                                                            } else {
                                                                id = textView10Id;
                                                            }
                                                        } else {
                                                            id = textView9Id;
                                                        }
                                                    } else {
                                                        id = linearLayout2Id;
                                                    }
                                                } else {
                                                    id = linearLayout1Id;
                                                }
                                            } else {
                                                id = textView8Id;
                                            }
                                        } else {
                                            id = textView7Id;
                                        }
                                    } else {
                                        id = textView6Id;
                                    }
                                } else {
                                    id = scrollViewId;
                                }
                            } else {
                                id = textView5Id;
                            }
                        } else {
                            id = textView4Id;
                        }
                    } else {
                        id = textView3Id;
                    }
                } else {
                    id = textView2Id;
                }
            } else {
                // The outermost recorded failure: btnButton was found, but the first numeric-id
                // lookup came back null.
                id = textView1Id;
            }
        }
        // Every path that does not return ends here, with id holding the first missing view.
        // getResourceName turns that id into its package:type/entry form for the message. For
        // example, with textView3 absent, id equals textView3Id and the message is the fixed
        // prefix followed by that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates scroll_layout and binds it. viewGroup may be null only when attachToRoot is false,
     * because the attach step calls addView on it.
     */
    public static ScrollLayoutBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Passing viewGroup with attachToRoot set to false lets the inflater build layout params
        // from the parent without adding the view yet. The optional add below is then the only
        // attach, so the view is never added twice.
        View root = inflater.inflate(R.layout.scroll_layout, viewGroup, false);
        if (attachToRoot) {
            // addView keeps the layout params the inflater set from viewGroup, so the root is
            // attached with the sizes declared in the layout.
            viewGroup.addView(root);
        }
        // bind runs on the freshly inflated root. A layout missing any expected id fails here with
        // the NullPointerException from bind instead of returning a partial binding, and if
        // attachToRoot was true the view has already been added to viewGroup by then.
        return bind(root);
    }
}
