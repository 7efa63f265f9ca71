/*
 * Fragment presenter lifecycle: onCreateView takes the fragment, root view and saved state,
 * onActivityResult passes on results from launched screens, and onDestroy ends it.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface IBindPhoneFragmentPresenter {
    void onCreateView(Fragment fragment, View mRoot, Bundle savedInstanceState);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
}
