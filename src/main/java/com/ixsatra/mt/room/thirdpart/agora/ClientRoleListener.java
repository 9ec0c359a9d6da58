package com.ixsatra.mt.room.thirdpart.agora;

/**
 * 角色变更监听器
 */
public interface ClientRoleListener {
    /**
     * 角色设置错误回调
     * @param errorCode 错误码
     */
    void onCallError(int errorCode);

    /**
     * 客户端角色变更回调
     * @param oldRole 旧角色
     * @param newRole 新角色
     */
    void onClientRoleChanged(int oldRole, int newRole);
}
