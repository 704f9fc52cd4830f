/*
 * Lists Identifiable items by name. A tap reports the item's UUID through onUuidAdded, and a long
 * press reports it through onUuidRemoved. Each holder registers itself once, when it is created,
 * as both the click and the long-click listener. It looks up its position only when tapped, so
 * recycled holders always act on the item they currently show. The list is public and read
 * directly at tap time.
 */
package app.ui.adapters;

import app.dranevel.Identifiable;

import app.listener.UuidCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;

import java.util.List;
import java.util.UUID;

public class ItemListAdapter extends RecyclerView.Adapter {

    public List items;

    UuidCallback listener;

    public ItemListAdapter(List items, UuidCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    public void onItemSelected(UUID id) {
        // The listener is called without a null check.
        listener.onUuidAdded(id);
    }

    public void onItemLongSelected(UUID id) {
        listener.onUuidRemoved(id);
    }

    public void bindName(ItemHolder holder, int position) {
        Identifiable identifiable = (Identifiable) items.get(position);
        holder.nameView.setText(identifiable.name());
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attacks_list_part, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindName((ItemHolder) holder, position);
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView nameView;

        public ItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.itemNameView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The position is rechecked against the current list size, so a tap that arrives after
            // items shrank is ignored.
            if (position != RecyclerView.NO_POSITION && position < items.size()) {
                onItemSelected(((Identifiable) items.get(position)).id());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < items.size()) {
                onItemLongSelected(((Identifiable) items.get(position)).id());
                // Returning true consumes the long press, so no click follows it. False is
                // returned when the holder has no valid position.
                return true;
            }
            return false;
        }
    }
}
