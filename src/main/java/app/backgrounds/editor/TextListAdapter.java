/*
 * Lists strings from an untyped list in attack_part rows, and passes a tapped row's text and
 * position to CustomEntityFragment.startEditing.
 */
package app.backgrounds.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;

import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter {
	
	/**
	 * Entries are cast to String on tap and to CharSequence on bind, so every entry has to be a
	 * string.
	 */
	List			items;
	CustomEntityFragment		listener;
	
	class TextItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		TextView label;
		
		public TextItemHolder(View view) {
			super(view);
			
			label = (TextView) view.findViewById(R.id.textLabel);
			
			view.setOnClickListener(TextItemHolder.this);
		}

		@Override public void onClick(View v) {
            // The position is read at tap time, so the index sent matches the list as it stands at
            // the moment of the tap.
            try { selectItem((String) items.get(getAdapterPosition()),getAdapterPosition()); }
            catch (ArrayIndexOutOfBoundsException ignore){}
		}
	}
	
	public TextListAdapter(List items, CustomEntityFragment listener) {
		this.items = items; this.listener = listener;
	}
	
	public void selectItem(String title, int num) { listener.startEditing(title, num); }

	public void bindText(TextItemHolder holder, int num) { holder.label.setText((CharSequence) items.get(num)); }
	
	@Override public TextListAdapter.TextItemHolder onCreateViewHolder(ViewGroup viewGroup, int num) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attack_part, viewGroup, false);
		return new TextItemHolder(view);
	}
	
	@Override public int getItemCount() { return items.size(); }
	
	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int num) { bindText((TextItemHolder) holder, num); }
}
