/*
 * Each checkUpgrade sends one request and, on success, walks the answer's files array of name and
 * version to update the stored version per file; a failed request changes nothing, since only
 * onSuccess is overridden. Only the first getInstance call's config counts, as later calls return
 * that same instance.
 */
package com.fenvetix.core.fileupgrade;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.config.Config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The web files' upgrade check: asks the business server for each web file's version and keeps
 * every version newer than the one stored ("webfile_version_" + name).
 */
public class FileUpgradeExternalInvoke {

    private static FileUpgradeExternalInvoke instance;

    private final ConfigEntity config;

    private FileUpgradeExternalInvoke(ConfigEntity config) {
        this.config = config;
    }

    /**
     * A null config asks the server-address setting's webfile/version.
     */
    public synchronized static FileUpgradeExternalInvoke getInstance(ConfigEntity config) {
        if (instance == null) {
            instance = new FileUpgradeExternalInvoke(config);
        }
        return instance;
    }

    public void checkUpgrade() {
        HttpRequest request = new HttpRequest();
        // A given config's versionUrl is used as is, even when null; without a config the base URL
        // plus webfile/version is asked.
        request.setUrl(config != null ? config.versionUrl : Config.getBaseUrl() + "webfile/version");
        request.setRequestEvents(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest httpRequest) {
                // Runs on the main thread; retData must be a JSON object, and an answer without a
                // files array leaves every stored version alone.
                JSONArray files = ((JSONObject) httpRequest.getResponse().getResultData()).optJSONArray("files");
                LklPreferences preferences = LklPreferences.getInstance();
                for (int i = 0; files != null && i < files.length(); i++) {
                    JSONObject file = files.optJSONObject(i);
                    String key = "webfile_version_" + file.optString("name");
                    String kept = preferences.getString(key);
                    // Only raises a stored version: stored 3 and server 5 stores "5", stored 5 and
                    // server 3 keeps 5, and a file with nothing stored takes the server's; a
                    // missing version reads as 0 through optInt.
                    if (kept.isEmpty() || Integer.parseInt(kept) < file.optInt("version")) {
                        preferences.putString(key, String.valueOf(file.optInt("version")));
                    }
                }
            }
        });
        request.execute();
    }
}
