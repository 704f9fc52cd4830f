/*
 * Manages the custom attacks of one boss package file. It loads a CustomEntityData from the path
 * in its arguments, lists its customAttacks in a recycler, and writes the package back to the same
 * path after each change. Reordering, swipe-delete, clear-all, clone and paste update
 * attackPackage.customAttacks and the adapter's separate item list together. Deletions also drop
 * every AttackEntry in attackPackage.attacks that refers to a removed attack's id. Editing or
 * importing an attack goes through the host obtained from MainActivity, and pendingEdit tells
 * onResume to load the result from customAttackId and merge it by attackId.
 */
package app.dranevel;

import app.ui.base.BaseFragment;
import app.boss.AttackEntry;
import app.boss.CustomEntityData;
import app.cache.JsonCache;
import app.listener.UuidCallback;
import app.listener.ValueCallback;
import app.prefs.GamePrefs;
import app.ui.adapters.ItemListAdapter;
import app.ui.binding.RecyclerListBinding;
import app.util.DragSwipeCallback;
import app.util.ToastPresenter;
import events.CombinedListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.ui.android.activities.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class DraneVelFragment extends BaseFragment implements UuidCallback {
    /**
     * Bundle key under which newInstance stores the package path and onViewCreated reads it back.
     */
    private static String ARG_FILE_LOCATION = "FileLocation";
    /**
     * Pointed at the same list object as attackPackage.customAttacks in setupAttackList.
     */
    ArrayList attackEditors = new ArrayList();
    private FirebaseAnalytics analytics;
    /**
     * Obtained from MainActivity in onAttach and cleared in onDetach, so every use checks it for
     * null first.
     */
    private CombinedListener attackHost;
    private String connectedAttackPath;
    /**
     * Derived in onViewCreated from the package path. The import request and onResume both use it
     * as the location of a single attack.
     */
    private String customAttackId;
    private ValueCallback messenger;
    private ItemListAdapter attackAdapter;
    private RecyclerListBinding binding;
    /**
     * Set by the edit button and consumed by the next onResume.
     */
    private boolean pendingEdit;
    CustomEntityData attackPackage;


    private void setupAttackList() {
        attackEditors = attackPackage.customAttacks;

        attackAdapter = new ItemListAdapter(new ArrayList(), this);
        attackAdapter.items.clear();

        // Attacks read without an id get one before they reach the adapter. Swipe-delete and the
        // clear button match AttackEntry references against id().
        for (CustomDraneVel attack : attackPackage.customAttacks) {
            if (attack.id() == null) {
                attack.setId();
            }
        }

        attackAdapter.items.addAll(attackPackage.customAttacks);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        binding.recyclerView.setAdapter(attackAdapter);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        // Drag moves keep both lists in the same order, and the package is saved silently after
        // each swap.
        new DragSwipeCallback(
                (from, to) -> {
                    Collections.swap(attackPackage.customAttacks, from, to);
                    Collections.swap(attackAdapter.items, from, to);
                    attackAdapter.notifyItemMoved(from, to);
                    saveAndRefresh(false);
                },
                (index, callback) -> new AlertDialog.Builder(DraneVelFragment.this.getContext())
                        .setTitle(DraneVelFragment.this.getString(R.string.DeleteAllAttacksTitle))
                        .setMessage(DraneVelFragment.this.getString(R.string.ConfirmDelete))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(
                                DraneVelFragment.this.getString(R.string.Accept),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        // The id must be read before the removal, because it is
                                        // needed afterwards to find the entries that refer to this
                                        // attack.
                                        final UUID customAttackId = attackPackage.customAttacks.get(index).id();
                                        attackPackage.customAttacks.remove(index);

                                        attackAdapter.items.remove(index);
                                        attackAdapter.notifyItemRemoved(index);

                                        // Matching entries are gathered first and removed in one
                                        // removeAll call. Removing from attackPackage.attacks
                                        // while iterating over it would throw
                                        // ConcurrentModificationException.
                                        final ArrayList toRemove = new ArrayList();

                                        for (AttackEntry combinedAttack : attackPackage.attacks) {
                                            if (combinedAttack.customAttackId != null && combinedAttack.customAttackId.equals(customAttackId)) {
                                                toRemove.add(combinedAttack);
                                            }
                                        }

                                        attackPackage.attacks.removeAll(toRemove);

                                        saveAndRefresh(false);

                                        callback.onResult(true);
                                    }
                                }
                        )
                        .setNegativeButton(
                                DraneVelFragment.this.getString(R.string.Decline),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        callback.onResult(false);
                                    }
                                }
                        )
                        .setOnCancelListener(dialog -> callback.onResult(false))
                        .show()
        ).attachToRecyclerView(binding.recyclerView);
    }

    /**
     * Returns the stored package unless the read gives null or a package whose author is the
     * "ErrorWhileLoadingPackage" marker. In that case the field is set directly to an empty
     * package and the error message is reported through messenger, which onViewCreated creates
     * beforehand.
     */
    private CustomEntityData loadAttackPackage() {
        final CustomEntityData combinedAttackPackage =
                FileStorage.readBossData(this.getContext(), connectedAttackPath);

        if (combinedAttackPackage != null && !combinedAttackPackage.author.equals("ErrorWhileLoadingPackage")) {
            return combinedAttackPackage;
        } else {
            attackPackage = new CustomEntityData();
            messenger.onIntRemoved(R.string.LoadingPackageAttacksErrorMessage);
        }

        return attackPackage;
    }

    public static DraneVelFragment newInstance(final String fileLocation) {
        final DraneVelFragment fragment = new DraneVelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileLocation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards the package path and an action string to the host. The reset button sends an empty
     * action, and onUuidAdded sends the chosen item's id as text.
     */
    private void sendResult(final String action) {
        if (attackHost != null) {
            attackHost.onCustomAttackSettingsRequested(connectedAttackPath, action);
        }
    }

    /**
     * Matches on the attackId field rather than id(), and returns null when no attack matches.
     */
    private CustomDraneVel findAttackById(final UUID id) {
        CustomDraneVel customAttack = null;

        for (CustomDraneVel attack : attackPackage.customAttacks) {
            if (attack.attackId.equals(id)) {
                customAttack = attack;
                break;
            }
        }

        return customAttack;
    }

    /**
     * Writes the whole package to connectedAttackPath. The outcome is reported only when
     * showFeedback is true, and every call in this class passes false.
     */
    private void saveAndRefresh(final boolean showFeedback) {
        final boolean success = FileStorage.saveBossData(this.getContext(), attackPackage, connectedAttackPath);

        if (success) {
            if (showFeedback) {
                messenger.onIntRemoved(R.string.PackageSaved);
            }
        } else {
            if (showFeedback) {
                messenger.onStringAdded(getString(R.string.PackageNotSaved));
            }
        }
    }

    private void setupEditButton() {
        binding.button7.setOnClickListener((ev) -> {
            // The attack file picker imports into customAttackId; the flag makes onResume add the
            // imported attack on return.
            DraneVelFragment.this.pendingEdit = true;
            if (DraneVelFragment.this.attackHost != null) {
                DraneVelFragment.this.attackHost.onAttackFileOpenRequested(customAttackId);
            }
        });
    }

    private void setupResetButton() {
        binding.button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DraneVelFragment.this.sendResult("");
            }
        });
    }

    private void setupBackButton() {
        // Back goes through the activity's dispatcher, so registered back callbacks run just as
        // for a system back press.
        binding.button9.setOnClickListener((v) -> DraneVelFragment.this.requireActivity().getOnBackPressedDispatcher().onBackPressed());
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = RecyclerListBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onResume() {
        // The merge runs before super.onResume, and only after the edit button has set
        // pendingEdit.
        if (this.pendingEdit) {
            this.pendingEdit = false;
            final CustomDraneVel editor =
                    FileStorage.loadDraneVel(this.getContext(), this.customAttackId);

            // The loaded attack is ignored when it is null or named with the
            // "ErrorWhileLoadingPackage" marker.
            if (editor != null && !editor.name.equals("ErrorWhileLoadingPackage")) {
                final CustomDraneVel existing = this.findAttackById(editor.attackId);

                // An attack with the same attackId is removed and the loaded one is appended, so
                // an edited attack moves to the end of the list.
                if (existing != null) {
                    this.attackPackage.customAttacks.remove(existing);
                }

                // Same id guarantee as in setupAttackList, so delete and clear can find references
                // to it.
                if (editor.id() == null) {
                    editor.setId();
                }

                attackPackage.customAttacks.add(editor);

                this.attackAdapter.items.clear();
                this.attackAdapter.items.addAll(this.attackPackage.customAttacks);
                this.attackAdapter.notifyDataSetChanged();

                this.saveAndRefresh(false);
            }
        }

        super.onResume();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.analytics = FirebaseAnalytics.getInstance(this.getContext());

        // Nothing is read when the argument is missing or empty, which leaves connectedAttackPath
        // and customAttackId null.
        if (getArguments() != null && !getArguments().getString(ARG_FILE_LOCATION, "").equals("")) {
            CustomAttackFragmentBase.currentFileLocation = getArguments().getString(ARG_FILE_LOCATION);
            this.connectedAttackPath = getArguments().getString(ARG_FILE_LOCATION);
            // String.replace changes every occurrence, so a path such as custom1.json becomes
            // customattack1.json.
            this.customAttackId = this.connectedAttackPath.replace("custom", "customattack");
        }

        // messenger must exist before loadAttackPackage, which reports load errors through it.
        this.messenger = new ToastPresenter(this.getActivity());
        this.attackPackage = this.loadAttackPackage();

        // The list and buttons below all use attackPackage, which must be loaded first.
        this.setupAttackList();
        this.setupEditButton();
        this.setupResetButton();
        this.setupBackButton();
        this.setupInfoButton();
        this.setupClearButton();
        this.setupHelpButton();

        this.showWarningOnce();
        this.setupPasteButton();
    }

    @Override
    public void onUuidAdded(final UUID id) {
        this.sendResult(id.toString());
    }

    @Override
    public void onUuidRemoved(final UUID id) {
        final DraneVelFragment self = this;

        // Offers three choices for the attack with this id: clone it within the package, copy it
        // to the shared cache for pasting, or cancel.
        new AlertDialog.Builder(this.getContext())
                .setTitle(this.getString(R.string.CloneAttackTitle))
                .setMessage(this.getString(R.string.ConfirmCloneAttack))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(
                        this.getString(R.string.CloneAttackTitle),
                        (dialog, which) -> {
                            // Returns without any change if no attack has this attackId.
                            CustomDraneVel editor = findAttackById(id);

                            if (editor == null) {
                                return;
                            }

                            // A Gson round trip builds a separate copy, so editing the clone
                            // leaves the original alone. The clone and each of its spawners then
                            // get new ids, and its name gets a " 2" suffix, so "Blaster" becomes
                            // "Blaster 2".
                            final String dataExport = new Gson().toJson(editor);
                            CustomDraneVel c = new Gson().fromJson(dataExport, CustomDraneVel.class);
                            c.setId();
                            c.name = editor.name() + " 2";

                            for (CustomDraneVelSpawner choice : c.spawners) {
                                choice.setId();
                            }

                            self.attackPackage.customAttacks.add(c);
                            self.attackAdapter.items.add(c);
                            self.attackAdapter.notifyDataSetChanged();

                            self.saveAndRefresh(false);
                        }
                )
                .setNeutralButton(
                        this.getString(R.string.CopyAttack),
                        (dialog, which) -> {
                            CustomDraneVel editor = findAttackById(id);

                            if (editor == null) {
                                return;
                            }

                            // Stores the attack under the "attack" key, which is the key the paste
                            // button loads and updatePasteVisibility checks. This makes the paste
                            // button appear right after a copy.
                            JsonCache sharedPreferencesHelper = JsonCache.getInstance();
                            sharedPreferencesHelper.save("attack", editor);

                            messenger.onStringAdded("Attack copied");

                            updatePasteVisibility();
                        }
                )
                .setNegativeButton(this.getString(R.string.Decline), null)
                .show();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Only a MainActivity host supplies attackHost. Under any other context it stays null and
        // every host call is skipped.
        if (context instanceof MainActivity) {
            this.attackHost = ((MainActivity) context).getPlaybackControls();
        }
    }

    private void setupClearButton() {
        final DraneVelFragment self = this;

        binding.button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(self.getContext())
                        .setTitle(self.getString(R.string.DeleteAllAttacksTitle))
                        .setMessage(self.getString(R.string.ConfirmDeleteMulti))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(
                                self.getString(R.string.Accept),
                                (dialog, which) -> {
                                    // For each custom attack, collects every AttackEntry that
                                    // refers to its id, so that no combined attack is left
                                    // pointing at a removed attack.
                                    final ArrayList toRemove = new ArrayList();

                                    for (CustomDraneVel customAttack : self.attackPackage.customAttacks) {
                                        for (AttackEntry combinedAttack : self.attackPackage.attacks) {
                                            if (combinedAttack.customAttackId != null && combinedAttack.customAttackId.equals(customAttack.id())) {
                                                toRemove.add(combinedAttack);
                                            }
                                        }
                                    }

                                    self.attackPackage.attacks.removeAll(toRemove);

                                    // Once the references are gone, the attacks and the adapter
                                    // copy are emptied and the package is saved.
                                    self.attackPackage.customAttacks.clear();
                                    self.attackAdapter.items.clear();
                                    self.attackAdapter.notifyDataSetChanged();
                                    self.saveAndRefresh(false);
                                })
                        .setNegativeButton(self.getString(R.string.Decline), null)
                        .show();
            }
        });
    }

    private void setupHelpButton() {
        binding.button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attackHost != null) {
                    attackHost.showHelp(getString(R.string.DraneVelHelp));
                }
            }
        });
    }

    private void setupInfoButton() {
        binding.button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Html.fromHtml renders the markup in the note text. The message view is looked up
                // after show() because an AlertDialog creates its views when shown, and
                // LinkMovementMethod makes its links respond to taps.
                final AppCompatDialog dialog =
                        new AlertDialog.Builder(DraneVelFragment.this.getContext())
                                .setTitle(DraneVelFragment.this.getContext().getString(R.string.ImportantNotes))
                                .setMessage(Html.fromHtml(DraneVelFragment.this.getContext().getString(R.string.TapThroughMultipleAttacks)))
                                .setIcon(R.drawable.documentation)
                                .setNegativeButton(
                                        DraneVelFragment.this.getContext().getString(R.string.OK),
                                        new EmptyDialogClickListener(DraneVelFragment.this)
                                )
                                .show();

                ((TextView) dialog.findViewById(android.R.id.message))
                        .setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    private void setupPasteButton() {
        // Sets the initial visibility. After this it changes only when an attack is copied.
        updatePasteVisibility();

        binding.button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonCache sharedPreferencesHelper = JsonCache.getInstance();

                CustomDraneVel customAttack = sharedPreferencesHelper.load("attack", CustomDraneVel.class);

                // Nothing is pasted when the cache holds no attack.
                if (customAttack == null) {
                    return;
                }

                // The pasted attack gets " (Copy)" appended to its name and a new id, so its id()
                // differs from the copied source.
                customAttack.name += " (Copy)";
                customAttack.setId();
                attackPackage.customAttacks.add(customAttack);

                attackAdapter.items.clear();
                attackAdapter.items.addAll(attackPackage.customAttacks);

                attackAdapter.notifyDataSetChanged();

                saveAndRefresh(false);
            }
        });
    }

    /**
     * Hides the paste button whenever the cache has no "attack" entry.
     */
    private void updatePasteVisibility() {
        final JsonCache sharedPreferencesHelper = JsonCache.getInstance();
        final boolean contains = sharedPreferencesHelper.contains("attack");
        binding.button8.setVisibility(contains ? View.VISIBLE : View.GONE);
    }

    private void showWarningOnce() {
        // The tip flag is stored before the dialog appears, so the warning shows only while the
        // preference is unset, even if the dialog is dismissed at once.
        if (!GamePrefs.TipPrefs.hasCustomAttacksTip(this.getContext())) {
            GamePrefs.TipPrefs.setCustomAttacksTip(this.getContext(), true);

            AppCompatDialog dialog =
                    new AlertDialog.Builder(DraneVelFragment.this.getContext())
                            .setTitle(getString(R.string.WarningTitle))
                            .setMessage(getString(R.string.SpawnerWarning))
                            .setIcon(R.drawable.documentation)
                            .setPositiveButton(
                                    getString(R.string.NO),
                                    null
                            )
                            .show();

            // If the message view cannot be found the exception is swallowed, and the only effect
            // is that links in the warning are not tappable.
            try {
                ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once detached, so later clicks see null and do nothing.
        this.attackHost = null;
    }
}
