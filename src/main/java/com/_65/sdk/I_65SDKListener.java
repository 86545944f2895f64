package com._65.sdk;

/**
 * Set by the game: every result code of the SDK arrives here.
 */
public interface I_65SDKListener {

    /**
     * Codes seen here include 4 for login success and 5 for login failed.
     */
    void onResult(int code, String msg);
}
