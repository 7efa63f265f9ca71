/*
 * Presenter hooks that a fragment forwards: onCreateView with the fragment, its root view and
 * saved state, then onDestroy.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface IAgreementFragmentPresenter {
    void onCreateView(Fragment fragment, View mRoot, Bundle savedInstanceState);
    void onDestroy();
}
