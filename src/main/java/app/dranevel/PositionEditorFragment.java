/*
 * Edits one axis of a spawn position: an offset, a random value, a source and a screen anchor. All
 * edits go into the static sharedHolder, so they outlive any one fragment and are shared by the X
 * and Y editors until reset. The source spinner decides which anchors the position spinner offers,
 * so choosing a source rebuilds the position list. Reset drops the holder and triggers the back
 * button.
 */
package app.dranevel;

import app.entity2.AnchorResolver;
import app.ui.binding.DecimalSpinnerBinding;
import app.enums.EnumHelper;
import app.projectile.types.ScreenAnchor;
import app.projectile.types.CustomAttackSource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelPositionHolder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class PositionEditorFragment extends CustomAttackFragmentBase {

    /**
     * This holder is static, so every instance and both axes read and write the same object. It is
     * recreated in onViewCreated after a reset sets it to null.
     */
    public static CustomDraneVelPositionHolder sharedHolder;
    /**
     * While this is false, the Spawner source is left out of the source spinner.
     */
    public static boolean spawnerAllowed = false;
    public static boolean positionSet;
    private DecimalSpinnerBinding binding;
    private static String ARG_IS_X_AXIS = "isX";
    private boolean isXAxis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DecimalSpinnerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());
        if(getArguments() != null)
        {
            // A missing key defaults to the X axis. With no arguments at all, the field keeps
            // false and the Y axis is used.
            isXAxis = getArguments().getBoolean(ARG_IS_X_AXIS, true);
        }

        if (sharedHolder == null) {
            sharedHolder = new CustomDraneVelPositionHolder();
        }
        bindBackButton(binding.firstButton);

        setupOffsetField();
        setupRandomValueField();
        setupSourceSpinner();
        setupPositionSpinner();
        setupResetButton();
    }

    private void setupOffsetField() {
        binding.firstDecimalEdit.setEditTextValue(String.valueOf(sharedHolder.offset));
        binding.firstDecimalEdit.setOnTextChangedListener(input -> {
            // The null check covers edits that arrive after reset has cleared the holder.
            if (sharedHolder == null)
                return;
            sharedHolder.offset = Float.parseFloat(sanitizeNumber(input));
        });
    }

    private void setupRandomValueField() {
        binding.secondDecimalEdit.setEditTextValue(String.valueOf(sharedHolder.randomValue));
        binding.secondDecimalEdit.setOnTextChangedListener(input -> {
            if (sharedHolder == null)
                return;
            sharedHolder.randomValue = Float.parseFloat(sanitizeNumber(input));
        });
    }

    private void setupSourceSpinner() {
        List<String> sourceNames = getSourceNames();
        int sourceIndex = EnumHelper.indexOfId(CustomAttackSource.class, sharedHolder.source.getId());
        setupSpinner(binding.secondSpinner.getSpinner(), sourceNames, sourceIndex, value -> {
            sharedHolder.source = EnumHelper.findByTitle(CustomAttackSource.class, value);
            // The available anchors depend on the source, so the position list and its selected
            // index are rebuilt. If the current anchor is no longer offered, the index falls back
            // to 0.
            setupPositionSpinner();
        });
    }

    private void setupPositionSpinner() {
        List<String> positionNames = getAvailablePositionNames(sharedHolder.source);
        int positionIndex = findPositionIndex(sharedHolder.position.getId());
        setupSpinner(binding.firstSpinner.getSpinner(), positionNames, positionIndex, value -> {
            sharedHolder.position = EnumHelper.findByTitle(ScreenAnchor.class, value);
        });
    }

    private void setupResetButton() {
        binding.secondButton.setOnClickListener(v -> {
            // The next onViewCreated sees null and starts over with a new holder with its own
            // initial values.
            sharedHolder = null;
            binding.firstButton.performClick();
        });
    }

    // Data helpers
    private List<String> getAvailablePositionNames(CustomAttackSource source) {
        // The list is copied so the removals below don't change the shared ANCHORS_BY_TYPE list.
        // Removing an anchor that isn't in the list does nothing.
        ArrayList<ScreenAnchor> anchorList = new ArrayList<>(AnchorResolver.ANCHORS_BY_TYPE.get(source));

        if(isXAxis){
            //remove y positions as we are using x axis
            anchorList.remove(ScreenAnchor.CenterY);
            anchorList.remove(ScreenAnchor.RandomY);
            anchorList.remove(ScreenAnchor.Top);
            anchorList.remove(ScreenAnchor.Bottom);

        }else{
            //remove x positions as we are using y axis
            anchorList.remove(ScreenAnchor.CenterX);
            anchorList.remove(ScreenAnchor.RandomX);
            anchorList.remove(ScreenAnchor.Left);
            anchorList.remove(ScreenAnchor.Right);
        }

        ArrayList<String> result = new ArrayList<>();
        for(ScreenAnchor sa : anchorList){
            result.add(sa.getTitle());
        }
        return result;
    }

    private List<String> getSourceNames() {
        List<String> sources = new ArrayList<>(EnumHelper.getVisibleTitles(CustomAttackSource.class));
        if (!spawnerAllowed) {
            sources.remove(CustomAttackSource.Spawner.getTitle());
        }
        return sources;
    }

    /**
     * Turns each offered title back into an anchor and returns the first index whose id matches.
     * If the anchor was filtered out for this axis or source, the result is 0.
     */
    private int findPositionIndex(int targetId) {
        List<String> positions = getAvailablePositionNames(sharedHolder.source);

        int index = 0;
        for (String positionName : positions) {
            ScreenAnchor position = EnumHelper.findByTitle(ScreenAnchor.class, positionName);
            if (position != null && position.getId() == targetId) {
                return index;
            }
            index += 1;
        }

        // Default fallback
        return 0;
    }

    /**
     * The axis flag goes into the fragment arguments, where onViewCreated reads it.
     */
    public static PositionEditorFragment newInstance(boolean isXAxis) {
        PositionEditorFragment fragment = new PositionEditorFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_X_AXIS, isXAxis);
        fragment.setArguments(args);
        return fragment;
    }

}
