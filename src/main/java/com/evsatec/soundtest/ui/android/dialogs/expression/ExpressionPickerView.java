package com.evsatec.soundtest.ui.android.dialogs.expression;

import app.completion.CompletionCategory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evsatec.soundtest.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Picker control showing the completion categories as tabs inside a
 * {@link TabLayout} + {@link ViewPager2}. Embedded in the expression dialog, which calls
 * {@link #attach(FragmentActivity)} after inflation so the hosting activity is available
 * for the pager adapter.
 */
public class ExpressionPickerView extends LinearLayout
{
    // ==================================================================
    // VIEW REFERENCES
    // ==================================================================
    private TabLayout tabs;
    /**
     * Both views are found in the constructor. The pager only gets content once attach is called.
     */
    private ViewPager2 pager;

    // ==================================================================
    // CONSTRUCTION
    // ==================================================================

    public ExpressionPickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_expression_picker, this, true);

        tabs = findViewById(R.id.expressionTabs);
        pager  = findViewById(R.id.expressionPager);
    }

    // ==================================================================
    // PUBLIC API
    // ==================================================================

    /**
     * Attaches the {@link ViewPager2} adapter using the hosting activity and links the tabs
     * to the pager.
     */
    public void attach(FragmentActivity activity)
    {
        // A FragmentStateAdapter needs an activity, so the picker stays empty until attach is
        // called.
        pager.setAdapter(new PickerPagerAdapter(activity));
        // The adapter must be set before the mediator attaches, because TabLayoutMediator throws
        // if the pager has no adapter yet. The tab titles and the pages both index
        // CompletionCategory.values(), so reordering the enum reorders both together.
        new TabLayoutMediator(tabs, pager,
            (tab, position) -> tab.setText(CompletionCategory.values()[position].getDisplayLabel())
        ).attach();
    }

    // ==================================================================
    // INTERNAL
    // ==================================================================

    private static class PickerPagerAdapter extends FragmentStateAdapter
    {
        PickerPagerAdapter(FragmentActivity activity)
        {
            super(activity);
        }

        @Override
        public int getItemCount()
        {
            // The page count follows the number of categories. Adding an enum constant adds a tab.
            return CompletionCategory.values().length;
        }

        @Override
        public Fragment createFragment(int position)
        {
            return ExpressionTabFragment.newInstance(CompletionCategory.values()[position]);
        }
    }
}
