package com.fenvetix.library.net;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;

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
     * The JSON body is used only when jsonEnabled is set and there are no stream or file params; otherwise the
     * parent builds the entity.
     */
    @Override
    public HttpEntity getEntity(ResponseHandlerInterface responseHandler) throws IOException {
        // 打开JSON提交，并且无文件流提交，那么使用JSON提交
        if (jsonEnabled && streamParams.isEmpty() && fileParams.isEmpty()) {
            return new JsonStringEntity(getParamsList(), "UTF-8");
        } else {
            return super.getEntity(responseHandler);
        }
    }

    public Object getParam(String key) {
        // Checked in the order url, stream, file and object params; the first map holding the key wins, and null means none
        // of them has it.
        if (urlParams.containsKey(key)) {
            return urlParams.get(key);
        } else if (streamParams.containsKey(key)) {
            return streamParams.get(key);
        } else if (fileParams.containsKey(key)) {
            return fileParams.get(key);
        } else if (urlParamsWithObjects.containsKey(key)) {
            return urlParamsWithObjects.get(key);
        }
        return null;
    }

}
