/*
 * Holds the WeChat app and partner ids most recently set by WxPay.
 */
package com.fenvetix.platform.pay.weixin;

/**
 * 微信支付业务常量定义
 */
public class Constants {
    public static String appId;
    public static String partnerId;
    
}
