/*
 * Shows one row per attack entry in a RecyclerView and reports the attack UUID of a tapped row to
 * an optional UuidCallback. Each row's title comes from the entry's enemy type. Its description
 * comes either from a custom attack editor found by id or from a name looked up by the entry's
 * attack index. An icon shows only when the entry has attack content.
 */
package app.backgrounds.editor;

import app.boss.AttackEntry;

import app.enemy.EnemyType;

import app.audio.EnemyStrings;

import app.listener.UuidCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;

import java.util.List;
import java.util.UUID;

/**
 * Raw lists: items must hold AttackEntry and attackEditors must hold CustomDraneVel. Any other
 * type throws ClassCastException on bind or click.
 */
public class AttackListAdapter extends RecyclerView.Adapter {

    /**
     * Holds one row's views and handles its clicks. It reads the outer adapter's items and
     * listener when a click happens, so a listener set after the rows were built still applies.
     */
    class AttackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView nameText;
        TextView descriptionText;
        AppCompatImageView icon;
        public AttackViewHolder(View itemView){
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            descriptionText = itemView.findViewById(R.id.description);
            icon = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                // The position is read at click time, so the UUID comes from whatever entry sits
                // at that position in items at that moment.
                listener.onUuidAdded(((AttackEntry) items.get(getAdapterPosition())).attackUuid);
            }
        }
    }

    @Override
    public AttackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(
                R.layout.fragment_attack_info,
                parent,
                false
        );
        return new AttackViewHolder(view);
    }

    List items;
    List attackEditors;

    Context context;

    UuidCallback listener;

    public void setListener(UuidCallback listener) {
        this.listener = listener;
    }

    public AttackListAdapter(Context context, List items, List attackEditors){
        this.items = items;
        this.attackEditors = attackEditors;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Scans the editors in order and returns the name of the first one whose attackId equals
     * customId. With no editor list or no match it returns an empty string, so the description is
     * blank rather than null. If two editors share an id, the earlier one wins.
     */
    private String findAttackName(UUID customId){
        if(attackEditors == null){
            return "";
        }
        for(Object editObj : attackEditors){
            CustomDraneVel edit = (CustomDraneVel)editObj;
            if(edit.attackId != null &&
                    edit.attackId.equals(customId)) {
                return edit.name;
            }
        }
        return "";
    }

    public void bindItem(AttackViewHolder h, int position){

        AttackEntry item = (AttackEntry) this.items.get(position);
        EnemyType type = EnemyType.fromValue(item.enemyIndex);
        String name = EnemyStrings.getEnemyName(type, context);

        String attack = "";
        // The editor lookup is used only for custom-attack enemies that carry a custom id. An
        // entry of that type whose customAttackId is null falls back to the index-based name.
        if(type == EnemyType.ENEMY_CUSTOM_ATTACKS &&
                item.customAttackId != null){

            attack = findAttackName(item.customAttackId);
        }else {
            attack = EnemyStrings.getNameForId(item.attackIndex);
        }
        h.nameText.setText(name);
        h.descriptionText.setText(attack);

        // GONE rather than INVISIBLE, so rows without attack content reserve no space for the
        // icon.
        if(item.hasAttackContent()){
            h.icon.setVisibility(View.VISIBLE);
        }else{
            h.icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder h, int position){
        AttackViewHolder hm = (AttackViewHolder)h;
        bindItem(hm, position);
    }
}
