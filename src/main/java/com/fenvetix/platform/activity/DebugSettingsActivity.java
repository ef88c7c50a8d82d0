/*
 * Developer settings screen that edits the server address and remote page URL stored in the
 * default SharedPreferences. The constructor seeds both keys from Config when they are absent, so
 * the preference screen loaded in onCreate shows the configured values. Each field's summary
 * mirrors its current text and is refreshed on change. Leaving through the home icon or the back
 * key sets RESULT_OK before finishing.
 */
package com.fenvetix.platform.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;

import com.fenvetix.platform.R$drawable;
import com.fenvetix.platform.R$string;
import com.fenvetix.platform.R$xml;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;

/**
 * 开发者选项
 */
public class DebugSettingsActivity extends PreferenceActivity {

    public DebugSettingsActivity() {
        // The application context is used because the activity's own context is not yet set up in
        // the constructor.
        Context c = ApplicationEx.getAppContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);

        String key = c.getString(R$string.debug_key_server_address);
        // Only a missing key is seeded; a value already stored is kept.
        if(sp.getString(key, null) == null){
            sp.edit().putString(key, Config.getServerAddress()).apply();
        }

        key = c.getString(R$string.debug_key_remote_sencha);
        if(sp.getString(key, null) == null){
            sp.edit().putString(key, Config.getRemotePageUrl()).apply();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while setting up the action bar, for example when there is no action bar, is
        // logged and the screen still loads.
        try {
            setupActionBar();
        } catch (Exception e) {
            Log.e("", e.toString());
        }


        addPreferencesFromResource(R$xml.debug_preference);

        final EditTextPreference serverAddressPreference = (EditTextPreference)findPreference(getString(R$string.debug_key_server_address));
        serverAddressPreference.setSummary(serverAddressPreference.getText());
        serverAddressPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning true lets the new text be saved; the summary is updated first so it
                // shows the value being saved.
                serverAddressPreference.setSummary(newValue.toString());
                return true;
            }
        });

        final EditTextPreference remoteSenchaPreference = (EditTextPreference)findPreference(getString(R$string.debug_key_remote_sencha));
        remoteSenchaPreference.setSummary(remoteSenchaPreference.getText());
        remoteSenchaPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                remoteSenchaPreference.setSummary(newValue.toString());
                return true;
            }
        });
    }


    @TargetApi(14)
    private void setupActionBar() {
        ActionBar bar = getActionBar();
        bar.setHomeButtonEnabled(true);
        bar.setIcon(R$drawable.plat_selector_btn_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home icon leaves the same way as the back key, and the call still falls through to
        // the superclass.
        if (id == android.R.id.home) {
            finishWithResult();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        finishWithResult();
    }

    private void finishWithResult(){
        setResult(Activity.RESULT_OK);
        finish();
    }
}
