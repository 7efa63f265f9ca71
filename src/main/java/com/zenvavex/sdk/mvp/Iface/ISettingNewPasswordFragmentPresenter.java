/*
 * Fragment presenter receiving view creation with fragment, root view and saved state, then
 * activity results, then onDestroy.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface ISettingNewPasswordFragmentPresenter {
    void onCreateView(Fragment fragment, View mRoot, Bundle savedInstanceState);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
}
