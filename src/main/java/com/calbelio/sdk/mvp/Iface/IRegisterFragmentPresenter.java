/*
 * Declares the hooks a fragment forwards to its presenter: view creation with the fragment and
 * root view, then destruction.
 */
package com.calbelio.sdk.mvp.Iface;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface IRegisterFragmentPresenter {
    void onCreateView(Fragment fragment,View view, Bundle savedInstanceState);

    void onDestroy();
}
