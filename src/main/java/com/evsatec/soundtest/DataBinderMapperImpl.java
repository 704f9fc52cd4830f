/*
 * Maps layouts to data binding classes for this module, which registers none. Each lookup answers
 * null or zero, and the sparse key table is created empty. Any binding therefore rests on the
 * single mapper that collectDependencies returns.
 */
package com.evsatec.soundtest;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray SPARSE_KEYS;


    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        SPARSE_KEYS = sparseIntArray;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // No layouts are registered in this module, so the dependencies resolve any binder.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity one matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
