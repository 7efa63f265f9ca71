/*
 * Declares the hooks a fragment forwards to its presenter: view creation with the fragment and its
 * root view, activity results, and destruction.
 */
package com.calbelio.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface IForgetPasswordFragmentPresenter {
    void onCreateView(Fragment fragment,View view, Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onDestroy();
}
