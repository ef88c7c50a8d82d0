package com.fenvetix.library.net;

import com.loopj.lakala.http.RequestParams;
import com.loopj.lakala.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;

/**
 * 扩展Android-Async-Http请求参数类，新增内容：<br>
 * 1、提供是否JSON提交的开关，默认打开JSON提交<br>
 */
public class HttpRequestParams extends RequestParams {

    private boolean jsonEnabled;

    public HttpRequestParams() {
        // JSON submission is on unless the caller turns it off.
        this(true);
    }

    public HttpRequestParams(boolean jsonEnabled, Object... keysAndValues) {
        super(keysAndValues);
        this.jsonEnabled = jsonEnabled;
    }

    public HttpRequestParams(boolean jsonEnabled) {
        this.jsonEnabled = jsonEnabled;
    }

    /**
     * The JSON body is used only when jsonEnabled is set and both d and e are empty; otherwise the
     * parent builds the entity.
     */
    @Override
    public HttpEntity a(ResponseHandlerInterface responseHandler) {
        // 打开JSON提交，并且无文件流提交，那么使用JSON提交
        if (jsonEnabled && d.isEmpty() && e.isEmpty()) {
            return new JsonStringEntity(d(), "UTF-8");
        } else {
            return super.a(responseHandler);
        }
    }

    public Object getParam(String key) {
        // Checked in the order c, d, e, f; the first map holding the key wins, and null means none
        // of them has it.
        if (c.containsKey(key)) {
            return c.get(key);
        } else if (d.containsKey(key)) {
            return d.get(key);
        } else if (e.containsKey(key)) {
            return e.get(key);
        } else if (f.containsKey(key)) {
            return f.get(key);
        }
        return null;
    }

}
