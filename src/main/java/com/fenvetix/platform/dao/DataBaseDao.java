package com.fenvetix.platform.dao;

import android.database.Cursor;

import com.fenvetix.core.dao.BaseDao;

import org.json.JSONObject;

/**
 * Runs raw SQL against the database handle inherited from BaseDao.
 */
public class DataBaseDao extends BaseDao {

    public boolean execSql(String sql, String[] bindArgs) {
        db.execSQL(sql, bindArgs);
        return true;
    }

    /**
     * Appends the rows to the caller's builder as a JSON array of objects, each value as text or
     * null. Returns false and appends nothing when the query yields no rows.
     */
    public boolean queryAsJson(String sql, String[] bindArgs, StringBuilder sb) {
        boolean result = false;
        Cursor cur = db.rawQuery(sql, bindArgs);
        int total = cur.getCount();
        if (total > 0) {
            sb.append("[");
            int count = cur.getColumnCount();
            int pos = 0;
            while (cur.moveToNext()) {
                pos++;
                sb.append("{");
                for (int i = 0; i < count; i++) {
                    String name = cur.getColumnName(i);
                    String value = cur.getString(i);
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(JSONObject.quote(name)).append(":").append(value == null ? "null" : JSONObject.quote(value));
                }
                sb.append("}");
                // A comma goes only between rows, e.g. 3 rows give two commas.
                if (pos < total) {
                    sb.append(",");
                }
            }
            sb.append("]");
            result = true;
        }
        cur.close();
        return result;
    }
}
