/*
 * Shows EntityInfo entries in a RecyclerView using three card layouts. getItemViewType sorts each
 * entry into one of three codes, and onCreateViewHolder and onBindViewHolder switch on the same
 * codes. Code 1 is the score card for run enemies, code 2 the download card for custom entity
 * types, and code 0 the attack card for everything else. All holders share loadThumbnail and
 * report taps to the one CombinedListener. They send an entity id with a fixed float, an entity
 * path, or a type. For known entities, the title, description and rating shown are replaced from
 * CustomEntityPrefs.
 */
package app.ui.adapters;

import app.model.EntityInfo;

import app.enemy.EnemyType;

import app.entity.EntityConstants;

import app.prefs.CustomEntityPrefs;
import app.prefs.GamePrefs;

import events.CombinedListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.RatingBarSkulls;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class AttackListAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of EntityInfo objects, cast on every access.
     */
    private List items;

    private Context context;
    /**
     * May be null; every click handler checks it at tap time.
     */
    private CombinedListener listener;


    public AttackListAdapter(List items, Context context, CombinedListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List items) {
        // A null or empty list keeps the current items. notifyDataSetChanged still runs in every
        // case, so the old list is rebound.
        if (items == null || items.isEmpty()) {
            //IGNORE!
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        EntityInfo attack = (EntityInfo) items.get(position);
        // Order matters: a type that is both a run enemy and a custom entity type gets 1. These
        // codes must match the switches in onCreateViewHolder and onBindViewHolder.
        if (EntityConstants.isRunEnemy(attack.getType())) {
            return 1;
        } else if (EntityConstants.isCustomEntityType(attack.getType())) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder having built the holder class that matches this
        // view type.
        switch (holder.getItemViewType()) {
            case 1:
                ((ScoreHolder) holder).bindScore(position);
                break;
            case 2:
                ((SkullsHolder) holder).bindSkulls(position);
                break;
            default:
                ((AttackHolder) holder).bind(position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 or 2 falls through to the attack card below.
        switch (viewType) {
            case 1:
                View viewScores = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_highscore, parent, false);

                // Each card is set to 80% of the RecyclerView's current width, truncated to an
                // int.
                viewScores.getLayoutParams().width = (int) (parent.getWidth() * 0.8);
                return new ScoreHolder(viewScores);
            case 2:
                View viewSkulls = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_entity_download, parent, false);

                viewSkulls.getLayoutParams().width = (int) (parent.getWidth() * 0.8);
                return new SkullsHolder(viewSkulls);
        }
        View viewAttack = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_random_attack, parent, false);
        viewAttack.getLayoutParams().width = (int) (parent.getWidth()*0.8);
        return new AttackHolder(viewAttack);
    }

    /**
     * The custom icon is used only when getIconPath is non-null and the file exists on disk.
     * Otherwise the placeholder resource itself is loaded. When the custom file is used, the
     * placeholder shows while it loads.
     */
    private void loadThumbnail(EntityInfo info, AppCompatImageView imageView) {
        String customPicturePath = info.getIconPath();
        File customIcon = null;
        boolean showCustomImage = customPicturePath != null;
        if (showCustomImage) {
            customIcon = new File(customPicturePath);
            showCustomImage = customIcon.exists();
        }
        if (showCustomImage) {
            Glide.with(context)
                    .load(customIcon)
                    .placeholder(info.getPlaceholderId())
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(info.getPlaceholderId())
                    .into(imageView);
        }
    }

    /**
     * Attack card. Its bind handles locked, hidden and multi-action states driven by getState.
     */
    class AttackHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout card;
        private TextView titleView;
        private TextView subtitleView;
        private RatingBarSkulls ratingBar;
        private AppCompatImageView thumbnail;
        private Button playButton;
        private Button secondButton;
        private Button thirdButton;
        private Drawable icon;
        private TextView statusView;
        /**
         * The status text from the inflated layout, kept so that bind can restore it after the
         * hidden states have replaced it.
         */
        private CharSequence defaultStatusText;

        private TextView authorView;
        private TextView scoreView;

        public AttackHolder(View itemView) {
            super(itemView);
            card = (ConstraintLayout) itemView.findViewById(R.id.container);
            titleView  = (TextView) itemView.findViewById(R.id.auto_attack_0);
            ratingBar = (RatingBarSkulls) itemView.findViewById(R.id.ratingBar);
            subtitleView = (TextView) itemView.findViewById(R.id.txtAutoAttackDescription);
            thumbnail = itemView.findViewById(R.id.enemyIcon);
            playButton = itemView.findViewById(R.id.testPlayAttack);
            secondButton = itemView.findViewById(R.id.secondaryPlayButton);
            thirdButton = itemView.findViewById(R.id.thirdPlayButton);
            statusView = itemView.findViewById(R.id.attack_locking_txt);
            // Read once per holder, before any bind can change the text.
            defaultStatusText = statusView.getText();

            // scoreView and authorView look up the same ids as titleView and subtitleView, so
            // writing through either name changes the same TextView.
            scoreView = (TextView) itemView.findViewById(R.id.auto_attack_0);
            authorView = (TextView) itemView.findViewById(R.id.txtAutoAttackDescription);
        }

        /**
         * Holders are reused, so bind first resets every button and the status view, then reveals
         * parts by state. A state above 0 shows play. Above 1 adds the second button, above 2 the
         * third, and exactly 4 also shows the status text. State -1 shows only the default status.
         * States -2 and -3 show a hidden message and mask the title. For example, state 3 gives
         * three buttons with no status, and state 4 gives the same plus the status.
         */
        public void bind(int position) {
            EntityInfo info = (EntityInfo) items.get(position);
            titleView.setText(info.getTitle());
            ratingBar.setStar(info.getRating());
            subtitleView.setText(info.getSubtitle());

            loadThumbnail(info, thumbnail);

            // The play icon is attached only to buttons whose matching has*Action check is true.
            icon = context.getResources().getDrawable(R.mipmap.ic_baseline_play_arrow_24);
            if (info.getType() == EnemyType.ENEMY_RANDOM_ENTITY_HALLOWEEN) {
                card.setBackground(ContextCompat.getDrawable(context, R.drawable.background_card_halloween));
            } else {
                card.setBackground(ContextCompat.getDrawable(context, R.drawable.background_card));
            }
            // Icons and visibility are cleared on all three buttons so nothing carries over from
            // the entry this holder showed before.
            playButton.setCompoundDrawables(null, null, null, null);
            playButton.setVisibility(View.GONE);

            secondButton.setCompoundDrawables(null, null, null, null);
            secondButton.setVisibility(View.GONE);

            thirdButton.setCompoundDrawables(null, null, null, null);
            thirdButton.setVisibility(View.GONE);
            statusView.setText(defaultStatusText);
            statusView.setVisibility(View.GONE);

            if (info.getState() > 0) {
                playButton.setVisibility(View.VISIBLE);
                if (info.hasFirstAction()) {
                    playButton.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                }
                playButton.setOnClickListener(v -> {
                    if (listener != null) {
                        // The first button sends 1.0f with the entity id; the second sends 2.5f
                        // and the third 0.005f or 0.5f.
                        listener.onAttackChosen(info.getEntityId(), 1.0f);
                    }
                });
                if (info.getState() > 1) {
                    secondButton.setVisibility(View.VISIBLE);
                    if (info.hasSecondAction()) {
                        secondButton.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                    }
                    secondButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAttackChosen(info.getEntityId(), 2.5f);
                            }
                        }
                    });
                }
                if (info.getState() > 2) {
                    // In impossible mode the third button gets the snowstorm label, checks
                    // hasThirdAction and sends 0.005f. Otherwise it checks hasThirdFallbackAction
                    // and sends 0.5f.
                    if (GamePrefs.OptionPrefs.isImpossibleMode(context)) {
                        thirdButton.setVisibility(View.VISIBLE);
                        thirdButton.setText(R.string.attack_snowstorm);
                        if (info.hasThirdAction()) {
                            thirdButton.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                        }
                        thirdButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onAttackChosen(info.getEntityId(), 0.005f);
                                }
                            }
                        });
                    } else {
                        thirdButton.setVisibility(View.VISIBLE);
                        if (info.hasThirdFallbackAction()) {
                            thirdButton.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                        }
                        thirdButton.setOnClickListener(v -> {
                            if (listener != null) {
                                listener.onAttackChosen(info.getEntityId(), 0.5f);
                            }
                        });
                    }
                }

                if (info.getState() == 4) {
                    statusView.setVisibility(View.VISIBLE);
                }
            } else if (info.getState() == -1) {
                statusView.setVisibility(View.VISIBLE);
            } else if (info.getState() == -2 || info.getState() == -3) {
                // State -3 overrides the hidden message set just above with the progress variant.
                statusView.setText(context.getString(R.string.attack_title_hidden));
                if (info.getState() == -3) {
                    statusView.setText(context.getString(R.string.attack_title_hidden_progress));
                }
                statusView.setVisibility(View.VISIBLE);
                // Masks the title and blanks the subtitle for hidden entries.
                scoreView.setText("????????");
                subtitleView.setText("");
            }

            // This runs after the state handling, so for known entities it can replace the masked
            // title and empty subtitle. The current text is passed to the lookups, and a non-empty
            // result replaces it. Custom download entities then get fixed strings no matter what
            // the lookup returned.
            if (EntityConstants.isKnownEntityValue(info.getEntityId())) {
                String name = CustomEntityPrefs.customEntityName(context, scoreView.getText().toString(), info.getEntityId());
                if (!name.isEmpty()) {
                    scoreView.setText(name);
                }
                String description = CustomEntityPrefs.customEntityDescription(context, authorView.getText().toString(), info.getEntityId());
                if (!description.isEmpty()) {
                    authorView.setText(description);
                }
                if (info.getType() == EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD) {
                    scoreView.setText(R.string.preference_category_custom_attack_my3);
                    authorView.setText(R.string.entity_my3_description);
                }
                // The rating set earlier from info is replaced by the stored custom rating. 1.0f
                // is passed into the lookup alongside the context and id.
                ratingBar.setStar(CustomEntityPrefs.customEntityRating(context, 1.0f, info.getEntityId()));
            }
        }
    }

    /**
     * Download card with a play button and a second button that reports the entity's path.
     */
    class SkullsHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private AppCompatTextView titleView;
        private AppCompatTextView subtitleView;
        private AppCompatImageView thumbnail;
        private RatingBarSkulls ratingBar;
        private Button playButton;
        private Button secondButton;

        public SkullsHolder(@NonNull View itemView) {
            super(itemView);

            container = (ConstraintLayout) itemView.findViewById(R.id.container);
            thumbnail = itemView.findViewById(R.id.enemyIcon);
            playButton = itemView.findViewById(R.id.testPlayAttack);
            secondButton = itemView.findViewById(R.id.seeMoreInfo);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            ratingBar = (RatingBarSkulls) itemView.findViewById(R.id.ratingBar);
        }

        public void bindSkulls(int position) {
            EntityInfo info = (EntityInfo) items.get(position);

            // The rating bar is optional in this layout.
            if (ratingBar != null) {
                ratingBar.setStar(info.getRating());
            }

            loadThumbnail(info, thumbnail);
            playButton.setVisibility(View.VISIBLE);
            // The handlers are replaced on every bind, so each one captures the entry currently
            // shown.
            playButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAttackChosen(info.getEntityId(), 1.0f);
                }
            });
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The second button sends the path that EntityConstants.getEntityPath
                        // gives for this entity's id, not an attack choice.
                        listener.onEntityPathChosen(EntityConstants.getEntityPath(info.getEntityId()));
                    }
                }
            });

            titleView.setText(info.getTitle());
            subtitleView.setText(info.getSubtitle());

            if (EntityConstants.isKnownEntityValue(info.getEntityId())) {
                String name = CustomEntityPrefs.customEntityName(context, titleView.getText().toString(), info.getEntityId());
                // A stored name equal to the my3 title string is not applied, so the title from
                // info stays.
                if (!name.isEmpty() && !name.equals(context.getString(R.string.my3_title))) {
                    this.titleView.setText(name);
                }
                String description = CustomEntityPrefs.customEntityDescription(context, subtitleView.getText().toString(), info.getEntityId());
                if (!description.isEmpty()) {
                    subtitleView.setText(description);
                }
                // Custom download entities always end up with the fixed my3 title and description,
                // overriding any stored values.
                if (info.getType() == EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD) {
                    titleView.setText(R.string.preference_category_custom_attack_my3);
                    subtitleView.setText(R.string.entity_my3_description);
                }
                ratingBar.setStar(CustomEntityPrefs.customEntityRating(context, 1.0f, info.getEntityId()));
            }
        }
    }

    /**
     * Score card with a play button, an optional score line and an optional like button.
     */
    class ScoreHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private AppCompatImageView thumbnail;
        private Button playButton;
        private AppCompatTextView titleView;
        private AppCompatTextView subtitleView;
        private Button likeButton;

        public ScoreHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.container);
            thumbnail = itemView.findViewById(R.id.enemyIcon);
            playButton = itemView.findViewById(R.id.testPlayAttack);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            likeButton = itemView.findViewById(R.id.isLikedBtn);
        }

        public void bindScore(int position) {
            EntityInfo info = (EntityInfo) items.get(position);

            loadThumbnail(info, thumbnail);
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAttackChosen(info.getEntityId(), 1.0f);
                }
            });
            titleView.setText(info.getTitle());
            subtitleView.setText(info.getSubtitle());
            // A positive score is shown as "Score: N". Zero or a negative score hides the line.
            // The view is looked up on every bind because the holder doesn't keep it.
            if (info.getScore() > 0) {
                AppCompatTextView scoreView = (AppCompatTextView) itemView.findViewById(R.id.scoreView);
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText("Score: " + info.getScore());
            } else {
                itemView.findViewById(R.id.scoreView).setVisibility(View.GONE);
            }
            // The like button is shown only for leaderboard enemies. Its handler is set either way
            // and reports the entry's type rather than its id.
            if (EntityConstants.isLeaderboardEnemy(info.getType())) {
                likeButton.setVisibility(View.VISIBLE);
            } else {
                likeButton.setVisibility(View.GONE);
            }
            likeButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTypeChosen(info.getType());
                }
            });
        }
    }
}
