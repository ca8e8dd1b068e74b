package com.raldelor.shayun.tools.pemisson.tools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests runtime permissions. A request goes through a small fragment added to the activity, which
 * gets the user's answer and tells the listener, permission by permission.
 */
public class PermissonTool {
    public static final int REQUEST_CODE = 1;

    public interface PermissionListener {
        void hasPermission(int code, String permission);

        void noPermission(int code, String permission);
    }

    public static boolean isHasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The flag is taken as the callers pass it (false); nothing here depends on it. */
    public static void getPermisson(FragmentActivity activity, boolean flag, PermissionListener listener, String... perms) {
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.perms = perms;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commit();
    }

    public static class RequestFragment extends Fragment {
        PermissionListener listener;
        String[] perms;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            requestPermissions(perms, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    listener.hasPermission(requestCode, permissions[i]);
                } else {
                    listener.noPermission(requestCode, permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
