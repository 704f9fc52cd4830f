/*
 * Renders one tab of the expression picker. The category travels as a string in the fragment
 * arguments and is restored in onCreate. When the view is created, the list is filled by
 * CompletionBuilder from the model and runtime entries that ExpressionListenerHolder holds
 * statically, so the holder should be set before this runs. Row taps are not bound to the listener
 * seen at creation. Each tap looks up the holder again, so a listener that has since been cleared
 * turns taps into no-ops.
 */
package com.evsatec.soundtest.ui.android.dialogs.expression;

import app.completion.CompletionBuilder;
import app.completion.CompletionCategory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;

import app.expression.ExpressionMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab page of the expression picker. Reads its {@link CompletionCategory}
 * from its fragment arguments, takes the {@code ExpressionMetadata} model and
 * the runtime variables from {@link ExpressionListenerHolder}, builds the
 * category's entries via {@link CompletionBuilder}, and renders them into a
 * {@link RecyclerView}. Taps are forwarded to the listener currently held by
 * {@link ExpressionListenerHolder}.
 */
public class ExpressionTabFragment extends Fragment
{
    private CompletionCategory category;

    /**
     * Factory that stores the category in the fragment's argument {@link Bundle}.
     */
    public static ExpressionTabFragment newInstance(CompletionCategory category)
    {
        var fragment = new ExpressionTabFragment();
        var arguments = new Bundle();
        // The enum is stored by name so the argument stays a plain string in the Bundle, which is
        // kept when the fragment is recreated. onCreate maps it back with valueOf.
        arguments.putString("tab", category.name());
        fragment.setArguments(arguments);
        return fragment;
    }

    // ==================================================================
    // LIFECYCLE
    // ==================================================================

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String name = getArguments() == null ? null : getArguments().getString("tab");
        // A missing argument falls back to VARIABLES. A name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        category = name == null ? CompletionCategory.VARIABLES : CompletionCategory.valueOf(name);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_expression_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        var list = (RecyclerView) view.findViewById(R.id.entryList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // This listener is read once, only to fetch the data used below. The click handlers look
        // the listener up again on every tap.
        var holder = ExpressionListenerHolder.getListener();

        var adapter = new ExpressionListAdapter(new ExpressionListAdapter.EntryListener()
        {
            @Override
            public void onEntryClicked(ExpressionEntry entry)
            {
                // The listener is looked up at tap time so that a listener cleared on dismissal,
                // or replaced by a newer dialog, is respected. A null listener makes the tap do
                // nothing.
                var active = ExpressionListenerHolder.getListener();
                if (active != null)
                    active.onInsert(entry);
            }

            @Override
            public void onDetails(ExpressionEntry entry)
            {
                // Uses the same tap-time lookup as insertion, so a details request after the
                // holder is cleared is dropped.
                var active = ExpressionListenerHolder.getListener();
                if (active != null)
                    active.onDetails(entry);
            }
        });
        list.setAdapter(adapter);
        // Hide the keyboard when the list is touched
        list.setOnTouchListener((v, event) ->
        {
            Context c = v.getContext();
            View focused = getActivity() != null ? getActivity().getCurrentFocus() : null;
            if (focused != null)
            {
                var imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding the keyboard needs the window token of whichever view currently holds
                // focus in the activity, usually the expression editor.
                if (imm != null) imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
            // Returning false leaves the touch unconsumed, so the list still scrolls and rows
            // still receive their clicks.
            return false;
        });

        // Retrieve data
        var model = holder != null ? holder.getModel() : ExpressionMetadata.EMPTY;
        // With no held listener, the tab builds from ExpressionMetadata.EMPTY and an empty runtime
        // list instead of failing.
        var runtimeVariables = holder != null ? holder.getEntries() : (List) new ArrayList<>();
        List built = CompletionBuilder.buildCompletions(category, model, runtimeVariables);
        // setItems copies the built list into the adapter and triggers a full rebind.
        adapter.setItems(built);
    }
}
