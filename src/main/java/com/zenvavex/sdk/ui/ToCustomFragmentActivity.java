/*
 * Hosts one fragment whose class name comes from the "fragmentName" intent extra. It inflates the
 * SDK main layout and puts that fragment into its container, finding every resource by name at
 * runtime through MResource.
 */
package com.zenvavex.sdk.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.util.MResource;

public class ToCustomFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this,"layout","game1677_layout_activity_sdkmain"));
        String mFragmentName = getIntent().getStringExtra("fragmentName");
        Fragment mFragment;
        // Fragment.instantiate creates the class by reflection, so the named fragment needs a
        // public no-argument constructor.
        mFragment = Fragment.instantiate(this, mFragmentName);
        // commitAllowingStateLoss lets the replace go ahead even after the activity state has been
        // saved, at the cost of losing it if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(com.zenvavex.sdk.util.MResource.getIdByName(this,"id","game1677_main_container"),mFragment).commitAllowingStateLoss();
    }
}
