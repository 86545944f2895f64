package com._65.sdk.utils;

/**
 * Receives a ReqTask's reply text, empty on failure, on the main thread.
 */
public interface AsynTaskDelegate {

    /**
     * Runs from ReqTask.onPostExecute, that is, on the main thread.
     */
    void execute(String s);
}
