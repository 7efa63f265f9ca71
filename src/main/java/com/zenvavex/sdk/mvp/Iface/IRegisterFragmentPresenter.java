/*
 * Fragment presenter with only two hooks: view creation with the fragment, root view and saved
 * state, then destruction.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface IRegisterFragmentPresenter {
    void onCreateView(Fragment fragment, View mRoot, Bundle savedInstanceState);
    void onDestroy();
}
