/*
 * Reads identifying details of the device: telephony identifiers, the Wi-Fi MAC address, a carrier
 * code and Build fields. Most of them are normalised, so blank or literal "null" values come back
 * as an empty string. Every method that takes a Context returns "" for a null context. getUniqueId
 * combines the others: it prefers the IMEI from getDeviceId and, when that is not valid, builds a
 * fallback string from Build field lengths, the Android ID and getMacAddress, then passes it
 * through Digest.digest.
 */
package com.fenvetix.library.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenvetix.library.encryption.Digest;

/**
 * 获取移动设备相关信息的工具类
 */
public class DeviceUtil {

    /**
     * 获取IMEI
     */
    @Deprecated
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        // Blank here means null, empty, whitespace-only or the literal "null", as
        // StringUtil.isValid defines it; any other value is returned trimmed.
        return StringUtil.isBlank(imei) ? "" : StringUtil.trimNullable(imei);
    }

    /**
     * 获取IMSI
     */
    public static String getSubscriberId(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();
        // Unlike the IMEI, a non-blank IMSI is returned without trimming.
        return StringUtil.isBlank(imsi) ? "" : imsi;
    }

    /**
     * 获取mac地址
     */
    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // The address is returned as the connection info reports it, without the blank handling
        // the other getters apply.
        return wifiInfo.getMacAddress();
    }


    /**
     * 获取运营商代码，其中： 中国移动 ＝ y 中国联通 ＝ l 中国电信 ＝ d 其它 ＝ ""
     */
    public static String getOperatorCode(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperator();
        String operatorCode = "";
        if (operator != null) {
            // The first two codes must match exactly, while the other two are prefix matches; for
            // example "46002" gives "y", "460011" gives "l", and an unmatched or null operator
            // gives "".
            if (operator.equals("46000") || operator.equals("46002")) {
                operatorCode = "y";
            } else if (operator.startsWith("46001")) {
                operatorCode = "l";
            } else if (operator.startsWith("46003")) {
                operatorCode = "d";
            }
        }
        return StringUtil.trimNullable(operatorCode);
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return StringUtil.trimNullable(android.os.Build.MODEL);
    }

    /**
     * 获取手机制造商
     */
    public static String getDeviceManufacturer() {
        String m = android.os.Build.MANUFACTURER;
        return StringUtil.isBlank(m) ? "" : StringUtil.trimNullable(m);
    }

    /**
     * 获取手机产品名
     */
    public static String getDeviceProduct() {
        String m = android.os.Build.PRODUCT;
        return StringUtil.isBlank(m) ? "" : StringUtil.trimNullable(m);
    }

    /**
     * 获取SDK版本
     */
    public static String getSdkVersion() {
        String s = String.valueOf(android.os.Build.VERSION.SDK_INT);
        return StringUtil.isBlank(s) ? "" : StringUtil.trimNullable(s);
    }

    /**
     * 获取移动设备手机的唯一标识
     */
    public static String getUniqueId(Context context) {
        String deviceId = "";
        if (context == null) {
            return deviceId;
        }
        deviceId = getDeviceId(context);
        // getDeviceId returns "" when no IMEI is available, and isValid rejects that, so the
        // fallback below runs.
        if (StringUtil.isValid(deviceId)) {
            return deviceId;
        }
        // IMEI无效时，以"35" + 设备信息长度mod10 + ANDROID_ID + mac地址的摘要作为标识
        deviceId = "35"
                + (android.os.Build.BOARD.length() % 10) + (android.os.Build.BRAND.length() % 10)
                + (android.os.Build.CPU_ABI.length() % 10) + (android.os.Build.DEVICE.length() % 10)
                + (android.os.Build.DISPLAY.length() % 10) + (android.os.Build.HOST.length() % 10)
                + (android.os.Build.ID.length() % 10) + (android.os.Build.MANUFACTURER.length() % 10)
                + (android.os.Build.MODEL.length() % 10) + (android.os.Build.PRODUCT.length() % 10)
                + (android.os.Build.TAGS.length() % 10) + (android.os.Build.TYPE.length() % 10)
                + (android.os.Build.USER.length() % 10)
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + getMacAddress(context);
        // The raw string starts with "35" and then 13 digits, each the last digit of a Build
        // field's length (a 12-character BOARD adds 2, a 6-character BRAND adds 6). The Android ID
        // and the MAC text follow, and the whole string is replaced by its Digest.digest result.
        deviceId = Digest.digest(deviceId);
        return deviceId;
    }

}
