/*
 * Declares the player-account operations a game must integrate: login, logout and account
 * switching, opening a named page, real-name and phone-binding checks with their flows, joining a
 * player group, role reporting, customer service and the privacy page link. SDKCore builds one
 * ZYUserImpl and hands it out through getUser.
 */
package com.ixrorix.sdk.api;

import android.app.Activity;

import com.ixrorix.sdk.model.RoleInfo;

/**
 * 玩家相关功能的接口，必须要接入
 */

public interface ZYUser {
    /**
     * 账号登录
     *
     * @param activity 启动本操作区的当前界面
     */
    void login(Activity activity);

    /**
     * 账号登出
     *
     * @param activity 启动本操作区的当前界面
     */
    void exit(Activity activity);

    /**
     * 切换账号/登录
     *
     * @param activity 启动本操作区的当前界面
     */
    void changeUser(Activity activity);

    /**
     * 打开指定页面
     *
     * @param activity 启动本操作区的当前界面
     * @param pageName 页面名称
     */
    void openPage(Activity activity, String pageName);

    /**
     * Takes no Activity, unlike realName below, which is given the screen to start from.
     */
    boolean isRealName();

    void realName(Activity activity);

    /**
     * 是否绑定手机
     */
    boolean isMobileBind();

    void phoneBind(Activity activity);

    /**
     * 加入玩家群
     */
    void join(Activity activity, String groupChatType);
    /**
     *调用时机：(客户端使用)
     * 1、角色选择或角色创建时；
     * 2、角色升级时；
     * 3、角色进入游戏时；
     * 4、一旦角色数据发生变化，立刻调用。
     * @param roleType 角色上报类型
     * @param roleInfo 角色信息
     */
    //角色信息上报 （游戏目前的角色信息：角色区服、名称、等级信息）
    void reportRole(Activity activity, RoleType roleType, RoleInfo roleInfo);

    /**
     * 客服中心
     */
    void getServiceInfo(Activity activity);

    /**
     * 获取隐私页的链接
     */
    String getPrivacyUrl();
}
