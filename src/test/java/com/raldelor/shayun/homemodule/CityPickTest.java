/*
 * Checks the two city pickers. The first-start screen offers the device's city once location
 * permission is granted, and passes it on to MainActivity. The full list returns the tapped city
 * as an activity result. Both hand the city over as a TestPersonBean parcelable under addressBean.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.TestPersonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CityPickTest extends BackendTest {

    @Test
    public void onFirstStartTheCityOfTheDeviceIsOfferedOnceLocationIsAllowed() throws Exception {
        deviceAt(30.25, 120.16);
        FristSelectAddressActivity pick = Robolectric.buildActivity(FristSelectAddressActivity.class).setup().get();
        RecyclerView cities = pick.findViewById(R.id.rc_address);
        // Both pickers are expected to show 13 rows once loaded, and nothing is touched before
        // that.
        waitFor(() -> cities.getAdapter().getItemCount() == 13);

        // Closes the dialog shown on start through its img_close view, then idles so the work
        // posted by the close runs before the permission request is read.
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.img_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(pick).getLastRequestedPermission();
        // Robolectric records a permission request without answering it, so the test grants the
        // permissions to the application and calls onRequestPermissionsResult itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        pick.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        TextView here = pick.findViewById(R.id.tv_address);
        // With the device at 30.25, 120.16, the address line shows the short city name, while the
        // bean sent on holds the full province and city names.
        assertEquals("杭州", here.getText().toString());
        here.performClick();
        Intent main = shadowOf(pick).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        TestPersonBean city = main.getParcelableExtra("addressBean");
        assertEquals("浙江省", city.getPro());
        assertEquals("杭州市", city.getName());
    }

    @Test
    public void theFullListGivesBackTheCityTapped() throws Exception {
        AllAddressActivity all = Robolectric.buildActivity(AllAddressActivity.class).setup().get();
        RecyclerView cities = all.findViewById(R.id.rc_address);
        waitFor(() -> cities.getAdapter().getItemCount() == 13);
        // Row 2 is the letter header G; row 3, tapped below, is the city after it.
        assertEquals("G", ((TextView) row(cities, 2).findViewById(R.id.city_tip)).getText().toString());

        row(cities, 3).performClick();
        // The full list sets result code 10000; the bean keeps lat as a string, here 23.120049.
        assertEquals(10000, shadowOf(all).getResultCode());
        TestPersonBean city = shadowOf(all).getResultIntent().getParcelableExtra("addressBean");
        assertEquals("广东省", city.getPro());
        assertEquals("广州市", city.getName());
        assertEquals("23.120049", city.getLat());
    }
}
