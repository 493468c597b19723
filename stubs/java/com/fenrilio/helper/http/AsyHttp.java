// Stand-in for the helper library's request core, written from this app's calls; no registry serves it.
package com.fenrilio.helper.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared by AsyPostForm and AsyGet: takes the request fields on the main thread, sends them on a
 * background thread and reports back on the main thread.
 */
abstract class AsyHttp<T> {

    static final String FAIL_TOAST = "网络连接失败";

    protected String TOAST;

    private final AsyCallBack<T> callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Requests go one after another on one background looper thread.
     */
    private static Handler worker;

    private static synchronized Handler worker() {
        if (worker == null || !worker.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("AsyHttp");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    AsyHttp(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    protected abstract T parser(JSONObject rootObj);

    /**
     * Sends the request fields to url and returns the reply body.
     */
    abstract String send(String url, Map<String, Object> fields, int timeout) throws Exception;

    public void execute(Context context) {
        execute(context, true, 0);
    }

    public void execute(Context context, boolean showDialog) {
        execute(context, showDialog, 0);
    }

    public void execute(Context context, int type) {
        execute(context, true, type);
    }

    private void execute(Context context, boolean showDialog, final int type) {
        final Map<String, Object> fields = fields();
        final String url = url();
        final int timeout = Http.getInstance().timeoutMillis;
        try {
            callBack.onStart(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Http.OnStartEndCreateDialog creator = Http.getInstance().onStartEndCreateDialog;
        Dialog dialog = null;
        if (showDialog && creator != null) {
            try {
                dialog = creator.onCreate(context);
                creator.show(dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final Dialog shown = dialog;
        worker().post(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    body = send(url, fields, timeout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String reply = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(reply, type, creator, shown);
                    }
                });
            }
        });
    }

    private void finish(String body, int type, Http.OnStartEndCreateDialog creator, Dialog dialog) {
        T result = null;
        String toast = FAIL_TOAST;
        boolean parsed = false;
        if (body != null) {
            try {
                result = parser(new JSONObject(body));
                toast = TOAST;
                parsed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (parsed && result != null) {
                callBack.onSuccess(toast, type, this, result);
            } else {
                callBack.onFail(toast, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            callBack.onEnd(toast, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dialog != null) {
            try {
                creator.dismiss(dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String url() {
        HttpServer server = getClass().getAnnotation(HttpServer.class);
        HttpInlet inlet = getClass().getAnnotation(HttpInlet.class);
        return (server == null ? "" : server.value()) + (inlet == null ? "" : inlet.value());
    }

    /**
     * Non-null public instance fields of the request class and its superclasses below
     * AsyPostForm / AsyGet.
     */
    private Map<String, Object> fields() {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != AsyPostForm.class && c != AsyGet.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)) {
                    continue;
                }
                try {
                    Object value = field.get(this);
                    if (value != null) {
                        fields.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return fields;
    }

    static HttpURLConnection open(String url, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        return connection;
    }

    static String read(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
            connection.disconnect();
        }
    }
}
