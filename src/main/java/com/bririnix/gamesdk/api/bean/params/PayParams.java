/*
 * Holds one purchase's details as strings set by the game and flattens them into a map for
 * MCSDK.pay.
 */
package com.bririnix.gamesdk.api.bean.params;

import java.util.HashMap;

/**
 * 支付信息，由游戏在发起支付时填写
 * productPrice 为交易金额
 */
public class PayParams {

    private String cpOrderId; // cp订单号
    private String roleId; // 角色id
    private String roleName; // 角色名称
    private String serverId; // 服务器id
    private String productId; // 商品id
    private String productName; // 商品名称
    private String productPrice; // 商品价格

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * 以字段名为 key 转给 SDK 内部
     */
    public HashMap<String, String> toHashMap() {
        // All seven keys are always present, and unset fields map to null. A new map is built on
        // each call, and the price keeps the game's string, such as "6".
        HashMap<String, String> map = new HashMap<>();
        map.put("cpOrderId", cpOrderId);
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("serverId", serverId);
        map.put("productId", productId);
        map.put("productName", productName);
        map.put("productPrice", productPrice);
        return map;
    }
}
