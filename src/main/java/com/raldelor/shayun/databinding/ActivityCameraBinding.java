/*
 * Declares the binding for the camera screen layout, holding the seven views of activity_camera as
 * final fields and the CameraActivity the layout is bound to. Its static inflate and bind methods
 * hand the layout id to DataBindingUtil and cast the result to this type, using the default
 * binding component unless one is given. setActivity is left to ActivityCameraBindingImpl, which
 * ties view visibility and clicks to the activity.
 */
package com.raldelor.shayun.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnoro.jcamera.CameraActivity;
import com.valnoro.jcamera.view.AutoFitTextureView;
import com.valnoro.jcamera.view.CircleProgressButton;
import com.raldelor.shayun.R;

public abstract class ActivityCameraBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgSwitch;

    @NonNull
    public final ImageView mBack;

    @NonNull
    public final ImageView mBtnCancel;

    @NonNull
    public final ImageView mBtnOK;

    @NonNull
    public final CircleProgressButton mBtnRecord;

    @NonNull
    public final AutoFitTextureView mTextureView;

    @NonNull
    public final TextView mTvRecordTip;
    /**
     * Read by getActivity and by the concrete bindings; written by setActivity.
     */
    @Bindable
    protected CameraActivity mActivity;

    /**
     * The view arguments arrive in the order of the fields and are stored as given;
     * _localFieldCount is the number of observable fields the concrete class watches.
     */
    protected ActivityCameraBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imgSwitch, ImageView mBack, ImageView mBtnCancel, ImageView mBtnOK, CircleProgressButton mBtnRecord, AutoFitTextureView mTextureView, TextView mTvRecordTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgSwitch = imgSwitch;
        this.mBack = mBack;
        this.mBtnCancel = mBtnCancel;
        this.mBtnOK = mBtnOK;
        this.mBtnRecord = mBtnRecord;
        this.mTextureView = mTextureView;
        this.mTvRecordTip = mTvRecordTip;
    }

    /**
     * ActivityCameraBindingImpl stores the activity, marks it dirty and schedules a rebind, so
     * visibilities and click targets follow it.
     */
    public abstract void setActivity(@Nullable CameraActivity activity);

    @Nullable
    public CameraActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCameraBinding)DataBindingUtil.<ActivityCameraBinding>inflate(inflater, R.layout.activity_camera, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller adds the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCameraBinding)DataBindingUtil.<ActivityCameraBinding>inflate(inflater, R.layout.activity_camera, null, false, bindingComponent);
    }
    public static ActivityCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from activity_camera rather than inflating a new one.
     */
    public static ActivityCameraBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCameraBinding)bind(bindingComponent, view, R.layout.activity_camera);
    }
}
