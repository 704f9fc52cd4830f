/*
 * Label that acts as a picker: tapping the first label opens a dialog listing ParameterSpec items,
 * and tapping an available row stores its index, writes its name into that label and notifies the
 * listener. Items flagged optional are drawn greyed with a lock and get no click handler, so they
 * cannot be chosen from the dialog. selectedIndex is shared by the dialog rows, the setters and
 * getSelectedItem, and it stays -1 until something is chosen.
 */
package com.evsatec.soundtest.ui.android.widgets;


import app.ui.binding.TwoLabelBinding;

import widgets.ParameterSpec;

import com.evsatec.soundtest.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomUnlockableSpinnerCompat extends ConstraintLayout {

    private TwoLabelBinding binding;
    /**
     * Held as passed to setItems; the dialog reads it each time it opens.
     */
    private List<ParameterSpec> items = new ArrayList<>();
    /**
     * -1 means nothing chosen; setItems does not reset it, so an old index may point at a
     * different item, or past the end, of a new list.
     */
    private int selectedIndex = -1;
    private OnItemChosenListener itemSelectedListener;

    public CustomUnlockableSpinnerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        binding = TwoLabelBinding.inflate(LayoutInflater.from(context), this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomUnlockableSpinnerCompat);
        String labelText = a.getString(R.styleable.CustomUnlockableSpinnerCompat_customLabel);
        binding.labelSecond.setText(labelText);
        a.recycle();

        // Only the first label opens the dialog; the second holds the XML caption, which the
        // dialog reuses as its title.
        binding.labelFirst.setOnClickListener(v -> showItemsDialog());
    }

    private void showItemsDialog() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        ScrollView scrollView = new ScrollView(context);
        // On a display with density 2.75, 8 dp becomes Math.round(22.0) = 22 px of padding above
        // and below the list.
        int vPad = dpToPx(context, 8);
        scrollView.setPadding(0, vPad, 0, vPad);

        // Scrollbar styling
        scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_OVERLAY);
        scrollView.setScrollbarFadingEnabled(false);
        scrollView.setVerticalScrollbarPosition(ScrollView.SCROLLBAR_POSITION_RIGHT); // scrollbar on the right

        // The thumb drawable setter exists only from API 29, so older devices keep the default
        // thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable thumb = new GradientDrawable();
            thumb.setColor(getResources().getColor(R.color.orange));
            thumb.setCornerRadius(dpToPx(context, 3));
            thumb.setSize(dpToPx(context, 4), 0);
            scrollView.setVerticalScrollbarThumbDrawable(thumb);
        }

        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);

        // Title
        TextView title = new TextView(context);
        title.setText(binding.labelSecond.getText());
        title.setTextColor(getResources().getColor(R.color.orange));
        title.setTypeface(binding.labelSecond.getTypeface());
        title.setTextSize(26);
        title.setGravity(Gravity.CENTER);
        int hPad = dpToPx(context, 20);
        title.setPadding(hPad, dpToPx(context, 18), hPad, dpToPx(context, 14));
        wrapper.addView(title);

        // Divider below title
        View divider = new View(context);
        divider.setBackgroundColor(0x66FF7F27); // semi-transparent orange
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 2));
        lp.setMargins(dpToPx(context, 16), 0, dpToPx(context, 16), 0);
        divider.setLayoutParams(lp);
        wrapper.addView(divider);

        // Options container inside scroll
        LinearLayout optionsContainer = new LinearLayout(context);
        optionsContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(optionsContainer);

        wrapper.addView(scrollView);

        // Created before the rows so each row's click handler can dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wrapper)
                .create();

        // Populate options
        for (int i = 0; i < items.size(); i++) {
            // Inflated against the container but not attached, so the row keeps its layout params
            // and addView attaches it.
            View row = inflater.inflate(R.layout.item_option_row, optionsContainer, false);
            ParameterSpec item = items.get(i);
            int index = i;
            bindItemView(row, item, index, dialog);
            optionsContainer.addView(row);

            // Hide separator on last item
            if (i == items.size() - 1) {
                // The last row drops its separator; an empty list yields a dialog with only the
                // title and divider.
                row.findViewById(R.id.separator).setVisibility(View.GONE);
            }
        }

        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFF1A1A2E)); // dark background
        }
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives Math.round(4.5) = 5.
     */
    private static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private void bindItemView(View row, ParameterSpec item, int index, AlertDialog dialog) {
        View statusContainer = row.findViewById(R.id.statusContainer);
        TextView statusText = row.findViewById(R.id.statusText);
        ImageView typeIcon = row.findViewById(R.id.typeIcon);
        TextView optionTitle = row.findViewById(R.id.optionTitle);
        TextView optionMeta = row.findViewById(R.id.optionMeta);
        TextView optionSelected = row.findViewById(R.id.optionSelected);

        optionTitle.setText(item.getName());

        // Optional items are rendered locked and the method returns before the selection styling
        // and click listener, so such a row ignores taps and never shows the star even at
        // selectedIndex.
        if (item.isOptional()) {
            // Hide the green check icon
            statusContainer.setVisibility(View.GONE);

            // Show lock as the only icon
            statusText.setText("🔒");
            statusText.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.GONE); // no type icon

            // Style: greyed out
            optionTitle.setTextColor(0xFF7A7A90);
            optionTitle.setTextSize(15);
            // With a null unit this branch never hides optionMeta, so it keeps the visibility
            // given by the row layout.
            if (item.getUnit() != null) {
                optionMeta.setText(item.getUnit());
                optionMeta.setTextColor(0xFF4A4A5A);
                optionMeta.setVisibility(View.VISIBLE);
            }
            optionSelected.setVisibility(View.GONE);
            return;
        } else {
            // Available item
            statusContainer.setVisibility(View.VISIBLE);
            statusText.setText("✔");
            statusText.setTextColor(0xFF40DD40);
            statusText.setVisibility(View.VISIBLE);

            // Type icon
            if (item.getType() != 0) {
                // getType is used directly as a drawable resource id; 0 means no icon.
                typeIcon.setImageResource(item.getType());
                typeIcon.setVisibility(View.VISIBLE);
            } else {
                typeIcon.setVisibility(View.GONE);
            }

            optionTitle.setTextColor(0xFFFF9040);
            optionTitle.setTextSize(18);
            if (item.getHint() != null) {
                optionMeta.setText(item.getHint());
                optionMeta.setTextColor(0xFF8888A0);
                optionMeta.setVisibility(View.VISIBLE);
            } else {
                optionMeta.setVisibility(View.GONE);
            }
        }

        // Selection styling
        View rowRoot = row.findViewById(R.id.rowRoot);
        // Every available row gets a faint tint, replaced by a stronger one on the selected row.
        rowRoot.setBackgroundColor(0x18FF9040);
        if (index == selectedIndex) {
            optionSelected.setText("★");
            optionSelected.setTextColor(0xFFFF9040);
            optionSelected.setVisibility(View.VISIBLE);
            rowRoot.setBackgroundColor(0x28FF7F27);
        } else {
            optionSelected.setVisibility(View.GONE);
        }

        // Records the index, refreshes the first label, notifies the listener and closes the
        // dialog, so the listener already sees the new label and getSelectedIndex.
        row.setOnClickListener(v -> {
            selectedIndex = index;
            updateSpinnerText();
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemChosen(item, index);
            }
            dialog.dismiss();
        });
    }

    private void updateSpinnerText() {
        // Show the selected item's name, or clear the text when no valid item is selected
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            binding.labelFirst.setText("");
        } else {
            binding.labelFirst.setText(items.get(selectedIndex).getName());
        }
    }

    // --- Listener ---
    public interface OnItemChosenListener {
        void onItemChosen(ParameterSpec item, int position);
    }

    public void setOnItemSelectedListener(OnItemChosenListener listener) {
        this.itemSelectedListener = listener;
    }

    // --- Getters/Setters ---
    public void setItems(List<ParameterSpec> items) {
        // Leaves selectedIndex as it was; the label then shows the name at that index in the new
        // list, or clears if the index no longer fits.
        this.items = items;
        updateSpinnerText();
    }

    /**
     * Out-of-range values, including -1, are ignored, so this cannot clear the selection, and it
     * does not call the listener.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            this.selectedIndex = index;
            updateSpinnerText();
        }
    }

    /**
     * Picks the lowest non-optional index and also notifies the listener; for [optional,
     * available, available] it selects 1, and with no available item nothing changes.
     */
    public void selectFirstAvailable() {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isOptional()) {
                setSelectedIndex(i);
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemChosen(items.get(i), i);
                }
                break;
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Null when nothing is selected or the stored index no longer fits the current list.
     */
    public ParameterSpec getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

}
