/*
 * Shows an entity package's projectile templates as a list whose rows can be added, pasted from a
 * shared JSON cache, reordered by drag, removed by swipe, duplicated or copied. onViewCreated
 * loads attackFile, builds the adapter from attackFile.projectileTemplates and wires the buttons.
 * onResume reloads the file and refills the adapter. Every edit changes attackFile and the adapter
 * together and then calls saveToFile with attackName. Copy and paste share the
 * "template_projectile" key in JsonCache.
 */
package app.dranevel;

import app.ui.adapters.ItemListAdapter;

import app.util.DragSwipeCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawnerTimeLineObject;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplate;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import app.projectile.types.ProjectileSource;

import app.listener.UuidCallback;

import app.cache.JsonCache;

/**
 * Lists the entity's projectile templates; the adapter's list and attackFile.projectileTemplates
 * must stay in the same order, since every edit is applied to both by index.
 */
public class ProjectileTemplateListFragment extends CustomAttackFragmentBase implements UuidCallback {

    /**
     * Created in setupRecycler; its items list is edited directly, next to
     * attackFile.projectileTemplates, each time followed by the matching notify call.
     */
    private ItemListAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Holds the ARG_FILE_LOCATION argument; it is used to load and save the package and is also
     * passed to the listener when a template editor is requested.
     */
    private String attackName;

    /**
     * Counts each reference to the template across all custom attacks: each spawner's own
     * projectile plus the projectile of each timeline entry. For example, a spawner that points at
     * the template directly and through two timeline entries gives 3. The count only words the
     * delete warning and never blocks deletion.
     */
    private int countTemplateUses(UUID templateId) {
        int uses = 0;

        for (CustomDraneVel attack : attackFile.customAttacks) {
            for (CustomDraneVelSpawner spawner : attack.spawners) {
                if (referencesTemplate(spawner.projectile, templateId))
                    uses++;

                if (spawner.timeline != null) {
                    for (CustomDraneVelSpawnerTimeLineObject tl : spawner.timeline.getAllSorted()) {
                        if (referencesTemplate(tl.getProjectile(), templateId))
                            uses++;
                    }
                }
            }
        }

        return uses;
    }

    /**
     * Linear search by id that returns null when no template matches; both dialog handlers in
     * onUuidRemoved then return without changes.
     */
    private ProjectileTemplate findTemplate(UUID id) {
        for (ProjectileTemplate t : attackFile.projectileTemplates) {
            if (t.id.equals(id)) {
                return t;
            }
        }

        return null;
    }

    /**
     * Matches only template-sourced projectiles with a non-null reference whose templateId equals
     * the given id; calling equals on the given id keeps a null templateId from throwing.
     */
    private boolean referencesTemplate(CustomDraneVelProjectile projectile, UUID templateId) {
        if (projectile == null) return false;
        if (projectile.projectileType != ProjectileSource.Template) return false;
        if (projectile.templateReference == null) return false;

        return templateId.equals(projectile.templateReference.templateId);
    }

    /**
     * The location is read back in onViewCreated, which falls back to an empty string when the
     * argument is absent.
     */
    public static ProjectileTemplateListFragment newInstance(String fileLocation) {
        ProjectileTemplateListFragment fragment = new ProjectileTemplateListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileLocation);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAddButton(View root) {

        root.findViewById(R.id.button_add_projectile_template).setOnClickListener(v -> {
            ProjectileTemplate newItem = new ProjectileTemplate();
            // Appended at the end of both lists so their indices stay aligned; with three
            // templates the new one lands at index 3, which is size() - 1 after the add.
            attackFile.projectileTemplates.add(newItem);
            adapter.items.add(newItem);
            adapter.notifyItemInserted(adapter.items.size() - 1);
            saveToFile(attackName, false);
        });
    }

