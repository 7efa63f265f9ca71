/*
 * Fragment presenter that receives the fragment, root view and saved state on view creation, plus
 * a destroy hook.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface IAutoLoginFragmentPresenter {
    void onCreateView(Fragment fragment, View mRoot, Bundle savedInstanceState);
    void onDestroy();
}
