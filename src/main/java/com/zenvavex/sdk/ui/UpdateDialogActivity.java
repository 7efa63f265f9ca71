package com.zenvavex.sdk.ui;

import android.os.Bundle;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.IUpdateDialogActivityPrsenter;
import com.zenvavex.sdk.util.MResource;

/**
 * Update dialog (Constants.ACTIVITY_UPDATEGAMEACTIVITY): lists the DownloadControl queue with each
 * download's progress, driven by the UpdateDialogActivityPresenter. Closing it ends the process.
 */
public class UpdateDialogActivity extends BaseActivity {

    IUpdateDialogActivityPrsenter mUpdatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "game1677_layout_activity_update"));

        // Presenter must exist before onDestroy, which calls it without a null check.
        mUpdatePresenter = (IUpdateDialogActivityPrsenter) PresenterManager.getInstance(this).getPresenter("UpdateDialogActivityPresenter");
        mUpdatePresenter.onPCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mUpdatePresenter.onPDestroy();
        super.onDestroy();
    }
}
