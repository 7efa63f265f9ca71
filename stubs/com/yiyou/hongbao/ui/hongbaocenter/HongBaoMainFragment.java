// 桩：代替 yiyou 红包 SDK 的 HongBaoMainFragment（悬浮菜单里的红包页），显示红包服务的当前状态文字。
package com.yiyou.hongbao.ui.hongbaocenter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yiyou.hongbao.HongBaoSDKManager;

public class HongBaoMainFragment extends Fragment {
    private String text;

    /** 在添加到页面前调用，取下此刻的红包状态 */
    public void initFragment() {
        text = HongBaoSDKManager.getInstance().getStatusText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text != null ? text : HongBaoSDKManager.getInstance().getStatusText());
        return view;
    }
}
