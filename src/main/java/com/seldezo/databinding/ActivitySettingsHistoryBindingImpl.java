package com.seldezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldezo.BR;
import com.seldezo.R;
import com.seldezo.ui.settings.history.SettingsHistoryViewModel;

/**
 * Finds the activity_settings_history views by id. The activity wires each view to the model
 * itself, so the layout has no binding expressions and the model is only stored.
 */
public class ActivitySettingsHistoryBindingImpl extends ActivitySettingsHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views follow in the order of the base class's constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clear, 1);
        sViewsWithIds.put(R.id.error, 2);
        sViewsWithIds.put(R.id.error_description, 3);
        sViewsWithIds.put(R.id.error_link, 4);
        sViewsWithIds.put(R.id.error_title, 5);
        sViewsWithIds.put(R.id.image_size, 6);
        sViewsWithIds.put(R.id.image_size_title, 7);
        sViewsWithIds.put(R.id.retention, 8);
        sViewsWithIds.put(R.id.retention_info, 9);
        sViewsWithIds.put(R.id.retention_title, 10);
        sViewsWithIds.put(R.id.voice_size, 11);
        sViewsWithIds.put(R.id.voice_size_title, 12);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySettingsHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.seldezo.ui.SpinnerEx) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.seldezo.ui.SpinnerEx) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.seldezo.ui.SpinnerEx) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag only served to find this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((SettingsHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable SettingsHistoryViewModel Model) {
        // Only stored: the activity observes the model's live data itself.
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
