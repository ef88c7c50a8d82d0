/*
 * Checks the local data layer: a saved User becomes the logged-in user of any new Session until
 * that session is cleared, and DataBaseDao runs SQL with bound arguments and renders query rows as
 * JSON array text. AppTestBase resets the singletons before each test, so the table and the user
 * created here exist only within one test.
 */
package com.fenvetix.platform.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.bean.User;
import com.fenvetix.testing.AppTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DataTest extends AppTestBase {

    @Test
    public void savedUserIsFoundByLoginIdAndClearedThroughSession() throws Exception {
        User user = new User(new JSONObject("{\"Mobile\":\"13800000001\",\"AccessToken\":\"tok\",\"TerminalId\":\"T9\"}"));
        user.save();

        // A new Session is asked instead of the saved object, so the token and terminal id must
        // come from what save() stored.
        Session next = new Session();
        assertEquals("tok", next.getUser().getAccessToken());
        assertEquals("T9", next.getUser().getTerminalId());
        assertTrue(next.isLoggedIn());

        next.clear();
        assertFalse(next.isLoggedIn());
        assertEquals("", next.getLastLoginId());
        // A second new Session is also logged out, so clear() changed the stored state and not
        // just this object.
        assertFalse(new Session().isLoggedIn());
    }

    @Test
    public void dataBaseDaoRunsSqlWithBindArgumentsAndReturnsRowsAsJson() throws Exception {
        DataBaseDao dao = new DataBaseDao();
        dao.execSql("create table t_goods(name text, price text)", new String[0]);
        dao.execSql("insert into t_goods values(?, ?)", new String[] {"tea", "3"});
        dao.execSql("insert into t_goods values(?, ?)", new String[] {"rice", "5"});

        StringBuilder sb = new StringBuilder();
        // Both rows match the bound "1". The order by name puts rice before tea, and each row
        // becomes an object keyed by column name with its values as strings.
        assertTrue(dao.queryAsJson("select name, price from t_goods where price > ? order by name", new String[] {"1"}, sb));
        assertEquals("[{\"name\":\"rice\",\"price\":\"5\"},{\"name\":\"tea\",\"price\":\"3\"}]", sb.toString());
        assertEquals("tea", new JSONArray(sb.toString()).getJSONObject(1).getString("name"));

        StringBuilder none = new StringBuilder();
        // With no matching row, queryAsJson returns false and leaves the builder untouched rather
        // than appending an empty array.
        assertFalse(dao.queryAsJson("select * from t_goods where name = ?", new String[] {"milk"}, none));
        assertEquals("", none.toString());
    }
}
