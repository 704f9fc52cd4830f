/*
 * Edits one SpritePart of a skin pack. onViewCreated loads the pack through PackHolder, finds the
 * part group by the UUID argument (falling back to the root skinHandler), and picks the part whose
 * id matches the target argument, or a fresh SpritePart. refreshAllFields then binds every control
 * so that it reads and writes the shared spritePart field directly; an existing part is the very
 * object held in the group's list, so edits change it in place. savePart replaces or appends the
 * part and writes the pack. The preview view and the text watchers keep the selection rectangle
 * and the rectangle fields in step, with updatingText breaking the echo between them.
 */
package app.backgrounds.editor;

import app.boss.SpritePart;
import app.boss.CustomEntityData;
import app.boss.MediaLists;
import app.boss.MediaResource;
import app.boss.SkinData;

import app.ui.binding.SwitchSettingsBinding;
import app.ui.binding.MainPanelBinding;

import app.layer.DrawLayer;

import app.dranevel.NameCallback;

import app.util.PackHolder;
import app.util.ImageSizeChecker;

import app.geom.SoulRenderer;

import app.enums.EnumHelper;

import app.cache.JsonCache;

import app.listener.CheckedListener;

import game.option.MediaType;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Group;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.enums.EasingType;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumeric;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;
import com.evsatec.soundtest.ui.android.widgets.SpriteSheetAnimationView;
import com.evsatec.soundtest.ui.android.widgets.SpriteSheetPreviewView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class SpritePartFragment extends BaseEntityFragment {

    /**
     * Pixel size of the current sheet bitmap; zero means unknown, and every bound check below is
     * written as "imageWidth > 0 && ..." so a zero disables that check.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Argument key under which newInstance stores the id of the part to edit.
     */
    private static String targetKey = "Target";
    /**
     * Id of the part whose slot savePart replaces; empty means no part was requested, and
     * onViewCreated overwrites it with spritePart.id.
     */
    private String targetId = "";
    /**
     * Created in onViewCreated and read in onResume, which the fragment lifecycle runs afterwards.
     */
    private FirebaseAnalytics analytics3;
    /**
     * Group whose skinParts list receives saved parts; it is either the node found by the UUID
     * argument or the pack root.
     */
    private SkinData partGroup;
    private static String fileLocationKey = "FileLocation";
    /**
     * Pack location passed to PackHolder for both loading and saving; it stays null when the
     * argument is absent or empty.
     */
    private String fileLocation;
    /**
     * Loaded pack; its resources list feeds the sprite sheet spinner, and its skinUrl seeds the
     * initial image size.
     */
    private CustomEntityData sheetData;
    /**
     * The part every binder reads and writes; a paste replaces the reference, so listeners always
     * go through this field rather than holding a copy.
     */
    private SpritePart spritePart;
    /**
     * Set only while updateTextFields writes the rectangle fields, so the watchers skip the echo
     * of values that came from the preview.
     */
    private boolean updatingText = false;
    /**
     * Passed as the spacing to setSquareGrid and as both spacing arguments of addFrameRow, so the
     * preview grid and the animation frames use the same gap.
     */
    private int spacing = 1;
    /**
     * Assigned in bindPreviewControls, which refreshAllFields runs before any other binder that
     * touches the preview.
     */
    private SpriteSheetPreviewView previewView;
    /**
     * Looked up after refreshAllFields, so it is null during the first binding pass and every
     * update routed through it returns early then.
     */
    private SpriteSheetAnimationView animationView;

    /**
     * Last decoded sheet, shared by the preview and the animation; it is set to null when
     * ImageSizeChecker rejects the image.
     */
    private Bitmap bitmap = null;

    /**
     * Inflated in onCreateView and nulled in onDestroyView; every binder must run between those
     * two calls.
     */
    MainPanelBinding binding;

    /**
     * Attaches live listeners to the four rectangle fields and the three animation fields. Each
     * listener redraws the preview and the animation on every keystroke, on top of the IME DONE
     * handlers attached by the other binders.
     */
    private void bindTextWatchers() {
        TextView editStartX = binding.j.s;

        // Each rectangle view is null-checked before a listener is attached, and updateTextFields
        // checks it the same way.
        if (editStartX != null) {
            editStartX.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Skipped while updateTextFields is writing; otherwise the value that just
                        // came from the preview would be pushed straight back into it.
                        if (!updatingText) {
                            // Empty or partial text such as "" or "-" throws
                            // NumberFormatException, which the catch below swallows, so the model
                            // keeps its last good value.
                            spritePart.startX = Integer.parseInt(s.toString());
                            previewView.setSelectionRect(spritePart.startX, spritePart.startY, spritePart.width, spritePart.height);
                            previewView.invalidate();
                            if (animationView != null) {
                                applyBitmapToAnimation(bitmap);
                            }
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        TextView editStartY = binding.j.u;

        if (editStartY != null) {
            editStartY.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (!updatingText) {
                            spritePart.startY = Integer.parseInt(s.toString());
                            previewView.setSelectionRect(spritePart.startX, spritePart.startY, spritePart.width, spritePart.height);
                            previewView.invalidate();
                            if (animationView != null) {
                                applyBitmapToAnimation(bitmap);
                            }
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        TextView editWidth = binding.j.q;

        if (editWidth != null) {
            editWidth.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (!updatingText) {
                            // Width is clamped to at least 1, so typing "0" or "-5" stores 1 while
                            // the field still shows what was typed.
                            spritePart.width = Math.max(1, Integer.parseInt(s.toString()));
                            previewView.setSelectionRect(spritePart.startX, spritePart.startY, spritePart.width, spritePart.height);
                            previewView.invalidate();
                            if (animationView != null) {
                                applyBitmapToAnimation(bitmap);
                            }
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        TextView editHeight = binding.j.g;

        if (editHeight != null) {
            editHeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (!updatingText) {
                            // Same clamp as width: a typed height below 1 stores 1.
                            spritePart.height = Math.max(1, Integer.parseInt(s.toString()));
                            previewView.setSelectionRect(spritePart.startX, spritePart.startY, spritePart.width, spritePart.height);
                            previewView.invalidate();
                            if (animationView != null) {
                                applyBitmapToAnimation(bitmap);
                            }
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Runs on afterTextChanged; parseIntOrDefault keeps the previous count for unreadable
        // text, so clearing the field leaves animationParts unchanged.
        binding.i.m.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    spritePart.animationParts = parseIntOrDefault(s.toString(), spritePart.animationParts);
                    previewView.setSquareGrid(spritePart.animationParts, spritePart.animationPartsPerRow, spacing, true);
                    // The cell list is rebuilt because each cell spinner offers max(1,
                    // animationParts) choices, so the options go stale when the count changes.
                    rebuildCellList();
                    if (animationView != null) {
                        applyBitmapToAnimation(bitmap);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });

        binding.i.n.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Only the grid layout changes here; the cell options depend on the frame
                    // count alone, so the list is not rebuilt.
                    spritePart.animationPartsPerRow = parseIntOrDefault(s.toString(), spritePart.animationPartsPerRow);
                    previewView.setSquareGrid(spritePart.animationParts, spritePart.animationPartsPerRow, spacing, true);
                    if (animationView != null) {
                        applyBitmapToAnimation(bitmap);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });

        binding.i.p.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The stored speed is a whole number: "2.7" stores 2.0, and unreadable text
                    // keeps the old speed truncated, so 3.5 becomes 3.0.
                    float speed = parseFloatOrFallbackSpeed(s.toString(), spritePart.animationSpeed);
                    spritePart.animationSpeed = speed;
                    if (animationView != null) {
                        applyBitmapToAnimation(bitmap);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });
    }

    /**
     * Any parse failure, including empty text, returns the caller's current value.
     */
    private int parseIntOrDefault(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    // Parses a float and truncates it to an int; falls back to the truncated fallback.
    private int parseFloatOrFallbackSpeed(String value, float fallback) {
        float parsed;
        try {
            parsed = Float.parseFloat(value);
        } catch (Exception e) {
            return (int) fallback;
        }
        // The cast truncates toward zero, so -1.5 gives -1 and "NaN" gives 0.
        return (int) parsed;
    }

    /**
     * Used for scale, so a field cleared mid-edit sets scale to 1.0 until a number is typed.
     */
    private float parseFloatOrOne(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 1.0f;
        }
    }

    // Writes the selection back to the fields without triggering the text watchers.
    private void updateTextFields() {
        // The flag goes up before setText because setText fires onTextChanged synchronously on the
        // same thread.
        updatingText = true;
        try {
            TextView editStartX = binding.j.s;
            if (editStartX != null) {
                editStartX.setText(String.valueOf(spritePart.startX));
            }

            TextView editStartY = binding.j.u;
            if (editStartY != null) {
                editStartY.setText(String.valueOf(spritePart.startY));
            }

            TextView editWidth = binding.j.q;
            if (editWidth != null) {
                editWidth.setText(String.valueOf(spritePart.width));
            }

            TextView editHeight = binding.j.g;
            if (editHeight != null) {
                editHeight.setText(String.valueOf(spritePart.height));
            }
        } finally {
            // Reset in finally so an exception from setText cannot leave all four watchers
            // switched off.
            updatingText = false;
        }
    }


    /**
     * Wires the mode buttons and the drag selection of the sprite sheet preview. It must run
     * before bindTextWatchers, bindSpriteKindSpinner and bindZoomButtons in refreshAllFields,
     * because they use previewView.
     */
    private void bindPreviewControls() {
        previewView = binding.j.H;
        Button selectModeButton = binding.j.D;
        Button moveModeButton = binding.j.C;

        // The button of the active mode is shown in green and the other in red; both click
        // handlers below keep to the same rule.
        if (previewView.getInteractionMode() == SpriteSheetPreviewView.InteractionMode.SELECT) {
            selectModeButton.setTextColor(getResources().getColor(R.color.green2));
            moveModeButton.setTextColor(getResources().getColor(R.color.red1));
        } else {
            selectModeButton.setTextColor(getResources().getColor(R.color.red1));
            moveModeButton.setTextColor(getResources().getColor(R.color.green2));
        }

        selectModeButton.setOnClickListener(v -> {
            previewView.setInteractionMode(SpriteSheetPreviewView.InteractionMode.SELECT);
            selectModeButton.setTextColor(getResources().getColor(R.color.green2));
            moveModeButton.setTextColor(getResources().getColor(R.color.red1));
        });

        moveModeButton.setOnClickListener(v -> {
            previewView.setInteractionMode(SpriteSheetPreviewView.InteractionMode.NAVIGATE);
            selectModeButton.setTextColor(getResources().getColor(R.color.red1));
            moveModeButton.setTextColor(getResources().getColor(R.color.green2));
        });

        // Selection made by dragging on the preview: the rectangle is copied into the model, width
        // and height are clamped to 1, and the fields are refreshed with the watchers held off.
        previewView.setOnSelectionChanged(rect -> {
            spritePart.startX = rect.left;
            spritePart.startY = rect.top;
            spritePart.width = Math.max(1, rect.width());
            spritePart.height = Math.max(1, rect.height());
            updateTextFields();
        });
    }

    /**
     * The zoom steps are reciprocal (1.25 × 0.8 = 1), so one press of each returns to the starting
     * zoom, for example 100 → 125 → 100 percent.
     */
    private void bindZoomButtons() {
        TextView zoomLabel = binding.j.L;
        binding.j.K.setOnClickListener(v -> {
            previewView.zoomBy(1.25f);
            updateZoomLabel(zoomLabel);
        });
        binding.j.M.setOnClickListener(v -> {
            previewView.zoomBy(0.8f);
            updateZoomLabel(zoomLabel);
        });
        binding.j.J.setOnClickListener(v -> {
            previewView.fitToView();
            updateZoomLabel(zoomLabel);
        });

        // Reports zoom changes coming from the view itself, rounded to whole percent.
        previewView.setOnZoomChangedListener(zoom -> showZoomPercent(Math.round(zoom), zoomLabel));
    }

    private void updateZoomLabel(TextView zoomLabel) {
        if (previewView != null && zoomLabel != null) {
            // getZoomPercent is rounded, so 156.25 is shown as "156 %".
            showZoomPercent(Math.round(previewView.getZoomPercent()), zoomLabel);
        }
    }

    private void showZoomPercent(int percent, TextView label) {
        if (previewView != null && label != null) {
            label.setTypeface(Typeface.DEFAULT);
            // Produces label text such as "125 %".
            label.setText(percent + " %");
        }
    }

    private void bindCopyButton() {
        // Stores the current part in JsonCache under "sprite_part", the same key that
        // updatePasteButtonVisibility and bindPasteButton read.
        binding.f.setOnClickListener(v -> {
            JsonCache.getInstance().save("sprite_part", spritePart);
            updatePasteButtonVisibility();
            messenger.onStringAdded("Sprite copied");
        });
    }

    private void updatePasteButtonVisibility() {
        // The paste button is shown only while the cache holds an entry under "sprite_part".
        boolean hasCopy = JsonCache.getInstance().contains("sprite_part");
        binding.h.setVisibility(hasCopy ? View.VISIBLE : View.GONE);
    }

    private void bindHitEffectSwitch() {
        CustomSwitchCompat hitEffectSwitch = binding.q.d;
        // The state is set before the listener is attached, so the first setChecked does not call
        // back into the model.
        hitEffectSwitch.setChecked(spritePart.effectedByHitEffect);
        hitEffectSwitch.setCheckedChangeListener(isChecked -> spritePart.effectedByHitEffect = isChecked);
    }

    private void bindVisibleAttackingSwitch() {
        Switch visibleAttackingSwitch = binding.q.l;
        visibleAttackingSwitch.setChecked(spritePart.visibleAttacking);
        // Each visibility switch writes its own flag directly; nothing else on screen reacts to
        // these flags.
        visibleAttackingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> spritePart.visibleAttacking = isChecked);
    }

    private void bindVisibleIdleSwitch() {
        Switch visibleIdleSwitch = binding.q.n;
        visibleIdleSwitch.setChecked(spritePart.visibleIdle);
        visibleIdleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> spritePart.visibleIdle = isChecked);
    }

    private void bindVisibleDefaultSwitch() {
        Switch visibleSwitch = binding.q.p;
        visibleSwitch.setChecked(spritePart.visible);
        visibleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> spritePart.visible = isChecked);
    }

    private void bindVisibleAttackedSwitch() {
        Switch visibleAttackedSwitch = binding.q.j;
        visibleAttackedSwitch.setChecked(spritePart.visibleAttacked);
        visibleAttackedSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> spritePart.visibleAttacked = isChecked);
    }

    private void bindReverseSwitch() {
        Switch reverseSwitch = binding.i.s;
        reverseSwitch.setChecked(spritePart.reverse);
        // The switch bound here is the one updateAddCellEnabled disables while a custom frame
        // sequence is in use.
        reverseSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> spritePart.reverse = isChecked);

    }

    private void bindScaleField() {

        // Scale is written on every text change and falls back to 1.0 for unreadable text.
        binding.j.o.setEditTextValue(String.valueOf(spritePart.scale));
        binding.j.o.setOnTextChangedListener(s -> spritePart.scale = parseFloatOrOne(s));
    }

    /**
     * Binds the value stored as startX. The DONE check rejects a value larger than the image
     * width, and the step buttons move it by one within 0..imageWidth.
     */
    private void bindXField() {
        binding.j.s.setText(String.valueOf(spritePart.startX));
        binding.j.s.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the editor action as handled, so the keyboard's default
                // action does not run, and a message is shown instead.
                if (imageWidth > 0 && parseIntOrOne(v.getText().toString()) > imageWidth) {
                    messenger.onIntAdded(R.string.images_not_correct_sizes2);
                    return true;
                }
                return false;
            }
        });
        binding.j.y.setOnClickListener(l -> {
            // Unreadable text counts as 1, so "+" on an empty field gives 2; with imageWidth 100,
            // a step from "100" to 101 is ignored.
            int i = parseIntOrOne(binding.j.s.getText().toString()) + 1;
            if (imageWidth > 0 && i > imageWidth) {
                return;
            }
            // setText also fires the startX watcher, which stores the value and redraws the
            // preview; the assignment below writes the same value again.
            binding.j.s.setText(String.valueOf(i));

            spritePart.startX = i;

        });
        binding.j.z.setOnClickListener(l -> {
            int i = parseIntOrOne(binding.j.s.getText().toString()) - 1;
            // The lower bound is 0: a step from "0" to -1 is ignored.
            if (i < 0) {
                return;
            }
            binding.j.s.setText(String.valueOf(i));

            spritePart.startX = i;

        });
    }
    /**
     * Mirrors bindXField for startY, bounded by imageHeight.
     */
    private void bindYField() {
        binding.j.u.setText(String.valueOf(spritePart.startY));
        binding.j.u.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (imageHeight > 0 && parseIntOrOne(v.getText().toString()) > imageHeight) {
                    messenger.onIntAdded(R.string.images_not_correct_sizes);
                    return true;
                }
                return false;
            }
        });
        binding.j.A.setOnClickListener(l -> {
            int i = parseIntOrOne(binding.j.u.getText().toString()) + 1;
            if (imageHeight > 0 && i > imageHeight) {
                return;
            }
            binding.j.u.setText(String.valueOf(i));

            spritePart.startY = i;

        });
        binding.j.B.setOnClickListener(l -> {
            int i = parseIntOrOne(binding.j.u.getText().toString()) - 1;
            if (i < 0) {
                return;
            }
            binding.j.u.setText(String.valueOf(i));

            spritePart.startY = i;

        });
    }

    /**
     * Binds width. The DONE check tests the right edge: a start of 40 and a width of 70 on a
     * 100-pixel image gives 110 > 100 and is rejected.
     */
    private void bindWidthField() {
        binding.j.q.setText(String.valueOf(spritePart.width));
        binding.j.q.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (imageWidth > 0 && parseIntOrOne(binding.j.s.getText().toString()) + parseIntOrOne(v.getText().toString()) > imageWidth) {
                    messenger.onIntAdded(R.string.images_not_correct_sizes2);
                    return true;
                }
                return false;
            }
        });

        binding.j.w.setOnClickListener(l -> {
            int i = parseIntOrOne(binding.j.q.getText().toString()) + 1;
            // The "+" step compares the width alone with the image width, without adding the
            // start.
            if (imageWidth > 0 && i > imageWidth) {
                return;
            }
            binding.j.q.setText(String.valueOf(i));

            spritePart.width = i;

        });

        binding.j.x.setOnClickListener(l -> {
            int i = parseIntOrOne(binding.j.q.getText().toString()) - 1;
            // Width never steps below 1.
            if (i < 1) {
                return;
            }
            binding.j.q.setText(String.valueOf(i));

            spritePart.width = i;

        });
    }

    /**
     * Mirrors bindWidthField for height, checking the start Y plus the height against imageHeight.
     */
    private void bindHeightField() {
        binding.j.g.setText(String.valueOf(spritePart.height));
        binding.j.g.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (imageHeight > 0 && parseIntOrOne(binding.j.u.getText().toString()) + parseIntOrOne(v.getText().toString()) > imageHeight) {
                    messenger.onIntAdded(R.string.images_not_correct_sizes2);
                    return true;
                }
                return false;
            }
        });

        binding.j.e.setOnClickListener(l -> {
            int i = parseIntOrOne(binding.j.g.getText().toString()) + 1;
            if (imageHeight > 0 && i > imageHeight) {
                return;
            }
            binding.j.g.setText(String.valueOf(i));

            spritePart.height = i;

        });

        binding.j.f.setOnClickListener(l -> {
            int i = parseIntOrOne(binding.j.g.getText().toString()) - 1;
            // Height never steps below 1.
            if (i < 1) {
                return;
            }
            binding.j.g.setText(String.valueOf(i));

            spritePart.height = i;

        });
    }

    /**
     * On DONE, frames-per-row is parsed strictly: invalid text shows a message through isValidInt
     * and consumes the action without touching the model. The text watcher has already applied the
     * value while the user typed.
     */
    private void bindFrameRowsField() {
        TextView primaryTextField2 = binding.i.n;
        primaryTextField2.setText(String.valueOf(spritePart.animationPartsPerRow));

        primaryTextField2.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions fall through and return false without parsing.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidInt(v.getText())) {
                        return true;
                    }
                    spritePart.animationPartsPerRow = Integer.parseInt(v.getText().toString());

                }
                return false;
            }
        });
    }
    private void bindHelpButton() {
        binding.g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView message = (new androidx.appcompat.app.AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.help_about))
                        .setMessage(Html.fromHtml(getContext().getString(R.string.help_text))).setIcon(2131689479).setNegativeButton(getContext().getString(R.string.ok), (dialog, which) -> {
                        }).show().findViewById(android.R.id.message));
                message.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /**
     * Same DONE handling as frames-per-row, followed by a rebuild of the cell list because the
     * cell options depend on the frame count.
     */
    private void bindFrameCountField() {
        TextView primaryTextField = binding.i.m;
        primaryTextField.setText(String.valueOf(spritePart.animationParts));
        primaryTextField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidInt(v.getText())) {
                        return true;
                    }
                    spritePart.animationParts = Integer.parseInt(v.getText().toString());
                    rebuildCellList();
                }
                return false;
            }
        });
    }

    /**
     * The four rotation fields share one pattern: the value is stored only on DONE, and only after
     * isValidInt accepts it.
     */
    private void bindRotationXField() {
        TextView primaryTextField10 = binding.p.g;
        primaryTextField10.setText(String.valueOf(spritePart.rotationX));
        primaryTextField10.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidInt(v.getText())) {
                        return true;
                    }
                    spritePart.rotationX = Integer.parseInt(v.getText().toString());
                }
                return false;
            }
        });
    }

    private void bindRotationYField() {
        TextView primaryTextField11 = binding.p.e;
        primaryTextField11.setText(String.valueOf(spritePart.rotationY));
        primaryTextField11.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidInt(v.getText())) {
                        return true;
                    }
                    spritePart.rotationY = Integer.parseInt(v.getText().toString());
                }
                return false;
            }
        });
    }

    private void bindRotationMinField() {
        TextView primaryTextField12 = binding.p.l;
        primaryTextField12.setText(String.valueOf(spritePart.rotationMin));
        primaryTextField12.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidInt(v.getText())) {
                        return true;
                    }
                    spritePart.rotationMin = Integer.parseInt(v.getText().toString());
                }
                return false;
            }
        });
    }

    private void bindRotationMaxField() {
        TextView primaryTextField13 = binding.p.n;
        primaryTextField13.setText(String.valueOf(spritePart.rotationMax));
        primaryTextField13.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidInt(v.getText())) {
                        return true;
                    }
                    spritePart.rotationMax = Integer.parseInt(v.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * Breath speed and distance take floats on DONE, with a message shown and the action consumed
     * for invalid text.
     */
    private void bindBreathSpeedField() {
        TextView primaryTextField6 = binding.o.o;
        primaryTextField6.setText(String.valueOf(spritePart.breathSpeed));
        primaryTextField6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidFloat(v.getText())) {
                        return true;
                    }
                    spritePart.breathSpeed = Float.parseFloat(v.getText().toString());
                }
                return false;
            }
        });
    }

    private void bindBreathDistanceField() {
        TextView primaryTextField5 = binding.o.m;
        primaryTextField5.setText(String.valueOf(spritePart.breathDistance));
        primaryTextField5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidFloat(v.getText())) {
                        return true;
                    }
                    spritePart.breathDistance = Float.parseFloat(v.getText().toString());
                }
                return false;
            }
        });
    }

    private void bindAnimationDistanceField() {
        TextView primaryTextField4 = binding.o.k;
        primaryTextField4.setText(String.valueOf(spritePart.animationDistance));
        primaryTextField4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidFloat(v.getText())) {
                        return true;
                    }
                    spritePart.animationDistance = parseIntOrOne(v.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * The general fallback for numeric fields: empty or unreadable text becomes 1, so a saved
     * rectangle or offset never holds a parse error.
     */
    private int parseIntOrOne(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 1;
        }
    }

    private void bindMovingNameField() {
        binding.o.h.setEditTextValue(spritePart.movingName);
        // The name is stored on every text change, with no trimming.
        binding.o.h.setOnTextChangedListener(s -> spritePart.movingName = s);
    }

    /**
     * On DONE the untruncated float is stored, so "2.5" ends as 2.5 even though the text watcher
     * wrote 2.0 while the user typed.
     */
    private void bindAnimationSpeedField() {
        TextView primaryTextField = binding.i.p;
        primaryTextField.setText(String.valueOf(spritePart.animationSpeed));
        primaryTextField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidFloat(v.getText())) {
                        return true;
                    }
                    spritePart.animationSpeed = Float.parseFloat(v.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * Rotation speed is a float, stored on DONE only.
     */
    private void bindRotationSpeedField() {
        TextView primaryTextField8 = binding.p.i;
        primaryTextField8.setText(String.valueOf(spritePart.rotationSpeed));
        primaryTextField8.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidFloat(v.getText())) {
                        return true;
                    }
                    spritePart.rotationSpeed = Float.parseFloat(v.getText().toString());
                }
                return false;
            }
        });
    }

    private void bindAnimationPartsNameField() {
        binding.i.l.setEditTextValue(spritePart.animationPartsName);
        binding.i.l.setOnTextChangedListener(s -> spritePart.animationPartsName = s);
    }

    /**
     * Lists the visible DrawLayer titles, preselects the one matching the stored id, and maps the
     * chosen title back to an id through EnumHelper.
     */
    private void bindDrawingLayerSpinner() {
        bindSpinnerOptions(binding.q.i.getSpinner(), EnumHelper.getVisibleTitles(DrawLayer.class),
                EnumHelper.indexOfId(DrawLayer.class, spritePart.drawingLayer),
                s -> spritePart.drawingLayer = ((DrawLayer) EnumHelper.findByTitle(DrawLayer.class, s)).getId());
    }

    /**
     * The same title-to-id mapping as the layer spinner, for the EasingType of the moving
     * animation.
     */
    private void bindMovingAnimationSpinner() {
        bindSpinnerOptions(binding.o.j.getSpinner(), EnumHelper.getVisibleTitles(EasingType.class),
                EnumHelper.indexOfId(EasingType.class, spritePart.movingAnimationType),
                s -> spritePart.movingAnimationType = ((EasingType) EnumHelper.findByTitle(EasingType.class, s)).getId());
    }

    private void bindBreathLoopSwitch() {
        binding.o.f.setChecked(spritePart.movingAutostart);

        binding.o.f.setCheckedChangeListener(checked -> {
            spritePart.movingAutostart = checked;
        });
    }

    /**
     * The rotation settings group follows the switch both at bind time and on every toggle.
     */
    private void bindRotationGroup() {
        Group parentGroup = binding.p.p;
        if (spritePart.rotation) {
            parentGroup.setVisibility(View.VISIBLE);
        } else {
            parentGroup.setVisibility(View.GONE);
        }

        Switch rotationSwitch = binding.p.d;
        rotationSwitch.setChecked(spritePart.rotation);
        rotationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            spritePart.rotation = isChecked;
            if (isChecked) {
                parentGroup.setVisibility(View.VISIBLE);
            } else {
                parentGroup.setVisibility(View.GONE);
            }
        });
    }

    private void bindBreathDirectionSwitch() {
        binding.o.g.setChecked(spritePart.movingReverse);

        binding.o.g.setCheckedChangeListener(isChecked -> {
            spritePart.movingReverse = isChecked;
        });
    }


    private void bindLoopSwitch() {
        Switch loopSwitch = binding.i.j;
        loopSwitch.setChecked(spritePart.loop);
        loopSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> spritePart.loop = isChecked);
    }

    private void bindMovingLoopSwitch() {
        binding.o.i.setChecked(spritePart.movingLoop);

        binding.o.i.setCheckedChangeListener(checked -> {
            spritePart.movingLoop = checked;
        });
    }

    private void bindAnimationOptionSwitch() {
        binding.i.g.setChecked(spritePart.animationAutoPlay);
        binding.i.g.setCheckedChangeListener(new CheckedListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                spritePart.animationAutoPlay = isChecked;
            }
        });
    }

    /**
     * Shows the animation settings group when animation is on, and refreshes the custom-sequence
     * views, which also depend on the animation flag.
     */
    private void bindOptionalGroup() {
        Group group = binding.i.e;

        if (spritePart.animation) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }

        updateGridVisibility();

        Switch animationSwitch = binding.i.f;
        animationSwitch.setChecked(spritePart.animation);
        animationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            spritePart.animation = isChecked;
            if (isChecked) {
                group.setVisibility(View.VISIBLE);
            } else {
                group.setVisibility(View.GONE);
            }
            updateGridVisibility();
        });
    }

    private void updateGridVisibility() {
        // Both views are visible only when all three hold: not a custom attack part, animation on,
        // and a custom sequence on. With the first two met but customAttackPart true, they stay
        // hidden.
        int visibility = (!spritePart.customAttackPart && spritePart.animation && spritePart.useCustomFrameSequence) ? View.VISIBLE : View.GONE;
        binding.i.w.setVisibility(visibility);
        binding.i.v.setVisibility(visibility);
    }

    /**
     * Breath group visibility follows its switch, like the rotation group.
     */
    private void bindBreathGroup() {
        Group parentGroup = binding.o.d;
        if (spritePart.breath) {
            parentGroup.setVisibility(View.VISIBLE);
        } else {
            parentGroup.setVisibility(View.GONE);
        }


        Switch breathSwitch = binding.o.e;
        breathSwitch.setChecked(spritePart.breath);
        breathSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            spritePart.breath = isChecked;
            if (isChecked) {
                parentGroup.setVisibility(View.VISIBLE);
            } else {
                parentGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With newPart true, the method clones the current part, fills the clone's name, rectangle and
     * offsets from the fields (name untrimmed), gives it a new id and appends it; spritePart and
     * targetId are left alone, so later edits still target the same slot. Show and hide commands
     * in the clone are the values already held in the model. With newPart false, the fields are
     * written into spritePart and it is stored in the targetId slot.
     */
    private void savePart(boolean newPart) {
        if (newPart) {
            SpritePart copiedPart = spritePart.clone();
            copiedPart.name = binding.j.i.getText().toString();
            copiedPart.startX = parseIntOrOne(binding.j.s.getText().toString());
            copiedPart.startY = parseIntOrOne(binding.j.u.getText().toString());
            copiedPart.width = parseIntOrOne(binding.j.q.getText().toString());
            copiedPart.height = parseIntOrOne(binding.j.g.getText().toString());
            copiedPart.xOffset = parseIntOrOne(binding.j.k.getText().toString());
            copiedPart.yOffset = parseIntOrOne(binding.j.m.getText().toString());
            // A new id keeps the clone from matching targetId, which the id lookup below relies
            // on.
            copiedPart.regenerateId();
            partGroup.skinParts.add(copiedPart);
            PackHolder.savePack(getContext(), fileLocation);
            messenger.onIntAdded(R.string.part_has_been_saved);
            return;
        }
        // Commands and name are trimmed; unreadable numbers become 1 through parseIntOrOne.
        spritePart.visibleShowCommand = binding.q.g.getText().toString().trim();
        spritePart.visibleHideCommand = binding.q.e.getText().toString().trim();
        spritePart.name = binding.j.i.getText().toString().trim();
        spritePart.startX = parseIntOrOne(binding.j.s.getText().toString());
        spritePart.startY = parseIntOrOne(binding.j.u.getText().toString());
        spritePart.width = parseIntOrOne(binding.j.q.getText().toString());
        spritePart.height = parseIntOrOne(binding.j.g.getText().toString());
        spritePart.xOffset = parseIntOrOne(binding.j.k.getText().toString());
        spritePart.yOffset = parseIntOrOne(binding.j.m.getText().toString());

        messenger.onIntAdded(R.string.part_has_been_edited);
        SpritePart target = null;
        // Finds the slot by id and stops at the first match.
        for (SpritePart part : partGroup.skinParts) {
            if (part.id.equals(targetId)) {
                target = part;
                break;
            }
        }

        // The slot is replaced when found, often with the same object because onViewCreated took
        // spritePart from this list; otherwise, as for a brand-new part, the part is appended.
        if (target != null) {
            int index = partGroup.skinParts.indexOf(target);
            partGroup.skinParts.set(index, spritePart);
        } else {
            partGroup.skinParts.add(spritePart);
        }
        // Updated so the next save finds this part by id: a new part's first save appends it, and
        // the second replaces it.
        targetId = spritePart.id;

        // Writes the whole pack, not just this part, to fileLocation.
        PackHolder.savePack(getContext(), fileLocation);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reports the screen name to analytics before the superclass resume runs.
        analytics3.setCurrentScreen(getActivity(), "MainActivity", "FragmentCustomEntitySkinAdvancedAdd");
        super.onResume();
    }

    /**
     * Packs the three arguments that onViewCreated reads back; partGroupId must be non-null
     * because toString is called on it.
     */
    public static SpritePartFragment newInstance(String target, String location, UUID partGroupId) {
        SpritePartFragment fragment = new SpritePartFragment();

        Bundle args = new Bundle();

        args.putString(fileLocationKey, location);
        args.putString(targetKey, target);
        args.putString("HandlerId", partGroupId.toString());

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Validation with a side effect: a failure shows the float format message before returning
     * false.
     */
    private boolean isValidFloat(CharSequence input) {
        try {
            Float.parseFloat(input.toString());
            return true;
        } catch (Exception e) {
            messenger.onIntAdded(R.string.float_not_format);
            return false;
        }
    }

    /**
     * Same as isValidFloat, with the integer format message.
     */
    private boolean isValidInt(CharSequence input) {
        try {
            Integer.parseInt(input.toString());
            return true;
        } catch (Exception e) {
            messenger.onIntAdded(R.string.int_not_format);
            return false;
        }
    }

    /**
     * The callback receives the item text, not its index. Android also reports the initial
     * selection once the spinner is laid out, so the callback runs with the preselected value as
     * well.
     */
    protected void bindSpinnerOptions(Spinner spinner, List<String> options, int selectedIndex, NameCallback callback) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selectedIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos, long id) {
                String value = parent.getItemAtPosition(pos).toString();
                callback.onNameChosen(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }


        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ordered: the arguments, then the pack, the group, the image size and the part, and only
        // then refreshAllFields, which needs all of them.
        analytics3 = FirebaseAnalytics.getInstance(getContext());

        // Absent or empty arguments leave fileLocation null and targetId empty.
        if (getArguments() != null && !getArguments().getString(fileLocationKey, "").equals("")) {
            fileLocation = getArguments().getString(fileLocationKey);
        }
        if (getArguments() != null && !getArguments().getString(targetKey, "").equals("")) {
            targetId = getArguments().getString(targetKey);
        }

        sheetData = PackHolder.getPack(getContext(), fileLocation);

        String partGroupIdValue = getArguments() != null ? getArguments().getString("HandlerId", null) : null;
        UUID partGroupId = null;
        // An empty or malformed UUID string leaves partGroupId null instead of throwing.
        if (partGroupIdValue != null && !partGroupIdValue.isEmpty()) {
            try {
                partGroupId = UUID.fromString(partGroupIdValue);
            } catch (IllegalArgumentException ignored) {
            }
        }
        partGroup = PackHolder.findNodeById(sheetData.skinHandler, partGroupId);
        // Falls back to the pack's root handler when no node matches.
        if (partGroup == null) {
            partGroup = sheetData.skinHandler;
        }

        // Seeds the image size from the pack's skinUrl image; any failure leaves both sizes at 0.
        // loadSpriteSheetPreview later overwrites them with the selected sheet's size.
        try {
            String filePath = BossDownloader.toEntityPath(sheetData.skinUrl);
            File file = FileStorage.getInternalFile(getContext(), filePath);
            SoulRenderer renderer = new SoulRenderer(getContext().getResources(), getContext());
            Bitmap bitmap = renderer.getCachedSprites().decodeFileDirect(file);
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();
        } catch (Exception e) {
        }

        // The default is a fresh part, used when the target id is empty or matches nothing in the
        // group.
        spritePart = new SpritePart();

        if (!targetId.isEmpty()) {
            // The loop does not break, so with duplicate ids the last match wins; the match is the
            // list's own object.
            for (SpritePart part : partGroup.skinParts) {
                if (part.id.equals(targetId)) {
                    spritePart = part;
                }
            }
        }
        // For a fresh part this is its new id, so its first save appends it and later saves
        // replace it.
        targetId = spritePart.id;
        refreshAllFields();
        // The grid is drawn only for a positive frame count; previewView was assigned by
        // bindPreviewControls inside refreshAllFields.
        if (spritePart.animationParts > 0) {
            previewView.setSquareGrid(
                    spritePart.animationParts,
                    spritePart.animationPartsPerRow,
                    spacing,
                    true
            );
        }

        // Looked up only now, so during the first binding pass applyBitmapToAnimation and
        // refreshAnimation returned early; the animation first updates on a later edit.
        animationView = view.findViewById(R.id.spriteAnimationPreview2);

    }

    /**
     * Runs at creation and again after a paste. The rectangle fields get their text before
     * bindTextWatchers attaches its listeners, and bindPreviewControls runs before the binders
     * that use previewView.
     */
    private void refreshAllFields() {
        binding.j.i.setText(spritePart.name);

        bindXField();
        bindYField();
        bindWidthField();
        bindHeightField();
        binding.j.k.setText(String.valueOf(spritePart.xOffset));
        binding.j.m.setText(String.valueOf(spritePart.yOffset));

        bindBreathGroup();
        bindBreathSpeedField();
        bindBreathDistanceField();
        bindAnimationDistanceField();
        bindBreathDirectionSwitch();
        bindMovingLoopSwitch();
        bindBreathLoopSwitch();
        bindMovingNameField();
        bindMovingAnimationSpinner();
        bindOptionalGroup();
        bindFrameCountField();
        bindFrameRowsField();
        bindAnimationPartsNameField();
        bindAnimationOptionSwitch();
        bindLoopSwitch();
        bindReverseSwitch();
        bindAnimationSpeedField();
        bindCellsControls();
        bindRotationGroup();
        bindRotationSpeedField();
        bindRotationXField();
        bindRotationYField();
        bindRotationMinField();
        bindRotationMaxField();
        bindVisibleIdleSwitch();
        bindVisibleAttackingSwitch();
        bindVisibleAttackedSwitch();
        bindVisibleDefaultSwitch();

        // The commands are only displayed here; savePart reads them back from these views.
        binding.q.g.setText(spritePart.visibleShowCommand);
        binding.q.e.setText(spritePart.visibleHideCommand);

        bindSaveButton();
        bindSaveCopyButton();
        bindBackButton();
        bindHelpButton();
        bindCopyButton();
        bindPasteButton();
        bindCustomAttackSwitch();
        bindScaleField();
        bindHitEffectSwitch();
        bindDrawingLayerSpinner();
        bindSubPartsControls();
        bindPreviewControls();
        bindTextWatchers();
        bindSpriteKindSpinner();
        bindZoomButtons();
    }
    /**
     * Lists the pack's SPRITE resources and preselects the one named by spriteSheetName. A
     * selection stores the name and reloads the preview; the direct call below loads the current
     * sheet once at bind time.
     */
    private void bindSpriteKindSpinner() {
        Context context = getContext();
        AppCompatSpinner moveSpinner = binding.j.p.getSpinner();
        CustomSpinnerCompat.populateSpinner(
                context,
                moveSpinner,
                MediaLists.namesByType(sheetData.resources, MediaType.SPRITE),
                MediaLists.indexOfName(spritePart.spriteSheetName, sheetData.resources, MediaType.SPRITE),
                s -> {
                    spritePart.spriteSheetName = s;
                    loadSpriteSheetPreview();
                }
        );

        loadSpriteSheetPreview();
    }
    /**
     * Resolves the sheet name to a resource, then to an internal file, decodes it, and shows it
     * with the current selection. Any exception, such as a name with no matching resource, resets
     * the size to 0 and clears the preview.
     */
    private void loadSpriteSheetPreview() {
        try {
            String targetName = spritePart.spriteSheetName;
            SoulRenderer renderer = new SoulRenderer(getContext().getResources(), getContext());
            MediaResource resource = MediaLists.findByName(targetName, sheetData.resources);
            String internalPath = BossDownloader.toEntityPath(resource.getSource());
            File file = FileStorage.getInternalFile(getContext(), internalPath);
            bitmap = renderer.getCachedSprites().decodeFileDirect(file);
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();
            // A true result is treated as a rejection: the bitmap is recycled and every reference
            // is cleared, so neither view keeps drawing a recycled bitmap, and the zero size
            // disables the bound checks.
            if (ImageSizeChecker.checkBitmap(getContext(), bitmap, true)) {
                bitmap.recycle();
                bitmap = null;
                imageWidth = 0;
                imageHeight = 0;
                previewView.setBitmap(null);
                return;
            }
            previewView.setBitmap(bitmap);
            applyBitmapToAnimation(bitmap);
            // Width and height are clamped to 1, so a stored 0 still draws a one-pixel selection.
            previewView.setSelectionRect(
                    spritePart.startX,
                    spritePart.startY,
                    Math.max(1, spritePart.width),
                    Math.max(1, spritePart.height)
            );
            previewView.invalidate();
            ViewGroup.LayoutParams params = binding.j.F.getLayoutParams();
            // The preview container is 300 dp tall if either side exceeds 512 pixels, else 200 dp:
            // a 600×300 sheet gets 300 dp, a 512×512 sheet 200 dp.
            if (imageWidth > 512 || imageHeight > 512) {
                params.height = (int) dpToPx(300);
            } else {
                params.height = (int) dpToPx(200);
            }
            binding.j.F.setLayoutParams(params);
        } catch (Exception e) {
            imageWidth = 0;
            imageHeight = 0;
            previewView.setBitmap(null);
        }

    }

    /**
     * Rebuilds the animation from the model each time: the base frame rectangle, a row of at least
     * 0 frames with at least 1 per row, equal spacing on both axes, a speed truncated and clamped
     * to 1 (0.5 → 1, 3.9 → 3), and the reverse flag, then the custom frame sequence.
     */
    private void applyBitmapToAnimation(Bitmap bmp) {
        if (animationView == null) {
            return;
        }
        animationView.setBitmap(bmp);
        animationView.addFrameRect(
                spritePart.startX,
                spritePart.startY,
                Math.max(1, spritePart.width),
                Math.max(1, spritePart.height));
        // The local copy shadows the field, so it is read through the outer class explicitly.
        int spacing = SpritePartFragment.this.spacing;
        animationView.addFrameRow(
                Math.max(0, spritePart.animationParts),
                Math.max(1, spritePart.animationPartsPerRow),
                spacing,
                spacing
        );

        animationView.setAnimationSpeed(Math.max(1, (int) spritePart.animationSpeed));
        animationView.setReverse(spritePart.reverse);
        refreshAnimation();
    }

    /**
     * Makes sure frameSequence exists, because rebuildCellList and the add handler use it without
     * a null check.
     */
    private void bindCellsControls() {
        if (spritePart.frameSequence == null) {
            spritePart.frameSequence = new java.util.ArrayList<>();
        }

        SwitchSettingsBinding bindingl = binding.i;
        CustomSwitchCompat modeSwitch = bindingl.x;
        View addCellRow = bindingl.v;

        // The listener is detached before setChecked so restoring the saved state does not write
        // back or refresh the animation.
        modeSwitch.setCheckedChangeListener(null);
        modeSwitch.setChecked(spritePart.useCustomFrameSequence);
        updateGridVisibility();
        updateAddCellEnabled();

        modeSwitch.setCheckedChangeListener(isChecked -> {
            spritePart.useCustomFrameSequence = isChecked;
            updateGridVisibility();
            updateAddCellEnabled();
            refreshAnimation();
        });

        addCellRow.setOnClickListener(v -> {
            // A new cell shows source cell 0 for the rounded speed, clamped to 1: a speed of 2.6
            // gives 3 and a speed of 0 gives 1.
            int speed = Math.max(1, Math.round(spritePart.animationSpeed));
            spritePart.frameSequence.add(new SpritePart.FrameSequenceItem(0, speed));
            rebuildCellList();
        });

        rebuildCellList();
    }

    /**
     * Disables the switch bound to spritePart.reverse, together with binding.i.t, while a custom
     * sequence is on and holds items; with the mode on and an empty list both stay enabled.
     */
    private void updateAddCellEnabled() {
        boolean shouldDisable = spritePart.useCustomFrameSequence
                && spritePart.frameSequence != null
                && !spritePart.frameSequence.isEmpty();
        binding.i.s.setEnabled(!shouldDisable);
        binding.i.t.setEnabled(!shouldDisable);
    }

    /**
     * Rebuilds every row from scratch after any structural change, so each row's captured index
     * matches its list position. The options run from "Cell 0" to "Cell n-1" with n = max(1,
     * animationParts): 4 frames give Cell 0 to Cell 3, and 0 frames still give Cell 0.
     */
    private void rebuildCellList() {
        LinearLayout content = binding.i.w;
        content.removeAllViews();

        int maxCellCount = Math.max(1, spritePart.animationParts);
        java.util.ArrayList<String> cellOptions = new java.util.ArrayList<>(maxCellCount);
        for (int i = 0; i < maxCellCount; i++) {
            cellOptions.add("Cell " + i);
        }

        LayoutInflater inflater = LayoutInflater.from(content.getContext());
        for (int i = 0; i < spritePart.frameSequence.size(); i++) {
            View row = createCellView(inflater, content, i, cellOptions);
            content.addView(row);
        }

        updateAddCellEnabled();
        refreshAnimation();
    }

    /**
     * Builds one row bound to the list item at index. The item object and the index are captured
     * by the row's listeners, and a rebuild replaces the row whenever they could go stale.
     */
    private View createCellView(LayoutInflater inflater, LinearLayout parent, int index, java.util.List<String> cellOptions) {
        SpritePart.FrameSequenceItem item = spritePart.frameSequence.get(index);
        View row = inflater.inflate(R.layout.attack_animation_cell_item, parent, false);

        CustomSpinnerCompat spinner = row.findViewById(R.id.cellSpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(parent.getContext(), R.layout.spinner_item, cellOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.getSpinner().setAdapter(adapter);
        // Clamps a stale source index into range and stores it back in the model: index 5 with 3
        // options becomes 2.
        item.sourceIndex = Math.max(0, Math.min(item.sourceIndex, cellOptions.size() - 1));
        spinner.getSpinner().setSelection(item.sourceIndex);
        spinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also fires for the initial selection, which writes the clamped value again.
                item.sourceIndex = position;
                refreshAnimation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        CustomEditTextCompatNumeric duration = row.findViewById(R.id.cellDuration);
        duration.setMinValue(0);
        // Zero or negative durations show as an empty field; clearing the field stores 0.
        duration.setEditTextValue(item.durationFrames > 0 ? String.valueOf(item.durationFrames) : "");
        duration.setOnTextChangedListener(s -> {
            String text = s.trim();
            if (text.isEmpty()) {
                item.durationFrames = 0;
                refreshAnimation();
                return;
            }
            try {
                // Non-numeric text leaves the stored duration unchanged.
                item.durationFrames = Integer.parseInt(text);
                refreshAnimation();
            } catch (NumberFormatException ignored) {
            }
        });

        row.findViewById(R.id.cellMoveUp).setOnClickListener(v -> {
            // Uses the row's captured index; moveCell rebuilds the list, so the indexes are
            // regenerated afterwards.
            moveCell(index, -1);
        });

        row.findViewById(R.id.cellMoveDown).setOnClickListener(v -> {
            moveCell(index, 1);
        });

        row.findViewById(R.id.cellDelete).setOnClickListener(v -> {
            // Removes by position, then rebuilds so the remaining rows get fresh indexes.
            spritePart.frameSequence.remove(index);
            rebuildCellList();
        });

        return row;
    }

    /**
     * Moves an item one step by removal and reinsertion: [a, b, c] with index 2 and delta -1
     * becomes [a, c, b]. Moving the first row up or the last row down does nothing.
     */
    private void moveCell(int index, int delta) {
        int target = index + delta;
        if (target < 0 || target >= spritePart.frameSequence.size()) {
            return;
        }
        SpritePart.FrameSequenceItem item = spritePart.frameSequence.remove(index);
        spritePart.frameSequence.add(target, item);
        rebuildCellList();
    }

    private void refreshAnimation() {
        if (animationView == null) {
            return;
        }

        // Passing null frames tells the view to drop any custom sequence whenever the mode is off
        // or the list is empty.
        if (!spritePart.useCustomFrameSequence || spritePart.frameSequence == null || spritePart.frameSequence.isEmpty()) {
            animationView.setFrames(null, null);
            return;
        }

        // Parallel arrays: entry i pairs item i's source cell with its duration.
        int[] frames = new int[spritePart.frameSequence.size()];
        int[] durations = new int[spritePart.frameSequence.size()];
        for (int i = 0; i < frames.length; i++) {
            SpritePart.FrameSequenceItem item = spritePart.frameSequence.get(i);
            frames[i] = item.sourceIndex;
            durations[i] = item.durationFrames;
        }
        animationView.setFrames(frames, durations);
    }

    private float dpToPx(float dp) {
        // Scales by screen density: 300 dp is 600 px on a 2.0 display.
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * A true argument (a custom attack part) hides the detail views. false shows them again, but
     * shows the rotation, breath and animation groups only if their own flags are set, so those
     * groups stay consistent with their switches. The grid refresh at the end applies because its
     * visibility also depends on customAttackPart.
     */
    private void setDetailVisibility(boolean show) {
        if (show) {
            binding.p.p.setVisibility(View.GONE);
            binding.o.d.setVisibility(View.GONE);
            binding.q.r.setVisibility(View.GONE);
            binding.p.k.setVisibility(View.GONE);
            binding.p.d.setVisibility(View.GONE);

            binding.o.q.setVisibility(View.GONE);
            binding.o.e.setVisibility(View.GONE);
            binding.q.d.setVisibility(View.GONE);
            binding.q.i.setVisibility(View.GONE);
            binding.j.o.setVisibility(View.GONE);

            binding.j.k.setVisibility(View.GONE);
            binding.j.l.setVisibility(View.GONE);
            binding.j.m.setVisibility(View.GONE);
            binding.j.n.setVisibility(View.GONE);
            binding.i.e.setVisibility(View.GONE);

        } else {
            if (spritePart.rotation) {
                binding.p.p.setVisibility(View.VISIBLE);
            }
            if (spritePart.breath) {
                binding.o.d.setVisibility(View.VISIBLE);
            }
            binding.q.r.setVisibility(View.VISIBLE);
            binding.p.k.setVisibility(View.VISIBLE);
            binding.p.d.setVisibility(View.VISIBLE);
            binding.o.q.setVisibility(View.VISIBLE);

            binding.o.e.setVisibility(View.VISIBLE);

            if (spritePart.animation) {
                binding.i.e.setVisibility(View.VISIBLE);
            }
            binding.q.d.setVisibility(View.VISIBLE);
            binding.q.i.setVisibility(View.VISIBLE);
            binding.j.o.setVisibility(View.VISIBLE);

            binding.j.k.setVisibility(View.VISIBLE);
            binding.j.l.setVisibility(View.VISIBLE);
            binding.j.m.setVisibility(View.VISIBLE);
            binding.j.n.setVisibility(View.VISIBLE);
        }
        updateGridVisibility();
    }

    private void bindCustomAttackSwitch() {
        CustomSwitchCompat attackSwitch = binding.k;
        attackSwitch.setChecked(spritePart.customAttackPart);
        // Applied at bind time as well, so the layout matches a stored custom attack part before
        // any toggle.
        setDetailVisibility(spritePart.customAttackPart);
        attackSwitch.setCheckedChangeListener(isChecked -> {
            spritePart.customAttackPart = isChecked;
            setDetailVisibility(isChecked);
        });
    }

    /**
     * Visibility of binding.m and binding.n follows isMetaSprite, both on toggle and at bind time.
     */
    private void bindSubPartsControls() {
        binding.l.setChecked(spritePart.isMetaSprite);
        binding.l.setCheckedChangeListener(isChecked -> {
            spritePart.isMetaSprite = isChecked;
            if (isChecked) {
                binding.m.setVisibility(View.VISIBLE);
                binding.n.setVisibility(View.VISIBLE);
                return;
            }
            binding.m.setVisibility(View.GONE);
            binding.n.setVisibility(View.GONE);
        });
        if (spritePart.isMetaSprite) {
            binding.n.setVisibility(View.VISIBLE);
            binding.m.setVisibility(View.VISIBLE);
        } else {
            binding.m.setVisibility(View.GONE);
            binding.n.setVisibility(View.GONE);
        }
        binding.m.setOnClickListener(v -> {
            SpritePart part = spritePart;
            if (!part.isMetaSprite) {
                return;
            }
            // The sub-part holder is created on first use, and the pack is saved before the
            // handler is asked to open it, so the new holder is stored with the pack.
            if (part.subPartHolder == null) {
                part.subPartHolder = new SkinData();
            }
            PackHolder.savePack(getContext(), fileLocation);
            actionHandler.onCustomAttackAdvancedRequested(fileLocation, spritePart.subPartHolder.skinId);
        });
    }

    /**
     * After confirmation, the cached part replaces spritePart, not the list entry, with new ids
     * and suffixed names throughout its sub-parts. targetId keeps the id of the part that was
     * open, so a later savePart(false) puts the pasted part into that slot. Fields are rebound,
     * and the message is shown even when the cache is empty.
     */
    private void bindPasteButton() {
        updatePasteButtonVisibility();
        binding.h.setOnClickListener(v -> new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle(getString(2131887993))
                .setMessage(getString(2131886323)).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(getString(2131888007), (dialog, which) -> {
                    SpritePart pasted = (SpritePart) JsonCache.getInstance().load("sprite_part", SpritePart.class);
                    if (pasted != null) {
                        spritePart = pasted;
                        pasted.regenerateId();
                        // Appends the first three characters of a random UUID, so a name such as
                        // "Arm" becomes something like "Arm4f1".
                        spritePart.name = spritePart.name + UUID.randomUUID().toString().substring(0, 3);
                        SkinData subParts = spritePart.subPartHolder;
                        if (subParts != null) {
                            subParts.regenerateId();
                            for (SpritePart subPart : spritePart.subPartHolder.skinParts) {
                                pasteAndRenamePart(subPart);
                            }
                        }
                    }
                    refreshAllFields();
                    messenger.onStringAdded("Sprite pasted, check name!");
                }).setNegativeButton(getString(2131888000), null).show());
    }

    /**
     * Recursively gives each nested part and holder a new id and a random name suffix, so a pasted
     * tree shares no ids with the copied one; the depth follows the nesting of subPartHolder.
     */
    private void pasteAndRenamePart(SpritePart part) {
        part.regenerateId();
        part.name = part.name + UUID.randomUUID().toString().substring(0, 3);
        if (part.subPartHolder == null) {
            return;
        }
        part.subPartHolder.regenerateId();
        for (SpritePart subPart : part.subPartHolder.skinParts) {
            pasteAndRenamePart(subPart);
        }
    }

    private void bindBackButton() {
        binding.r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is optional; without one the button does nothing.
                if (actionHandler != null) {
                    actionHandler.onVisible();
                }
            }
        });
    }

    private void bindSaveCopyButton() {
        binding.e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves a duplicate; spritePart stays the part being edited.
                savePart(true);
            }
        });
    }


    private void bindSaveButton() {
        binding.d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the edited part into its slot, or appends it when no slot matches
                // targetId.
                savePart(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before onViewCreated, which runs the binders.
        binding = MainPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (previewView != null) {
            // Detached before the binding is cleared, because a late selection callback would call
            // updateTextFields and dereference the null binding.
            previewView.setOnSelectionChanged(null);
        }
        binding = null;
        super.onDestroyView();
    }


}
