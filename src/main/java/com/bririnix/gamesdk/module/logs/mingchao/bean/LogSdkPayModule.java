/*
 * Describes a payment log record. createLog copies order, role, server and product details from a
 * request map onto the common log body, and toJsonObject appends them to the base fields.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogSdkPayModule extends LogSdkBodyBase {

    public String order_id;          // cp订单号
    public String role_id;                 // 角色id
    public String role_name;               // 角色名称
    public String server_id;                   // 服务器id
    public String product_id;       // 商品id
    public String product_name;             // 商品名称
    public String pay_money;               // 交易金额
    public String pay_channel;          // 支付渠道
    public String pay_result;           // 支付结果
    public String remark;                  // 备注

    /**
     * Reads the keys cpOrderId, roleId, roleName, serverId, productId, productName and
     * productPrice, and an absent key leaves its field null. pay_result and remark are left for
     * the caller to set. The base constructor runs first, so device and time fields are captured
     * at this call.
     */
    public static LogSdkPayModule createLog(HashMap<String, String> map, String channel) {
        LogSdkPayModule log = new LogSdkPayModule();
        log.order_id = map.get("cpOrderId");
        log.role_id = map.get("roleId");
        log.role_name = map.get("roleName");
        log.server_id = map.get("serverId");
        log.product_id = map.get("productId");
        log.product_name = map.get("productName");
        // productPrice is stored unchanged as pay_money, so "6.00" stays "6.00".
        log.pay_money = map.get("productPrice");
        log.pay_channel = channel;
        return log;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = super.toJsonObject();
        try {
            put(json, "order_id", order_id);
            put(json, "role_id", role_id);
            put(json, "role_name", role_name);
            put(json, "server_id", server_id);
            put(json, "product_id", product_id);
            put(json, "product_name", product_name);
            put(json, "pay_money", pay_money);
            put(json, "pay_channel", pay_channel);
            put(json, "pay_result", pay_result);
            put(json, "remark", remark);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

}
