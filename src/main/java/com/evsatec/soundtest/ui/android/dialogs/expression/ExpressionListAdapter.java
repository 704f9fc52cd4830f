package com.evsatec.soundtest.ui.android.dialogs.expression;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter backing the completion list shown by
 * {@link ExpressionTabFragment}. Renders section headers and regular entries
 * in a flat, ordered list and exposes two interaction callbacks:
 * <ul>
 *   <li>{@link EntryListener#onEntryClicked(ExpressionEntry)} - fired when
 *       the row body is tapped; the fragment forwards this to the host.</li>
 *   <li>{@link EntryListener#onDetails(ExpressionEntry)} - fired when the
 *       explicit details icon is tapped.</li>
 * </ul>
 * Header rows ({@link ExpressionEntry.EntryType#SECTION}) ignore both callbacks
 * and only bind their text label.
 */
public class ExpressionListAdapter extends RecyclerView.Adapter
{
    /** Receives interaction callbacks from the adapter. Called on the main thread. */
    public interface EntryListener
    {
        /** Called when the user taps the row body of an {@code ENTRY} row. */
        void onEntryClicked(ExpressionEntry entry);

        /** Called when the user taps the explicit details icon of an {@code ENTRY} row. */
        void onDetails(ExpressionEntry entry);
    }

    // ==================================================================
    // INTERNALS
    // ==================================================================

    private final List items = new ArrayList<>();
    private final EntryListener listener;

    /** Holds one completion row and its click targets. */
    static class EntryViewHolder extends RecyclerView.ViewHolder
    {
        final TextView titleView;
        final TextView subtitleView;
        final ImageButton detailsButton;

        EntryViewHolder(View view)
        {
            super(view);
            titleView = view.findViewById(R.id.titleText);
            subtitleView = view.findViewById(R.id.subtitleText);
            detailsButton = view.findViewById(R.id.detailsButton);
        }
    }

    /** Minimal holder for section header cells, only the caption label. */
    static class SectionViewHolder extends RecyclerView.ViewHolder
    {
        final TextView titleView;

        SectionViewHolder(View view)
        {
            super(view);
            titleView = view.findViewById(R.id.sectionTitle);
        }
    }

    // ==================================================================
    // CONSTRUCTION & MUTATION
    // ==================================================================

    /** Creates an adapter that forwards click and details-tap events to {@code listener}. */
    public ExpressionListAdapter(EntryListener listener)
    {
        this.listener = listener;
    }

    /**
     * Replaces the currently displayed entries and triggers a full rebind via
     * {@link #notifyDataSetChanged()}.
     */
    public void setItems(List newItems)
    {
        // A null list clears the adapter.
        items.clear();
        if (newItems != null)
        {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    // ==================================================================
    // ADAPTER CONTRACT
    // ==================================================================

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every item must be an ExpressionEntry, or this cast throws.
        var entry = (ExpressionEntry) items.get(position);
        // View type 0 means a section and 1 means an entry. onCreateViewHolder relies on the same
        // numbers.
        return entry.type == ExpressionEntry.EntryType.SECTION ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        var entry = (ExpressionEntry) items.get(position);
        // Section rows bind only their caption and get no click handlers.
        if (holder instanceof SectionViewHolder s)
        {
            s.titleView.setText(entry.title);
            return;
        }

        var e = (EntryViewHolder) holder;
        e.titleView.setText(entry.title);
        // A null subtitle is set to empty so a recycled row does not keep the previous entry's
        // subtitle.
        e.subtitleView.setText(entry.subtitle == null ? "" : entry.subtitle);
        // The handlers are set on every bind because holders are reused. Each handler captures the
        // entry at this position.
        e.itemView.setOnClickListener(v -> { if (listener != null) listener.onEntryClicked(entry); });
        e.detailsButton.setOnClickListener(v -> { if (listener != null) listener.onDetails(entry); });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        var inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) // 0 indicates section entries, in contrast to 1 for the entries themselves
            return new SectionViewHolder(inflater.inflate(R.layout.item_expression_section, parent, false));
        return new EntryViewHolder(inflater.inflate(R.layout.item_expression_entry, parent, false));
    }
}
