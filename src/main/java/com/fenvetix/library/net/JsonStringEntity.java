/*
 * HTTP request body that holds a JSON string and always reports a JSON content type. The list
 * constructor first turns the name-value pairs into one JSON object, so a value holding JSON text
 * is sent as nested structure rather than as a quoted string.
 */
package com.fenvetix.library.net;

import com.fenvetix.library.util.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON字符串形式的Entity
 */
public class JsonStringEntity extends StringEntity {

	/**
	 * The header has no charset parameter; the charset given to the constructor only controls how
	 * the string is encoded into bytes.
	 */
	private final static Header jsonContentType = new BasicHeader("Content-Type", "application/json");

	public JsonStringEntity(String content, String charset) {
		super(content, charset);
	}

	public JsonStringEntity(List<BasicNameValuePair> params, String charset) {
		this(pairsToJson(params), charset);
	}

	@Override
	public Header getContentType() {
		return jsonContentType;
	}

	@Override
	public Header getContentEncoding() {
		return super.getContentEncoding();
	}

	/**
	 * 将参数列表转换为JSON字符串，参数值依次尝试按JSON对象、JSON数组、普通字符串放入
	 */
	private static String pairsToJson(List<BasicNameValuePair> params) {
		JSONObject jsonObj = new JSONObject();
		for (BasicNameValuePair valuePair : params) {
			String key = valuePair.getName();
			String value = valuePair.getValue();
			try {
				// For example, "{\"a\":1}" becomes a nested object, "[1,2]" fails here and becomes
				// an array, and "abc" falls through to a plain string; a repeated key keeps the
				// last value.
				jsonObj.put(key, new JSONObject(value));
			} catch (JSONException e) {
				try {
					jsonObj.put(key, new JSONArray(value));
				} catch (JSONException ee) {
					try {
						jsonObj.put(key, value);
					} catch (JSONException eee) {
						// The pair is dropped and the remaining pairs are still converted.
						LogUtil.logMessage("HttpRequest 参数转换为JSON时出错");
					}
				}
			}
		}
		return jsonObj.toString();
	}

}
