// Stand-in for the helper library's AsyPostForm, written from this app's calls; no registry serves it.
package com.fenrilio.helper.http;

import com.fenrilio.helper.http.note.HttpSecret;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST form request. With @HttpSecret(key) the text fields go as one field named key holding
 * them as JSON; File fields make the body multipart.
 */
public abstract class AsyPostForm<T> extends AsyHttp<T> {

    private static final String BOUNDARY = "----AsyPostFormBoundary7d4a6d158c9";

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    String send(String url, Map<String, Object> fields, int timeout) throws Exception {
        Map<String, String> texts = new LinkedHashMap<>();
        Map<String, File> files = new LinkedHashMap<>();
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getValue() instanceof File) {
                files.put(entry.getKey(), (File) entry.getValue());
            } else {
                texts.put(entry.getKey(), String.valueOf(entry.getValue()));
                json.put(entry.getKey(), entry.getValue());
            }
        }
        HttpSecret secret = getClass().getAnnotation(HttpSecret.class);
        if (secret != null) {
            texts.clear();
            texts.put(secret.key(), json.toString());
        }

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String contentType;
        if (files.isEmpty()) {
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                form.append(form.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            body.write(form.toString().getBytes("UTF-8"));
        } else {
            contentType = "multipart/form-data; boundary=" + BOUNDARY;
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                write(body, "--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                        + entry.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                write(body, "--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                write(body, "\r\n");
            }
            write(body, "--" + BOUNDARY + "--\r\n");
        }

        HttpURLConnection connection = open(url, timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        connection.setFixedLengthStreamingMode(body.size());
        OutputStream out = connection.getOutputStream();
        try {
            body.writeTo(out);
        } finally {
            out.close();
        }
        return read(connection);
    }

    private static void write(ByteArrayOutputStream out, String text) throws Exception {
        out.write(text.getBytes("UTF-8"));
    }
}
