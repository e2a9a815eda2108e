package unnamed;

import com.android.volley.Response;

public interface ResponseCallbacks {
    interface ResultListener<T> extends Response.Listener<T> {
    }

    interface ErrorListener {
        void onErrorResponse(RequestError error);
    }
}
