package com.bririnix.gamesdk.api.listener;

/**
 * @描述: 支付回调
 */
public interface PurchaseCallBackListener {

    /**
     * 支付成功回调
     */
    void onSuccess();

    /**
     * 支付完成回调
     */
    void onComplete();


    /***
     * 支付取消回调
     */
    void onCancel();


    /**
     * 支付失败
     *
     * @param code 失败错误码
     * @param msg  失败错误提示
     */
    void onFailure(int code, String msg);


    /**
     * 返回支付订单号
     *
     * @param orderId 订单号
     */
    void onOrderId(String orderId);


}
