// Stand-in for the outside P2P engine com.tvbus.engine.TVCore (not served). Having no P2P network, it
// answers start(url) at once through its listener with a JSON object whose one field, the one that
// PlayerActivity's message 103 reads (a hidden string there, which yields ""), holds the url it was given.
package com.tvbus.engine;

import org.json.JSONObject;

import java.util.Collections;

public class TVCore {
    private static TVCore instance;
    private Listener listener;

    public interface Listener {
        void onAnswer(String answer);
    }

    public static TVCore get() {
        if (instance == null) {
            instance = new TVCore();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start(String url) {
        if (listener != null) {
            listener.onAnswer(new JSONObject(Collections.singletonMap("", url)).toString());
        }
    }

    public static void stopPlay() {
    }
}
