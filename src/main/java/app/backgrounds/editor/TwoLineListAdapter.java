/*
 * Binds PackItem entries from an untyped list to two_line_item rows, and forwards each tap to
 * CustomAttackAdvancedFragment.saveAttackPart.
 */
package app.backgrounds.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;

import java.util.List;

import app.dranevel.PackItem;

/**
 * Shows PackItem rows with a title and subtitle. A tap sends the item's id (the part's), not its
 * title, along with the position to saveAttackPart.
 */
public class TwoLineListAdapter extends RecyclerView.Adapter {
	
	/**
	 * Every entry is cast to PackItem both on bind and on tap, so the list has to hold only
	 * PackItems.
	 */
	List items;
	CustomAttackAdvancedFragment listener;
	
	class TwoLineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		TextView titleView; TextView subtitleView;
		
		public TwoLineHolder(View view) {
			super(view);
			
			titleView = (TextView) view.findViewById(R.id.textLabel);
			subtitleView = (TextView) view.findViewById(R.id.textSubLabel);
			
			view.setOnClickListener(TwoLineHolder.this);
		}

		@Override public void onClick(View v) {
			try {
				// getAdapterPosition is read at tap time, so the index sent is the row's current
				// one rather than the one it had when bound.
				selectRow(((PackItem) items.get(getAdapterPosition())).id, getAdapterPosition());
			} catch (ArrayIndexOutOfBoundsException ignore){}
		}
	}
	
	public TwoLineListAdapter(List items, CustomAttackAdvancedFragment listener) {
		this.items = items; this.listener = listener;
	}
	
	public void selectRow(String title, int num) {
		listener.saveAttackPart(title, num);
	}

	public void bindTwoLines(TwoLineHolder holder, int num) {
		// The title goes to textLabel and the subtitle to textSubLabel, the two views the holder
		// found.
		holder.titleView.setText(((PackItem) items.get(num)).title);
		holder.subtitleView.setText(((PackItem) items.get(num)).subtitle);
	}
	
	@Override public TwoLineListAdapter.TwoLineHolder onCreateViewHolder(ViewGroup viewGroup, int num) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.two_line_item, viewGroup, false);
		return new TwoLineHolder(view);
	}
	
	@Override public int getItemCount() { return items.size(); }
	
	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int num) { bindTwoLines((TwoLineHolder) holder, num); }
}
