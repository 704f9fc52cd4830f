/*
 * Lists spawner timeline entries by name with each entry's time. Row decoration comes from
 * TimelineView. getItemViewType asks it for the line type of a position within the list,
 * onCreateViewHolder passes that type to TimelineHolder, and TimelineHolder uses it to set up the
 * line. Tap and long-press handlers report the row's current binding position to the two
 * IntConsumer callbacks, either of which may be null.
 */
package app.ui.adapters;

import app.listener.IntConsumer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawnerTimeLineObject;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter {

    private List items;
    private IntConsumer clickListener;
    private IntConsumer longClickListener;

    public TimelineAdapter(List items, IntConsumer clickListener, IntConsumer longClickListener) {
        this.items = items;

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Formats seconds as minutes:seconds:milliseconds, each part truncated. For example, 125.25
     * gives minutes 2, seconds 5 and milliseconds 250, so "02:05:250". Minutes gain digits past
     * 99.
     */
    private String formatTime(float totalSeconds) {
        int minutes = (int) (totalSeconds / 60f);
        float seconds = (totalSeconds % 60f);
        float milliseconds = (totalSeconds * 1000) % 1000;
        return String.format("%02d:%02d:%03d", minutes, (int) seconds, (int) milliseconds);
    }

    public void bindItem(TimelineHolder holder, int position) {
        CustomDraneVelSpawnerTimeLineObject object = (CustomDraneVelSpawnerTimeLineObject) items.get(position);
        holder.nameView.setText(object.getName());
        holder.timeView.setText(formatTime(object.getTime()));

        // The handlers are rebound on every bind and read the position at tap time, so a row that
        // moved since binding reports where it is now. NO_POSITION is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                int currentPosition = holder.getBindingAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    clickListener.accept(currentPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                int currentPosition = holder.getBindingAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    longClickListener.accept(currentPosition);
                    return true;
                }
            }
            // False leaves the long press unconsumed when there is no callback or no valid
            // position.
            return false;
        });
    }

    @NonNull
    @Override
    public TimelineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spawner_timeline_part, parent, false);
        return new TimelineHolder(view, viewType);
    }

    /**
     * Replaces the list without any notify call, so rows change only when the caller triggers one.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on both the position and the item count, so adding or removing items
        // can change the type of the first and last rows.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((TimelineHolder) holder, position);
    }

    public static class TimelineHolder extends RecyclerView.ViewHolder {

        public TimelineView timeline;
        public TextView nameView;
        public TextView timeView;

        public TimelineHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            timeline = (TimelineView) itemView.findViewById(R.id.timeline);
            // The line is set up once per holder from the view type it was created for;
            // RecyclerView reuses holders only within the same view type.
            timeline.initLine(viewType);
            nameView = itemView.findViewById(R.id.entryNameView);
            timeView = (TextView) itemView.findViewById(R.id.timeView);
        }
    }
}
