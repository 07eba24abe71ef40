package com.seldezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldezo.BR;
import com.seldezo.R;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel;

/**
 * Finds the activity_settings_behavior views by id. The activity wires each view to the model
 * itself, so the layout has no binding expressions and the model is only stored.
 */
public class ActivitySettingsBehaviorBindingImpl extends ActivitySettingsBehaviorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views follow in the order of the base class's constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activate_contact_spinner, 1);
        sViewsWithIds.put(R.id.activate_contact_title, 2);
        sViewsWithIds.put(R.id.always_on, 3);
        sViewsWithIds.put(R.id.auto_available_on_send_switch, 4);
        sViewsWithIds.put(R.id.auto_busy_on_silent_switch, 5);
        sViewsWithIds.put(R.id.auto_start_switch, 6);
        sViewsWithIds.put(R.id.battery_optimizations_button, 7);
        sViewsWithIds.put(R.id.battery_optimizations_group, 8);
        sViewsWithIds.put(R.id.battery_optimizations_warning, 9);
        sViewsWithIds.put(R.id.draw_overlays_button, 10);
        sViewsWithIds.put(R.id.draw_overlays_group, 11);
        sViewsWithIds.put(R.id.draw_overlays_warning, 12);
        sViewsWithIds.put(R.id.push_notifications_group, 13);
        sViewsWithIds.put(R.id.push_notifications_switch, 14);
        sViewsWithIds.put(R.id.save_camera_photos_switch, 15);
        sViewsWithIds.put(R.id.show_on_incoming_group, 16);
        sViewsWithIds.put(R.id.show_on_incoming_switch, 17);
        sViewsWithIds.put(R.id.start_on_incoming_audio_switch, 18);
        sViewsWithIds.put(R.id.use_system_camera_switch, 19);
        sViewsWithIds.put(R.id.wake_on_incoming_switch, 20);
        sViewsWithIds.put(R.id.working_in_background_group, 21);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySettingsBehaviorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsBehaviorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.seldezo.ui.SpinnerEx) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.seldezo.ui.SwitchEx) bindings[3]
            , (com.seldezo.ui.SwitchEx) bindings[4]
            , (com.seldezo.ui.SwitchEx) bindings[5]
            , (com.seldezo.ui.SwitchEx) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , bindings[13] != null ? SectionBinding.bind((View) bindings[13]) : null
            , (com.seldezo.ui.SwitchEx) bindings[14]
            , (com.seldezo.ui.SwitchEx) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.seldezo.ui.SwitchEx) bindings[17]
            , (com.seldezo.ui.SwitchEx) bindings[18]
            , (com.seldezo.ui.SwitchEx) bindings[19]
            , (com.seldezo.ui.SwitchEx) bindings[20]
            , bindings[21] != null ? SectionBinding.bind((View) bindings[21]) : null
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
            setModel((SettingsBehaviorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable SettingsBehaviorViewModel Model) {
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
