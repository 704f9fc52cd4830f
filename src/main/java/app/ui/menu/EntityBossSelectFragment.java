/*
 * Lists custom entity entries: first the fixed custom enemies from EntityConstants.customEnemies,
 * then, when custom entities are allowed, one entry per dynamic slot, all numbered by position
 * from 1. It inflates its own ButtonListBinding in place of the base binding. The first button
 * either adds a dynamic slot or leads to the shop, the fourth forwards to the host's flag
 * callback, and the fifth opens a popup menu. After the base onResume, its own onResume refreshes
 * the button state and rebuilds the list again.
 */
package app.ui.menu;

import app.enemy.EnemyType;

import app.entity.EntityConstants;
import app.prefs.BillingPrefs;
import app.ui.binding.ButtonListBinding;
import androidx.appcompat.content.res.AppCompatResources;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.NetworkUtils;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import java.util.List;

public class EntityBossSelectFragment extends BossSelectFragment {

    /**
     * Inflated in onCreateView; the base class's binding field is not inflated for this screen.
     */
    private ButtonListBinding buttonsBinding;

    public EntityBossSelectFragment() {
        this.layoutRes = R.layout.fragment_list_boss_select;
    }

    /**
     * The adapter is only created by the base setupRecycler, so calls before that do nothing.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setItems(createBossItems());
        }
    }

    private void showInfoDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.dialog_info_title))
                .setMessage(Html.fromHtml(getContext().getString(R.string.dialog_info_message)))
                .setIcon(R.mipmap.ic_launcher)
                .setNegativeButton(getContext().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
        // The message view exists only after show(), and LinkMovementMethod is what makes links in
        // the HTML message respond to taps.
        TextView messageView = dialog.findViewById(android.R.id.message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Three outcomes. With custom-entity rights the button is fully opaque and adds a slot.
     * Without rights but with billing available, it is dimmed, shows an 18dp icon, and opens the
     * shop when the network is up. In any other case it is hidden.
     */
    private void updateButtons() {
        if (getContext() == null) return;
        boolean hasRight = EntityConstants.canUseCustomEntities(getContext());
        boolean isFirstTimeUser = BillingPrefs.isBillingAvailable(getContext());

        if (!hasRight && !isFirstTimeUser) {
            buttonsBinding.firstButton.setVisibility(View.GONE);
            return;
        }
        buttonsBinding.firstButton.setVisibility(View.VISIBLE);
        TextView btnLabel = buttonsBinding.firstButton.getButton();
        if (hasRight) {
            // Clears the icon a previous locked state may have set, because this method runs again
            // from onResume.
            btnLabel.setCompoundDrawablesRelative(null, null, null, null);
            buttonsBinding.firstButton.setAlpha(1f);
            buttonsBinding.firstButton.setOnClickListener(v -> onModeButtonClick());
        } else {
            Drawable soulIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_soul_reward_halloween);
            if (soulIcon != null) {
                int sizePx = dpToPx(18);
                soulIcon.setBounds(0, 0, sizePx, sizePx);
                btnLabel.setCompoundDrawablesRelative(soulIcon, null, null, null);
                btnLabel.setCompoundDrawablePadding(dpToPx(6));
            }
            buttonsBinding.firstButton.setAlpha(0.5f);
            // The network check runs at click time, not when the button is set up, so a connection
            // that comes back later is picked up.
            buttonsBinding.firstButton.setOnClickListener(v -> {
                if (getContext() != null) {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        if (listener != null) {
                            listener.openShop();
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.billing_error_no_network, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * A true result means a slot was added, so the list is rebuilt to show it. A false result
     * shows the rejection toast and leaves the list unchanged.
     */
    private void onModeButtonClick() {
        boolean unlocked = EntityConstants.addDynamicSlot(getContext());
        if (unlocked) {
            refreshAdapter();
        } else {
            Toast.makeText(getContext(), getString(R.string.entity_mode_unlock_rejected, 20),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void setupFlagListener() {

        buttonsBinding.fourthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFlagClicked();
            }
        });
    }

    /**
     * One popup is created per view. Its first action goes to the host listener and its second
     * opens the info dialog, anchored below the fifth button's inner button.
     */
    private void setupFooterButtons() {
        PopupMenuWindow popup = new PopupMenuWindow(getContext());
        popup.setSecondButtonListener(v -> showInfoDialog());
        popup.setFirstButtonListener(v -> listener.onPopupFirstAction());
        buttonsBinding.fifthButton.setOnClickListener(v -> {
            AppCompatButton fabButton = buttonsBinding.fifthButton.getButton();
            popup.showBelow(fabButton);
        });
    }

    /**
     * Converts through the display density and truncates toward zero. For example, 18dp at density
     * 2.0 gives 36px, and 6dp at density 1.5 gives 9px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onResume() {
        super.onResume();
        // buttonsBinding is null until onCreateView has run, so this null check stops updateButtons from touching
        // missing views.
        if (buttonsBinding != null) {
            updateButtons();
            refreshAdapter();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // super.onViewCreated runs first so the adapter and listener wiring exist before the
        // buttons are set up.
        super.onViewCreated(view, bundle);
        setupFlagListener();
        setupFooterButtons();
        updateButtons();
    }

    @Override
    protected List createBossItems() {
        List bossItems = new java.util.ArrayList();
        // One counter runs across both loops. For example, two custom enemies and three dynamic
        // slots give positions 1 and 2 for the custom entries, then 3, 4 and 5 for entity ids
        // 10000, 10001 and 10002.
        int position = 1;
        for (EnemyType customEntity : (List<EnemyType>) EntityConstants.customEnemies) {
            bossItems.add(buildBossItem(customEntity,
                    5, R.drawable.ic_attack_egg, R.string.boss_select_entity, 5, position++));
        }
        // With no right to custom entities, only the fixed custom enemies are listed, whatever
        // slot count is stored.
        if (EntityConstants.canUseCustomEntities(getContext())) {
            int dynCount = EntityConstants.getDynamicSlotCount(getContext());
            // Dynamic entity ids start at 10000.
            for (int i = 0; i < dynCount; i++) {
                bossItems.add(createDynamicBossItem(i + 10000,
                        5, R.drawable.ic_attack_egg, R.string.boss_select_entity, 5, position++));
            }
        }
        return bossItems;
    }

    @Override
    protected String getScreenName() {
        return "FragmentBossSelectEntity";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base onCreateView entirely, so this screen's views come from
        // ButtonListBinding.
        buttonsBinding = ButtonListBinding.inflate(inflater, container, false);
        return buttonsBinding.getRoot();
    }

}