    private void setupRecycler(View view) {
        recyclerView =
                view.findViewById(R.id.recycler_projectile_templates);

        // The adapter gets a fresh list that is then filled from the package, so it never holds
        // the package's own list object and each edit must touch both.
        adapter = new ItemListAdapter(new ArrayList<>(), this);
        adapter.items.addAll(attackFile.projectileTemplates);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext())
        );
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(
                        getContext(),
                        DividerItemDecoration.VERTICAL
                );
        recyclerView.addItemDecoration(itemDecoration);


        // The first handler reorders and the second handles a swipe. Both lists are swapped with
        // the same indices before the move is notified and saved.
        new DragSwipeCallback((from, to) -> {
            Collections.swap(attackFile.projectileTemplates, from, to);
            Collections.swap(adapter.items, from, to);
            adapter.notifyItemMoved(from, to);
            saveToFile(attackName, false);
        }, (position, result) -> {
            int usages = countTemplateUses(attackFile.projectileTemplates.get(position).id);
            // The usage count is looked up by position in the package list, which works only
            // because that list mirrors adapter.items. With 2 references the message carries the
            // count; with 0 the default message is shown.
            String usageWarning = usages > 0
                    ? getString(R.string.projectile_template_delete_warning, usages)
                    : getString(R.string.message_default);
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.title_delete))
                    .setMessage(usageWarning)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(R.string.button_yes), (dialog, which) -> {
                        // The template is removed only on Yes. Every dialog exit, including
                        // cancel, completes result, so the swipe callback learns whether the row
                        // is gone.
                        attackFile.projectileTemplates.remove(position);
                        adapter.items.remove(position);
                        adapter.notifyItemRemoved(position);
                        saveToFile(attackName, false);
                        result.complete(true);
                    })
                    .setNegativeButton(getString(R.string.button_no), (dialog, which) -> {
                        result.complete(false);
                    })
                    .setOnCancelListener(dialog -> result.complete(false))
                    .show();
        }).attachToRecyclerView(recyclerView);
    }

    private void setupPasteButton(View root) {
        updatePasteVisibility(root);

        root.findViewById(R.id.button_paste_projectile_template)
                .setOnClickListener(v -> {
                    // Null means no template has been copied, and the click does nothing.
                    ProjectileTemplate pasted = JsonCache.getInstance().load("template_projectile", ProjectileTemplate.class);

                    if (pasted == null) return;

                    // The pasted object gets a " (Copy)" suffix and a setId call before it is
                    // appended, so "Laser" becomes "Laser (Copy)".
                    pasted.name = pasted.name + " (Copy)";
                    pasted.setId();
                    attackFile.projectileTemplates.add(pasted);
                    adapter.items.add(pasted);
                    adapter.notifyItemInserted(adapter.items.size() - 1);
                    saveToFile(attackName, false);
                });
    }

    private void updatePasteVisibility(View root) {
        // Set to GONE when the cache holds no copied template; refreshed again after a Copy in
        // onUuidRemoved.
        boolean enabled = JsonCache.getInstance().contains("template_projectile");
        root.findViewById(R.id.button_paste_projectile_template)
                .setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the package and replaces the adapter contents, so changes saved while another
        // screen was open appear on return. This relies on attackName and adapter being set in
        // onViewCreated, which runs before onResume.
        loadAttackFile(attackName);
        adapter.items.clear();
        adapter.items.addAll(attackFile.projectileTemplates);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_projectile_template_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (getArguments() != null) {
            // Without arguments attackName stays null, and that value is then used to load and
            // save.
            currentFileLocation = attackName = getArguments().getString(ARG_FILE_LOCATION, "");
        }

        // Must run before setupRecycler, which copies attackFile.projectileTemplates into the
        // adapter.
        loadAttackFile(attackName);

        setupRecycler(view);
        setupAddButton(view);
        setupPasteButton(view);
        bindBackButton((AppCompatButton) view.findViewById(R.id.button_projectile_template_back));
    }

    @Override
    public void onUuidAdded(UUID uuid) {
        // The save happens first, even when no listener is attached to open the template editor.
        saveToFile(attackName, false);

        if (editorListener != null) {
            editorListener.onProjectileTemplateRequested(attackName, uuid);
        }
    }

    @Override
    public void onUuidRemoved(UUID uuid) {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.label_duplicate))
                .setMessage(getString(R.string.message_duplicate_or_copy_projectile_template))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.label_duplicate), (dialog, which) -> {
                    // The template is looked up again at click time, so one removed in the
                    // meantime is skipped.
                    ProjectileTemplate original = findTemplate(uuid);
                    if (original == null) return;

                    // A Gson round trip produces a separate deep copy, so edits to the clone leave
                    // the original unchanged. setId and the " 2" suffix then set it apart, so
                    // "Laser" becomes "Laser 2".
                    Gson gson = new Gson();
                    ProjectileTemplate clone =
                            gson.fromJson(
                                    gson.toJson(original),
                                    ProjectileTemplate.class
                            );

                    clone.setId();
                    clone.name = original.name + " 2";

                    attackFile.projectileTemplates.add(clone);
                    adapter.items.add(clone);
                    adapter.notifyDataSetChanged();

                    saveToFile(attackName, false);
                })
                .setNeutralButton(getString(R.string.label_copy), (dialog, which) -> {
                    ProjectileTemplate original = findTemplate(uuid);
                    if (original == null) return;

                    // Stored under the same key that setupPasteButton loads and
                    // updatePasteVisibility checks, so the paste button appears right after
                    // copying.
                    JsonCache.getInstance().save("template_projectile", original);

                    messenger.onStringAdded("Template copied");
                    updatePasteVisibility(getView());
                })
                .setNegativeButton(getString(R.string.button_no), null)
                .show();
    }
}
