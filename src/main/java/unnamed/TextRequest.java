package unnamed;

import com.android.volley.toolbox.StringRequest;

public class TextRequest extends StringRequest {
    public TextRequest(int method, String url, ResponseCallbacks.ResultListener<String> listener,
                       final ResponseCallbacks.ErrorListener errorListener) {
        super(method, url, listener, error -> errorListener.onErrorResponse(new RequestError(error)));
    }
}
