// Stand-in for the outside P2P engine com.tvbus.engine.TVCore (not served): does nothing.
package com.tvbus.engine;

public class TVCore {
    private static TVCore instance;

    public static TVCore get() {
        if (instance == null) {
            instance = new TVCore();
        }
        return instance;
    }

    public void start(String url) {
    }

    public static void stopPlay() {
    }
}
