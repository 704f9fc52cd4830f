/*
 * Edits a process-wide list of AttackPosition entries in a recycler list with reorder,
 * swipe-delete, clear-all and add controls. The static sharedAttacks list is the model and the
 * adapter's items are a separate copy, so each change is applied to both before the adapter is
 * notified. Editing is a handoff: the entry is placed in the static
 * PointConfigFragment.pointConfig, hasPendingEdit is set and the editor is requested through
 * editorListener. When this fragment resumes, onResume merges the returned entry back by id.
 * onCreateView must run before onViewCreated, which wires every control through the binding.
 */
package app.dranevel;

import app.editor.AttackPosition;
import app.listener.UuidCallback;
import app.ui.adapters.ItemListAdapter;
import app.ui.binding.RecyclerButtonsBinding;
import app.util.DragSwipeCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsatec.soundtest.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class AttackListFragment extends CustomAttackFragmentBase implements UuidCallback {
    RecyclerButtonsBinding binding;
    /**
     * Static, so the list outlives any one fragment instance. It is created in onViewCreated only
     * while still null, and its items are read as AttackPosition throughout.
     */
    public static List sharedAttacks;
    private ItemListAdapter attackAdapter;

    private void setupClearButton() {
        final AttackListFragment self = this;

        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(self.getContext())
                        .setTitle(self.getString(R.string.DeleteAllAttacksTitle))
                        .setMessage(self.getString(2131887994))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(
                                self.getString(R.string.Accept),
                                (dialog, which) -> {
                                    // Both lists are cleared because the adapter shows its own
                                    // copy, not sharedAttacks itself.
                                    sharedAttacks.clear();
                                    self.attackAdapter.items.clear();
                                    self.attackAdapter.notifyDataSetChanged();
                                }
                        )
                        .setNegativeButton(self.getString(R.string.Decline), null)
                        .show();
            }
        });
    }

    private void setupAttackList() {
        // The adapter starts empty and is filled from sharedAttacks, so every later change must
        // touch both lists.
        attackAdapter = new ItemListAdapter(new ArrayList(), this);
        attackAdapter.items.clear();

        attackAdapter.items.addAll(sharedAttacks);
        attackAdapter.notifyDataSetChanged();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        binding.recyclerView.setAdapter(attackAdapter);

        // Drag moves swap the same two positions in both lists to keep them aligned. A swipe asks
        // for confirmation before anything is removed.
        new DragSwipeCallback(
                (from, to) -> {
                    Collections.swap(sharedAttacks, from, to);
                    Collections.swap(attackAdapter.items, from, to);
                    attackAdapter.notifyItemMoved(from, to);
                },
                (index, callback) -> new AlertDialog.Builder(AttackListFragment.this.getContext())
                        .setTitle(AttackListFragment.this.getString(R.string.DeleteAllAttacksTitle))
                        .setMessage(AttackListFragment.this.getString(2131887994))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(
                                AttackListFragment.this.getString(R.string.Accept),
                                (dialog, which) -> {
                                    // The same index is removed from both lists, which relies on
                                    // them being in identical order. The callback then reports
                                    // true, while decline or cancel report false.
                                    sharedAttacks.remove(index);
                                    attackAdapter.items.remove(index);
                                    attackAdapter.notifyItemRemoved(index);
                                    callback.onResult(true);
                                }
                        )
                        .setNegativeButton(
                                AttackListFragment.this.getString(R.string.Decline),
                                (dialog, which) -> callback.onResult(false)
                        )
                        .setOnCancelListener(dialog -> callback.onResult(false))
                        .show()
        ).attachToRecyclerView(binding.recyclerView);
    }

    /**
     * Set just before the editor is requested and consumed by the next onResume, so a resume that
     * does not follow an edit request leaves the list alone.
     */
    private boolean hasPendingEdit;

    public static AttackListFragment newInstance() {
        final AttackListFragment fragment = new AttackListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAddButton() {
        final AttackListFragment self = this;

        binding.secondButton.setOnClickListener((ev) ->
        {
            // Without an editorListener nothing happens and no pending edit is recorded.
            if (self.editorListener != null) {
                hasPendingEdit = true;
                // A fresh AttackPosition goes to the editor. Unless it comes back with the id of
                // an existing entry, onResume appends it.
                PointConfigFragment.pointConfig = new AttackPosition();
                self.editorListener.onPointConfigRequested();
            }
        });
    }

    /**
     * Linear search by id() over sharedAttacks. When no entry matches, a new AttackPosition is
     * returned instead of null.
     */
    private AttackPosition findAttackById(final UUID id) {
        for (AttackPosition attack : (List<AttackPosition>) sharedAttacks) {
            if (attack.id().equals(id)) {
                return attack;
            }
        }

        return new AttackPosition();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared first so the merge runs once per editor round trip.
        if (hasPendingEdit) {
            hasPendingEdit = false;
            final AttackPosition pending = PointConfigFragment.pointConfig;
            if (pending != null) {
                boolean exists = false;
                int index = -1;

                // Finds the position of the entry whose id matches the edited one, or leaves index
                // at -1.
                for (int i = 0; i < sharedAttacks.size(); i++) {
                    AttackPosition attack = (AttackPosition) sharedAttacks.get(i);
                    if (attack.id().equals(pending.id())) {
                        exists = true;
                        index = i;
                        break;
                    }
                }

                // The old entry is removed so it can be replaced in place. For example, with [A,
                // B, C] and B edited, index is 1, removing B gives [A, C], and the edited B goes
                // back in at 1.
                if (exists) {
                    final UUID targetAttackId = PointConfigFragment.pointConfig.id();
                    Iterator<AttackPosition> iterator = sharedAttacks.iterator();
                    while (iterator.hasNext()) {
                        AttackPosition item = iterator.next();
                        if (item.id().equals(targetAttackId)) {
                            iterator.remove();
                            break;
                        }
                    }
                }

                // When discardPendingAttack is set the removed entry is not put back. Discarding
                // an existing entry therefore deletes it, and discarding a new one adds nothing.
                if (!PointConfigFragment.discardPendingAttack) {
                    if (exists) {
                        sharedAttacks.add(index, PointConfigFragment.pointConfig);
                    } else {
                        sharedAttacks.add(PointConfigFragment.pointConfig);
                    }
                }

                // Clearing the handoff keeps a later resume from merging the same entry twice.
                PointConfigFragment.pointConfig = null;

                // The adapter copy is rebuilt wholesale from sharedAttacks, so a full data-set
                // change is signalled rather than a single item change.
                attackAdapter.items.clear();
                attackAdapter.items.addAll(sharedAttacks);

                attackAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.analytics = FirebaseAnalytics.getInstance(this.getContext());

        // Entries left by an earlier instance are kept, since the field is static.
        if (sharedAttacks == null) {
            sharedAttacks = new ArrayList();
        }

        // Every setup step reads binding, which onCreateView must already have inflated.
        this.bindBackButton(binding.thirdButton);
        this.setupAttackList();
        this.setupClearButton();
        this.setupAddButton();
    }

    @Override
    public void onUuidAdded(final UUID id) {
        // Receives the id of an item chosen in the adapter. The matching entry, or a new one if
        // none matches, becomes the editor's input and is merged back on resume.
        if (editorListener != null) {
            hasPendingEdit = true;
            PointConfigFragment.pointConfig = findAttackById(id);
            editorListener.onPointConfigRequested();
        }
    }

    @Override
    public void onUuidRemoved(final UUID id) {

    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = RecyclerButtonsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
