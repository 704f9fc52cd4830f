/*
 * Edits one AttackPosition held in the static pointConfig, which is created here if the caller
 * left it null. The speed, name and pause fields write straight into it on every change. Two pick
 * buttons send positionX or positionY to the picker through PositionEditorFragment.sharedHolder,
 * and onResume copies the picked holder back into the same slot.
 */
package app.dranevel;

import app.ui.binding.DecimalRangeBinding;

import app.editor.AttackPosition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;

public class PointConfigFragment extends CustomAttackFragmentBase {
    DecimalRangeBinding binding;

    /**
     * Each flag records which slot the picker was opened for, so that onResume writes the result
     * only there.
     */
    private boolean awaitingPointA, awaitingPointB;

    /**
     * Shared with the screen that opens this one and edited in place.
     */
    public static AttackPosition pointConfig;
    public static boolean discardPendingAttack;

    private void bindValueField() {
        binding.startValue.setEditTextValue(String.valueOf(pointConfig.moveSpeed));
        binding.startValue.setOnTextChangedListener((value) -> {
            // Text that doesn't parse as a float, such as an empty field or a lone "-" mid-edit,
            // keeps the previous speed.
            try {
                pointConfig.moveSpeed = Float.parseFloat(value);
            } catch (NumberFormatException ignored) {
            }
        });
    }

    private void bindNameField() {
        binding.label.setEditTextValue(pointConfig.displayName);
        binding.label.setOnTextChangedListener((name) -> {
            // Unlike the numeric fields, every change is stored, empty text included.
            pointConfig.displayName = name;
        });
    }

    private void bindDistanceField() {
        binding.endValue.setEditTextValue(String.valueOf(pointConfig.pauseTimeSeconds));
        binding.endValue.setOnTextChangedListener((value) -> {
            // As with the speed, text that doesn't parse keeps the previous pause time.
            try {
                pointConfig.pauseTimeSeconds = Float.parseFloat(value);
            } catch (NumberFormatException ignored) {
            }
        });
    }

    private void setupPickButtonA() {
        binding.leftButton.getButton().setOnClickListener((v) -> {
            if (editorListener != null) {
                awaitingPointA = true;
                // Point A edits positionX and opens the picker in x mode; point B below does the
                // same with positionY in y mode.
                PositionEditorFragment.sharedHolder = pointConfig.positionX;
                editorListener.onPositionEditorRequested(true);
            }
        });
    }

    private void setupPickButtonB() {
        binding.rightButton.getButton().setOnClickListener((v) -> {
            if (editorListener != null) {
                awaitingPointB = true;
                PositionEditorFragment.sharedHolder = pointConfig.positionY;
                editorListener.onPositionEditorRequested(false);
            }
        });
    }

    public static PointConfigFragment newInstance() {
        PointConfigFragment fragment = new PointConfigFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    // Takes over the position chosen in the picker screen
    @Override
    public void onResume() {
        super.onResume();
        if (awaitingPointA) {
            awaitingPointA = false;
            // Whatever the picker left in sharedHolder, null included, replaces positionX;
            // clearing the holder afterwards keeps the value out of the next picker session.
            pointConfig.positionX = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }

        if (awaitingPointB) {
            awaitingPointB = false;
            // Same hand-back for positionY, checked on its own flag.
            pointConfig.positionY = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        // A caller that did not prepare pointConfig gets a default AttackPosition, so the bind
        // methods below never read null.
        if (pointConfig == null) {
            pointConfig = new AttackPosition();
        }

        // The apply button is bound as the back action, and every field has already been written
        // by the time it is pressed.
        bindBackButton(binding.applyButton);
        setupPickButtonA();
        setupPickButtonB();
        bindNameField();
        bindValueField();
        bindDistanceField();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DecimalRangeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
