/*
 * Three outcomes of a version check: newer version, already latest, or failure.
 */
package com.solnoro.test;

public interface VersionCheckListener {

    void onNewVersion();

    void onLatestVersion();

    void onCheckFailed();
}
