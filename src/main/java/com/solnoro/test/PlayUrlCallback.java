/*
 * Result callback: the response text on success, or the exception on failure.
 */
package com.solnoro.test;

public interface PlayUrlCallback {

    void onResponse(String response);

    void onFailure(Exception e);
}
