/*
 * Looks up contacts through the contacts content provider. readContact takes a contact Uri, reads
 * its id and display name, then queries the phone table by that id and reports the first number to
 * the listener. getNameByNumber goes the other way, through the phone-lookup filter Uri.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Reads the contacts provider: the contact the user picked, and a name by phone number.
 */
public class PhoneBookManager {

    public interface OnPhoneNumberSelectedListener {
        void onPhoneNumberSelected(String name, String number);
    }

    /**
     * The picked contact's first phone number, with its name when fullInfo is set ("" otherwise).
     */
    public static void readContact(Activity activity, boolean fullInfo, Uri uri, OnPhoneNumberSelectedListener listener) {
        Cursor contact = activity.getContentResolver().query(uri, null, null, null, null);
        if (contact == null || !contact.moveToFirst()) {
            // A null or empty result ends here, and the listener is not called.
            return;
        }
        String id = contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID));
        String name = contact.getString(contact.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        // The contact cursor is closed once its two columns are read, before the second query
        // runs.
        contact.close();
        Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] {id}, null);
        // A contact with no phone rows still reaches the listener, with number "".
        String number = "";
        if (phones != null) {
            if (phones.moveToFirst()) {
                number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phones.close();
        }
        listener.onPhoneNumberSelected(fullInfo ? name : "", number);
    }

    /**
     * The name of the contact with that number; null when there is none.
     */
    public static String getNameByNumber(Context context, String number) {
        // Uri.encode escapes the number, so characters such as "+" or "#" stay within one path
        // segment.
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }
}
