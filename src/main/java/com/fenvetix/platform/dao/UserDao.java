/*
 * Single shared DAO for the t_user table, which keeps one row of login data per mobile number. The
 * table is created, if absent, when the instance is first built. Every public instance method
 * locks the instance, so saveUser can call userExists re-entrantly, and its existence check and
 * write are not interleaved with other calls on this DAO. saveUser also puts the user into the
 * application session and stores the mobile as loginId, so getUserByLoginId with that mobile finds
 * the row.
 */
package com.fenvetix.platform.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.core.dao.BaseDao;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;

public class UserDao extends BaseDao {

    private static UserDao instance = null;

    /**
     * mobile is the primary key, and "if not exists" lets the statement rerun on every launch
     * without error.
     */
    private final String createTableSql = "create table if not exists t_user(mobile text primary key,loginId text,accessToken text,mts_token text,loginStatus text,headIconPath text ,macKey text,workKey text,pinKey text,terminalId text)";

    private UserDao() {
        this.createTable();
    }

    /**
     * Locks on the class, so concurrent first calls still build a single instance.
     */
    public synchronized static UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }

    private void createTable() {
        db.execSQL(createTableSql);
    }

    /**
     * 检查用户是否存在
     */
    public synchronized boolean userExists(String loginId) {
        // The argument is matched against the mobile column, the key saveUser writes under.
        Cursor cur = db.query("t_user", new String[] { "mobile" }, "mobile = ?", new String[] { loginId },
                null, null, null);
        boolean found = cur.getCount() > 0;
        cur.close();
        return found;
    }

    /**
     * 保存用户
     */
    public synchronized void saveUser(User user) {
        ApplicationEx.getInstance().getSession().setUser(user);
        final String mobile = user.getMobile();
        ApplicationEx.getInstance().getSession().setLoginId(mobile);

        final ContentValues insertValues = new ContentValues();
        insertValues.put("mobile", mobile);
        insertValues.put("loginId", mobile);
        insertValues.put("accessToken", user.getAccessToken());
        insertValues.put("loginStatus", user.getLoginStatus());
        insertValues.put("headIconPath", user.getHeadIconPath());
        insertValues.put("mts_token", user.getMtsToken());
        insertValues.put("macKey", user.getMacKey());
        insertValues.put("workKey", user.getWorkKey());
        insertValues.put("pinKey", user.getPinKey());
        insertValues.put("terminalId", user.getTerminalId());

        // Chooses update or insert on the primary key: the first save of a mobile inserts a row,
        // and later saves overwrite that same row.
        if (userExists(mobile)) {
            db.update("t_user", insertValues, "mobile = ?", new String[] { mobile });
        } else {
            db.insert("t_user", null, insertValues);
        }
    }

    /**
     * 根据用户名查找用户信息
     * 
     * @return app登陆用户类型对象
     */
    public synchronized User getUserByLoginId(String loginId) {
        User user = new User();
        // Never returns null: a null or empty id, or no matching row, yields a freshly constructed
        // User.
        if (loginId == null || loginId.length() == 0) {
            return user;
        }
        // Only the first matching row is read, and the loginId column itself is not copied into
        // the result.
        Cursor cur = db.query("t_user", null, "loginId = ?", new String[] { loginId }, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                String mobile = cur.getString(cur.getColumnIndex("mobile"));
                String accessToken = cur.getString(cur.getColumnIndex("accessToken"));
                String loginStatus = cur.getString(cur.getColumnIndex("loginStatus"));
                String headIconPath = cur.getString(cur.getColumnIndex("headIconPath"));
                String mtsToken = cur.getString(cur.getColumnIndex("mts_token"));
                String macKey = cur.getString(cur.getColumnIndex("macKey"));
                String pinKey = cur.getString(cur.getColumnIndex("pinKey"));
                String terminalId = cur.getString(cur.getColumnIndex("terminalId"));
                String workKey = cur.getString(cur.getColumnIndex("workKey"));

                user.setMobile(mobile);
                user.setAccessToken(accessToken);
                user.setMtsToken(mtsToken);
                user.setLoginStatus(loginStatus);
                user.setHeadIconPath(headIconPath);
                user.setWorkKey(workKey);
                user.setMacKey(macKey);
                user.setPinKey(pinKey);
                user.setTerminalId(terminalId);
            }
            cur.close();
        }
        return user;
    }

}
