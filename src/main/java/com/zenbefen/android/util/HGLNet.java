package com.zenbefen.android.util;

/**
 * The callbacks of a network request: the answer's text, or the reason it failed.
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }
}
