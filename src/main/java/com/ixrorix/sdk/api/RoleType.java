/*
 * Kind of role event passed with reportRole, as ExampleGame does with ENTER_GAME.
 */
package com.ixrorix.sdk.api;

/**
 * 角色上报类型：创建/选择、升级、进入游戏、数据变化
 */
public enum RoleType {
    CREATE, LEVEL_UP, ENTER_GAME, CHANGE
}
