// Stand-in for the helper library's AsyCallBack, written from this app's calls; no registry serves it.
package com.fenrilio.helper.http;

/**
 * Request callbacks, all on the main thread; type is the value given to execute.
 */
public abstract class AsyCallBack<T> {

    public void onStart(int type) throws Exception {
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    /**
     * o is the request object that ran.
     */
    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
