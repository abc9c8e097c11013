// Replacement for okhttputils (com.zhy:okhttputils, not served here): what a request's caller is
// told. parseNetworkResponse runs on okhttp's thread; onResponse and onError on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** An answer that fails this goes to onError; as in okhttputils, only a 2xx answer passes. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
