/*
 * Binds activity_camera to a CameraActivity, showing or hiding the camera controls by the
 * activity's observable integer state and forwarding four button clicks to activity methods.
 * Changes are recorded as bits in mDirtyFlags: 0x1 when the state value changes, 0x2 when the
 * activity is replaced and 0x4 for a full invalidate. executeBindings snapshots and clears those
 * bits under the lock and applies them. Visibility is recomputed whenever any of the three bits is
 * set. Click listeners are attached only on a full invalidate, which the constructor triggers, and
 * clicks arrive in _internalCallbackOnClick with the source id of the callback that fired.
 */
package com.raldelor.shayun.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.raldelor.shayun.R;

public class ActivityCameraBindingImpl extends ActivityCameraBinding implements com.raldelor.shayun.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mTextureView, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before the
     * first bind.
     */
    private long mDirtyFlags = -1L;
    public ActivityCameraBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the eight tagged views plus the texture view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCameraBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of watched observable fields, the activity's state at local id 0;
        // slot 1 is imgSwitch, 4 mBack, 6 mBtnCancel, 7 mBtnOK, 3 mBtnRecord, 8 mTextureView and 2
        // mTvRecordTip.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.valnoro.jcamera.view.CircleProgressButton) bindings[3]
            , (com.valnoro.jcamera.view.AutoFitTextureView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags used to locate the views so they no longer carry binding markers.
        this.imgSwitch.setTag(null);
        this.mBack.setTag(null);
        this.mBtnCancel.setTag(null);
        this.mBtnOK.setTag(null);
        this.mBtnRecord.setTag(null);
        this.mTvRecordTip.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.raldelor.shayun.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.raldelor.shayun.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.raldelor.shayun.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.raldelor.shayun.generated.callback.OnClickListener(this, 3);
        // Sets the 0x4 bit so the first executeBindings both computes visibilities and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x4 replaces any pending bits; 0x4 alone still
                // passes the 0x7 test and redoes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity; any other id is left unset and reported by returning
        // false.
        if (1 == variableId) {
            setActivity((com.valnoro.jcamera.CameraActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.valnoro.jcamera.CameraActivity Activity) {
        // The field is written before the flag is set, so the next bind reads the new activity.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners that variable 1, the activity, changed, and then schedules the
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the activity's state observable, registered in executeBindings
                // through updateRegistration.
                return onChangeActivityState((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityState(android.databinding.ObservableField<java.lang.Integer> ActivityState, int fieldId) {
        // Only field id 0 from that observable marks it dirty; other ids return false, and no
        // rebind follows for them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags together, so changes arriving during this pass set fresh bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int activityStateGetValue = 0;
        boolean activityStateGetValueInt3 = false;
        boolean activityStateGetValueInt2 = false;
        com.valnoro.jcamera.CameraActivity activity = mActivity;
        int activityStateInt1OrInt3ViewVISIBLEViewGONE = 0;
        int activityStateGetValueInt0View0View8 = 0;
        android.databinding.ObservableField<java.lang.Integer> activityState = null;
        int activityStateInt0OrInt2View0View8 = 0;
        java.lang.Integer activityStateGetValue1 = null;
        boolean activityStateGetValueInt0 = false;
        boolean activityStateGetValueInt1 = false;
        boolean activityStateInt1OrInt3 = false;
        boolean activityStateInt0OrInt2 = false;

        // Any of a state change, an activity change or a full invalidate (0x7) recomputes all
        // visibilities.
        if ((dirtyFlags & 0x7L) != 0) {



                if (activity != null) {
                    // read activity.state
                    activityState = activity.getState();
                }
            // Points the state observation at the current activity's field, or drops it when there
            // is no activity, so later set() calls on that field reach onChangeActivityState.
            updateRegistration(0, activityState);


                if (activityState != null) {
                    // read activity.state.get()
                    activityStateGetValue1 = activityState.get();
                }


                // read ViewDataBinding.safeUnbox(activity.state.get())
                activityStateGetValue = ViewDataBinding.safeUnbox(activityStateGetValue1);
            // read activity.state.get() == 0
            activityStateGetValueInt0 = (activityStateGetValue) == (0);
            // read activity.state.get() == 1
            activityStateGetValueInt1 = (activityStateGetValue) == (1);
            // The bits from 0x8 to 0x4000 record which branch each test took; of them only 0x8 and
            // 0x80 are read back, to decide whether the ==3 and ==2 tests are needed.
            if((dirtyFlags & 0x7L) != 0) {
                if(activityStateGetValueInt0) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(activityStateGetValueInt0) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(activityStateGetValueInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read activity.state.get() == 0 ? 0 : 8
                activityStateGetValueInt0View0View8 = ((activityStateGetValueInt0) ? (0) : (8));
        }

        // 0x8 is set when the state is not 1, the only case where the ==3 result matters for the
        // state-1-or-3 test.
        if ((dirtyFlags & 0x8L) != 0) {

                // read activity.state.get() == 3
                activityStateGetValueInt3 = (activityStateGetValue) == (3);
        }
        // 0x80 is set when the state is not 0, the only case where the ==2 result matters.
        if ((dirtyFlags & 0x80L) != 0) {

                // read activity.state.get() == 2
                activityStateGetValueInt2 = (activityStateGetValue) == (2);
        }

        // Example: state 3 gives Int1 false, so Int3 is computed true and mboundView5 becomes
        // visible; Int0 is false and Int2 is computed false, so mBtnRecord is hidden. State 2
        // shows mBtnRecord and hides mboundView5.
        if ((dirtyFlags & 0x7L) != 0) {

                // read activity.state.get() == 1 ? true : activity.state.get() == 3
                activityStateInt1OrInt3 = ((activityStateGetValueInt1) ? (true) : (activityStateGetValueInt3));
                // read activity.state.get() == 0 ? true : activity.state.get() == 2
                activityStateInt0OrInt2 = ((activityStateGetValueInt0) ? (true) : (activityStateGetValueInt2));
            if((dirtyFlags & 0x7L) != 0) {
                if(activityStateInt1OrInt3) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(activityStateInt0OrInt2) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read (activity.state.get() == 1 || activity.state.get() == 3) ? View.VISIBLE : View.GONE
                activityStateInt1OrInt3ViewVISIBLEViewGONE = ((activityStateInt1OrInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (activity.state.get() == 0 || activity.state.get() == 2) ? 0 : 8
                activityStateInt0OrInt2View0View8 = ((activityStateInt0OrInt2) ? (0) : (8));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.imgSwitch.setVisibility(activityStateGetValueInt0View0View8);
            this.mBack.setVisibility(activityStateGetValueInt0View0View8);
            // mBtnRecord shows in states 0 and 2 and mboundView5 in states 1 and 3; mBtnCancel and
            // mBtnOK have no visibility binding of their own.
            this.mBtnRecord.setVisibility(activityStateInt0OrInt2View0View8);
            this.mTvRecordTip.setVisibility(activityStateGetValueInt0View0View8);
            this.mboundView5.setVisibility(activityStateInt1OrInt3ViewVISIBLEViewGONE);
        }
        // Only a full invalidate attaches listeners; they need no rebinding when the activity
        // changes, because the callback reads mActivity at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imgSwitch.setOnClickListener(mCallback1);
            this.mBack.setOnClickListener(mCallback2);
            this.mBtnCancel.setOnClickListener(mCallback3);
            this.mBtnOK.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.valnoro.jcamera.CameraActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // Source ids match the callbacks: 1 is imgSwitch to changeCamera, 2 is mBack to
        // onBackPressed, 3 is mBtnCancel to unlockFocus and 4 is mBtnOK to captureResult; with no
        // activity bound, a click does nothing.
        switch(sourceId) {
            case 1: {
                // activity.changeCamera()
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.changeCamera();
                }
                break;
            }
            case 2: {
                // activity.onBackPressed()
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onBackPressed();
                }
                break;
            }
            case 3: {
                // activity.unlockFocus()
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.unlockFocus();
                }
                break;
            }
            case 4: {
                // activity.captureResult()
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.captureResult();
                }
                break;
            }
        }
    }
}
