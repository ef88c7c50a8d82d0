/*
 * Holds a status and its message already turned into JSON text, so the web view can paste the
 * message straight into a script call.
 */
package com.fenvetix.core.cordova.cordova;

import org.json.JSONObject;

/**
 * A plugin's answer to the page: a status and a message (JSON text).
 */
public class PluginResult {

    /**
     * The page receives ordinal(), so reordering or inserting constants changes the numbers it
     * sees: NO_RESULT is 0, OK 1, ERROR 9.
     */
    public enum Status {
        NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    private final Status status;
    private final String message;

    public PluginResult(Status status) {
        this.status = status;
        // JSON null text, for a result without a message.
        this.message = "null";
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.message = message.toString();
    }

    public Status getStatus() {
        return status;
    }

    /** The message as JSON text. */
    public String getMessage() {
        return message;
    }
}
