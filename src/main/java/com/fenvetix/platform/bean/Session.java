/*
 * Keeps track of who is logged in: the constructor asks UserDao for the user saved under the last
 * login id held in LklPreferences, and setLoginId writes that id both here and to preferences.
 * isLoggedIn checks the user's access token, and clear blanks the user's credential and key
 * fields, blanks the stored id and saves the user.
 */
package com.fenvetix.platform.bean;

import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;

/**
 * Session 业务类
 */
public class Session {

    private User user;
    private String loginId;// 当前登录用户

    public Session() {
        // Only the user is restored here; the loginId field stays null until setLoginId is called.
        setUser(UserDao.getInstance().getUserByLoginId(getLastLoginId()));
    }

    public String getLastLoginId() {
        return LklPreferences.getInstance().getString("KEY_LAST_LOGIN_ID");
    }

    public void setLastLoginId(String id) {
        LklPreferences.getInstance().putString("KEY_LAST_LOGIN_ID", id);
    }

    public String getLoginId() {
        return this.loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
        // Storing the id lets the next Session constructor look up this same user.
        setLastLoginId(loginId);
    }

    /**
     * 当前是否已登录
     *
     * @return true:已登录 false:未登录
     */
    public boolean isLoggedIn() {
        // Both a null and an empty token count as logged out, so clear() setting the token to ""
        // is enough to log out.
        return this.user != null && user.getAccessToken() != null && !"".equals(user.getAccessToken());
    }

    /**
     * 登出时调用,清除session此类关联的user中对应的成员
     */
    public void clear() {
        user.setMobile("");// mtoken中的用户信息Mobile
        user.setAccessToken("");
        user.setMtsToken("");
        user.setHeadIconPath("");
        user.setLoginStatus("");
        user.setPinKey("");
        user.setWorkKey("");
        user.setMacKey("");
        user.setTerminalId("");
        setLastLoginId("");
        // Persists the blanked fields through UserDao; the loginId field itself is left as it was.
        user.save();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
