package com.velrotor.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.ui.LoginBuyActivity;

/**
 * An entry of the navigation drawer. A click validates the user (NavDrawerValidateUserTask) and
 * then opens the entry's destination through startActivity(), which each kind of entry overrides.
 * The title is the entry's android:title attribute; a plain entry opens the screen its
 * android:targetActivity attribute names.
 */
public class NavDrawerItemLayout extends LinearLayout {
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    protected BaseActivity mActivity;

    protected String mTitle;

    private final String mTargetActivity;

    public NavDrawerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are raw attribute values, so a resource reference is not resolved to its text.
        mTitle = attrs.getAttributeValue(ANDROID_NAMESPACE, "title");
        mTargetActivity = attrs.getAttributeValue(ANDROID_NAMESPACE, "targetActivity");
        // A context that is not a BaseActivity passes null, and the click is ignored.
        setOnClickListener(view -> handleNavDrawerClick(getContext() instanceof BaseActivity ? (BaseActivity) getContext() : null));
    }

    public void handleNavDrawerClick(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // Kept for startActivity() and handleValidationNoAccess(), which run after validation.
        // Both read mActivity without a null check, so they rely on a click having set it first.
        mActivity = activity;
        activity.setSpinnerState(true);
        NavDrawerValidateUserTask.Companion.validateUser(activity.authenticateManager, activity, this);
    }

    /**
     * Opens the entry's destination once the user is validated.
     */
    public void startActivity() {
        // An entry without android:targetActivity does nothing here.
        if (mTargetActivity != null) {
            // The attribute must name the full class, for example
            // "com.velrotor.reader.ui.KioskActivity".
            mActivity.startActivity(new Intent().setClassName(mActivity, mTargetActivity));
        }
    }

    /**
     * The user has no access: the login screen opens.
     */
    public void handleValidationNoAccess() {
        mActivity.startActivity(new Intent(mActivity, LoginBuyActivity.class));
    }
}
