/*
 * Presenter driven by its fragment: view creation with the root view and saved state, activity
 * results passed through with request and result codes, and a destroy hook.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface ICertificationFragmentPresenter {
    void onCreateView(Fragment fragment, View mRoot, Bundle savedInstanceState);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
}
