/*
 * Completion callback; SplashActivity gives one to UpdateChecker to move on to PlayerActivity.
 */
package com.solnoro.test;

public interface UpdateListener {

    void onComplete();
}
