/*
 * A popup that asks the user to accept the user agreement and privacy policy before going on. show
 * decides whether it appears at all. If the asset flag "isAgreement" is not exactly "true", or an
 * "agree" value above zero is already stored in the "AGREEMENT_QINGFENG" preferences, it calls the
 * OnAgreementClick listener at once. Otherwise it shows the popup after 500 ms. Agreeing stores
 * the flag, notifies the listener and dismisses. Refusing opens a confirmation dialog whose
 * confirm ends the process. Set the listener before calling show, or the immediate paths notify no
 * one.
 */
package com.zenvavex.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvavex.sdk.dialog.NormalDialog;
import com.zenvavex.sdk.util.MResource;
import com.g1677.sdk.utils.DisplayUtil;
import com.g1677.sdk.utils.FileUtil;

public class PopupWindowAgreement extends PopupWindow {

    private AlertDialog alertDialog;

    /**
     * Told when the user agrees or when no prompt is needed; while null, those events reach no
     * one.
     */
    private OnAgreementClick onAgreementClick;

    public PopupWindowAgreement(Context context) {
        super();
        // Inflated without a parent, so the popup's width and height are set explicitly just
        // below.
        View contentView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "calbelio_layout_dialog_agreement_policy"), null);
        setContentView(contentView);
        // Fixed width of 320 dp, converted to pixels by DisplayUtil; height follows the content.
        setWidth(DisplayUtil.dip2px(context, 320));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        int calbelio_id_tv_policy_text = MResource.getIdByName(context, "id", "calbelio_id_tv_policy_text");
        TextView contentTV = contentView.findViewById(calbelio_id_tv_policy_text);
        contentTV.setText("感谢您使用乐玩游戏。我们非常重视您的个人信息和隐私保护。为了更好的保障您的权益，您使用本游戏前应当审慎阅读乐玩游戏用户协议和隐私政策的全部内容,同意并接受全部条款后方可使用我们的服务。如您拒绝,将无法进入游戏。");
        contentTV = contentView.findViewById(MResource.getIdByName(context, "id", "calbelio_id_agreement_policy_click"));
        contentTV.setText("点击查看");

        contentView.findViewById(MResource.getIdByName(context, "id", "dialog_agreement_policy_deny_bt")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second dialog has cancel and confirm buttons: confirm calls System.exit(0),
                // which kills the whole process, while cancel leaves this popup open.
                new NormalDialog(context, true, "提示", "拒绝同意用户协议和隐私政策,将退出游戏,请问是否继续？", "", "取消", "确认", new NormalDialog.Callback() {
                    @Override
                    public void confirm() {
                        System.exit(0);
                    }
                }).show();
            }
        });

        contentView.findViewById(MResource.getIdByName(context, "id", "dialog_agreement_policy_agree_bt")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing agree=1 makes every later show call skip the popup; apply writes in the
                // background, so the value is readable at once but not yet on disk.
                SharedPreferences sharedPreferences = context.getSharedPreferences("AGREEMENT_QINGFENG", Context.MODE_PRIVATE);
                sharedPreferences.edit().putInt("agree", 1).apply();

                // The listener is called before dismiss, so it runs while the popup is still
                // showing.
                if (onAgreementClick != null) {
                    onAgreementClick.onClick();
                }

                dismiss();

            }
        });

        contentView.findViewById(MResource.getIdByName(context, "id", "calbelio_id_agreement_policy_tv1")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page with a title and a content key; it is started without a
                // result, so nothing comes back to this popup.
                Intent intent = new Intent();
                intent.putExtra("title", "乐玩用户协议");
                intent.putExtra("content", "user_agreement");
                intent.setClass(context, AgreementActivity.class);
                context.startActivity(intent);
            }
        });

        contentView.findViewById(MResource.getIdByName(context, "id", "calbelio_id_agreemnt_policy_tv3")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "隐私协议");
                intent.putExtra("content", "privacy_agreement");
                intent.setClass(context, AgreementActivity.class);
                context.startActivity(intent);
            }
        });

        // Neither focusable nor outside-touchable, so touches outside do not dismiss it and the
        // user has to use the agree or deny button.
        setFocusable(false);
        setOutsideTouchable(false);

    }

    public void setOnAgreementClick(OnAgreementClick onAgreementClick) {
        this.onAgreementClick = onAgreementClick;
    }

    public void show(final View view) {
        // TextUtils.equals treats null as unequal, so a missing or different value for this asset
        // flag skips the prompt entirely and goes straight to the listener.
        String contianKey = FileUtil.assetFileName(view.getContext(), "isAgreement");
        if (!TextUtils.equals(contianKey, "true")) {
            if (onAgreementClick != null) {
                onAgreementClick.onClick();
            }
            return;
        }

        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("AGREEMENT_QINGFENG", Context.MODE_PRIVATE);
        int agree = sharedPreferences.getInt("agree", 0);
        // Any positive value means agreement was given earlier; the default 0 means never.
        if (agree > 0) {
            if (onAgreementClick != null) {
                onAgreementClick.onClick();
            }
        } else {
            // new Handler() binds to the calling thread's Looper, so show must run on a thread
            // that has one, normally the main thread; the popup appears centred on the window 500
            // ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }, 500);

        }

    }

    /**
     * Single callback for "may continue", used both after agreeing and when the prompt is skipped.
     */
    public interface OnAgreementClick {
        void onClick();
    }
}
