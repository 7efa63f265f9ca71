package com.g1677.example;

import static com.g1677.example.StandIn.exitStatus;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zenvavex.sdk.download.DownloadBean;
import com.zenvavex.sdk.download.DownloadControl;
import com.zenvavex.sdk.mvp.presenter.UpdateDialogActivityPresenter;
import com.zenvavex.sdk.ui.UpdateDialogActivity;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * The update screen. Nothing in the SDK queues an update or opens the screen, so the test does what such a caller
 * would: queue the package through DownloadControl.updateVersion and start Constants.ACTIVITY_UPDATEGAMEACTIVITY.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void updateScreenDownloadsThePackageAndClosingEndsTheProcess() throws Exception {
        StandInServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        bindDownloadService(app);
        DownloadBean bean = new DownloadBean();
        bean.name = "game";
        bean.url = server.downloads().url("game.apk");
        DownloadControl.getImpl().updateVersion(bean);

        Intent intent = new Intent().setClassName(app, Constants.ACTIVITY_UPDATEGAMEACTIVITY)
                .putExtra(UpdateDialogActivityPresenter.INTENT_EXTRA_DOWNLOAD, UpdateDialogActivityPresenter.INTENT_EXTRA_DOWNLOAD_GAME);
        ActivityController<UpdateDialogActivity> controller = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup();
        UpdateDialogActivity activity = controller.get();
        ListView list = find(activity, "rv_download_manager");
        assertEquals(1, list.getCount());
        StandIn.until(() -> list.getChildCount() == 1 && "下载完成".equals(text(list.getChildAt(0), "tv_speed_download_item")));

        ProgressBar progress = find(list.getChildAt(0), "progress_download_item");
        assertEquals(100, progress.getProgress());
        File apk = new File(app.getFilesDir(), "atmp/game.apk");
        assertEquals(apk.getPath(), bean.localpath);
        assertArrayEquals(server.downloads().file("game.apk"), Files.readAllBytes(apk.toPath()));
        assertTrue(DownloadControl.getImpl().getDownloadQueue().isEmpty());

        // Closing the screen removes the downloaded package and ends the process with status 0.
        assertEquals(Integer.valueOf(0), exitStatus(() -> controller.pause().stop().destroy()));
        assertFalse(apk.exists());
    }

    /** What the system does for the service filedownloader's manifest declares: bind the library's own service. */
    private static void bindDownloadService(Application app) {
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }
}
