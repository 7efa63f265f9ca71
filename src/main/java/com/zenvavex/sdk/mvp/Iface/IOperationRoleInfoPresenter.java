package com.zenvavex.sdk.mvp.Iface;

import android.content.Context;

import com.g1677.sdk.listener.OnUploadCallback;

/**
 * Reports a role; isCreateRole picks the create or the update endpoint.
 */
public interface IOperationRoleInfoPresenter {
    void operationRole(Context context, String serverId, String serverName, String roleName, String roleId, String roleBalance, String viplevel, String rolelevel, String partyName, String roleCreateTime, boolean isCreateRole, OnUploadCallback callback);
}
