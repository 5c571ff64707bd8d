/*
 * Stand-in for com.jkyeo.basicparamsinterceptor.BasicParamsInterceptor: an OkHttp interceptor
 * that adds the header params given to its Builder to every request.
 */
package com.jkyeo.basicparamsinterceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicParamsInterceptor implements Interceptor {
    private final Map<String, String> headerParams;

    private BasicParamsInterceptor(Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headerParams.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return chain.proceed(request.build());
    }

    /**
     * Only header params can be set here, whereas the library's Builder also takes query and form
     * params, which this stub cannot add to a request.
     */
    public static class Builder {
        private final Map<String, String> headerParams = new LinkedHashMap<>();

        public Builder addHeaderParam(String key, String value) {
            headerParams.put(key, value);
            return this;
        }

        public BasicParamsInterceptor build() {
            return new BasicParamsInterceptor(new LinkedHashMap<>(headerParams));
        }
    }
}
