/*
 * Holds one user's login details and security keys as strings. They are filled from a JSON object
 * by updateFromJson, saved through the UserDao singleton by save, and written back out by toJson.
 * Reading and writing use different keys: updateFromJson reads "loginStatus" and never reads a
 * head icon path, while toJson writes "LoginStatus" and "HeadIconPath". So feeding toJson output
 * back into updateFromJson does not restore those two fields.
 */
package com.fenvetix.platform.bean;

import com.fenvetix.platform.dao.UserDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 用户类
 */
public class User {

    /**
     * Only mobile starts as ""; every other field starts null until set, so a freshly built User
     * counts as logged out under Session.isLoggedIn.
     */
    private String accessToken, mobile = "", mtsToken, loginStatus, headIconPath,// 用户证明信息
            workKey, macKey, pinKey, terminalId; // 安全信息

    public User() {
    }

    /**
     * The json argument must not be null, since updateFromJson calls json.has on it straight away.
     */
    public User(JSONObject json) {
        updateFromJson(json);
    }

    public String getMtsToken() {
        return mtsToken;
    }

    public void setMtsToken(String mtsToken) {
        this.mtsToken = mtsToken;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getHeadIconPath() {
        return headIconPath;
    }

    public void setHeadIconPath(String headIconPath) {
        this.headIconPath = headIconPath;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getWorkKey() {
        return workKey;
    }

    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }

    public String getMacKey() {
        return macKey;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public String getPinKey() {
        return pinKey;
    }

    public void setPinKey(String pinKey) {
        this.pinKey = pinKey;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * @description 更新用户信息
     */
    public void updateFromJson(JSONObject json) {
        // Each field is overwritten only when its key is present, so a partial object keeps the
        // earlier values; for example, input holding just AccessToken replaces the token and
        // leaves the keys and terminal id as they were.
        if (json.has("Mobile"))
            setMobile(json.optString("Mobile"));
        if (json.has("AccessToken"))
            setAccessToken(json.optString("AccessToken"));
        if (json.has("mts_token"))
            setMtsToken(json.optString("mts_token"));
        if (json.has("loginStatus"))
            setLoginStatus(json.optString("loginStatus"));
        if (json.has("WorkKey"))
            setWorkKey(json.optString("WorkKey"));
        if (json.has("MacKey"))
            setMacKey(json.optString("MacKey"));
        if (json.has("PinKey"))
            setPinKey(json.optString("PinKey"));
        if (json.has("TerminalId"))
            setTerminalId(json.optString("TerminalId"));
    }

    /**
     * @category 保存User信息至数据库中
     */
    public void save() {
        // Session.clear relies on this call to persist the fields it has just blanked.
        UserDao.getInstance().saveUser(this);
    }

    /**
     * @category User 转换mToken
     */
    public JSONObject toJson() throws JSONException {
        // In org.json, putting a null value removes the key, so fields that are still null are
        // left out of the result. Mobile is present unless it was set to null.
        JSONObject json = new JSONObject();

        json.put("Mobile", mobile);
        json.put("AccessToken", accessToken);
        // Written under "LoginStatus", while updateFromJson reads "loginStatus".
        json.put("LoginStatus", loginStatus);
        json.put("HeadIconPath", headIconPath);
        json.put("mts_token", mtsToken);
        json.put("WorkKey", workKey);
        json.put("MacKey", macKey);
        json.put("PinKey", pinKey);
        json.put("TerminalId", terminalId);

        return json;
    }
}
