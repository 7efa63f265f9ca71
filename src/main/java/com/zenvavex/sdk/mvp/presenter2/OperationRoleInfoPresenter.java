/*
 * Reports a game role's server, name, level, balance, VIP level and guild to the backend, either
 * as a new role or as an update. operationRole builds one ReqRole with the device pseudo-ID, the
 * stored token and username, and a channel id. It then passes the request to addRole or updateRole
 * according to isCreateRole. Both send on the IO scheduler, deliver on the main thread and turn
 * the outcome into OnUploadCallback calls. No view is used, so this presenter works without an
 * attached view; the caller supplies the Context.
 */
package com.zenvavex.sdk.mvp.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.g1677.sdk.listener.OnUploadCallback;
import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.Iface.IOperationRoleInfoPresenter;
import com.zenvavex.sdk.service.net.req.ReqRole;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 角色
 */
public class OperationRoleInfoPresenter extends BasePresenter implements IOperationRoleInfoPresenter {


    /**
     * callback may be null, in which case the outcome is dropped. Each string argument is copied
     * into the request as given.
     */
    @Override
    public void operationRole(Context context,String serverId, String serverName, String roleName, String roleId, String roleBalance, String viplevel, String rolelevel, String partyName, String roleCreateTime, boolean isCreateRole, OnUploadCallback callback) {
        ReqRole reqGetRoleInfo = new ReqRole();
        reqGetRoleInfo.serverId = serverId;
        reqGetRoleInfo.serverName = serverName;
        reqGetRoleInfo.roleName = roleName;
        reqGetRoleInfo.roleId = roleId;
        reqGetRoleInfo.roleBalance = roleBalance;
        reqGetRoleInfo.rolelevel = rolelevel;
        reqGetRoleInfo.partyName = partyName;
        reqGetRoleInfo.viplevel = viplevel;
        reqGetRoleInfo.imeil = Util.getUniquePsuedoID();
        reqGetRoleInfo.token = UserManager.getInstance().getToken(context);
        reqGetRoleInfo.username =  UserManager.getInstance().getUsername(context, false);
        // A non-empty HumeSDK channel is parsed as the integer channel id; otherwise
        // DeviceManager.agentid is used. A non-numeric channel throws NumberFormatException here,
        // before either request is made.
        if (TextUtils.isEmpty(HumeSDK.getChannel(context))) {
            reqGetRoleInfo.channel_id = DeviceManager.agentid;
        } else {
            reqGetRoleInfo.channel_id = Integer.parseInt(HumeSDK.getChannel(context));  //渠道id
        }
        // This flag alone chooses the endpoint: true goes to addRoleInfo and false to
        // updateRoleInfo. The request body is the same for both.
        if (isCreateRole) {
            addRole(reqGetRoleInfo, callback);
        } else {
            updateRole(reqGetRoleInfo, callback);
        }
    }

    /**
     * Reports a new role. Transport failures and server-side rejections (DefaultObserver passes
     * any code other than 1 to onFail) are reported with the fixed code -999 and the message.
     */
    private void addRole(ReqRole reqGetRoleInfo, OnUploadCallback callback) {
        MLog.msg(4, "走的是addRole");
        ServiceApi2.getInstance().addRoleInfo(reqGetRoleInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<Object>>() {
            @Override
            public void onFail(String message) {
                if (callback != null)
                    callback.upLoadFail(-999, message);
            }

            @Override
            public void onSuccess(BaseResponse<Object> baseResponse) {
                if (callback != null) {
                    if (baseResponse.code == 1) {
                        callback.upLoadSucced();
                    } else {
                        callback.upLoadFail(baseResponse.code, baseResponse.msg);
                    }
                }
            }
        });
    }

    /**
     * Mirrors addRole against updateRoleInfo. onFail reports the fixed code -999 with the message.
     * When onSuccess sees a code other than 1, it passes on the server's own code and msg.
     */
    private void updateRole(ReqRole reqGetRoleInfo, OnUploadCallback callback) {
        MLog.msg(4, "走的是updateRole");
        ServiceApi2.getInstance().updateRoleInfo(reqGetRoleInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<Object>>() {
            @Override
            public void onFail(String message) {
                if (callback != null)
                    callback.upLoadFail(-999, message);
            }

            @Override
            public void onSuccess(BaseResponse<Object> baseResponse) {
                if (callback != null) {
                    if (baseResponse.code == 1) {
                        callback.upLoadSucced();
                    } else {
                        callback.upLoadFail(baseResponse.code, baseResponse.msg);
                    }
                }
            }
        });
    }
}
