/*
 * Fragment presenter given the fragment, root view and saved state on view creation, with a
 * destroy hook and no result hook.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface IPrivacyPolicyFragmentPresenter {
    void onCreateView(Fragment fragment, View mRoot, Bundle savedInstanceState);
    void onDestroy();
}
