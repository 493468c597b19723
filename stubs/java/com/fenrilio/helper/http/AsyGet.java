// Stand-in for the helper library's AsyGet, written from this app's calls; no registry serves it.
package com.fenrilio.helper.http;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET request: the public fields go in the query string.
 */
public abstract class AsyGet<T> extends AsyHttp<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    String send(String url, Map<String, Object> fields, int timeout) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            query.append(query.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = open(url, timeout);
        connection.setRequestMethod("GET");
        return read(connection);
    }
}
