/* Stand-in for the Facebook Audience Network SDK, which is not served (see README.md). */
package com.facebook.ads;

public class AdError {
    /**
     * Public fields here; the SDK's AdError has getErrorCode() and getErrorMessage() instead.
     */
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
