// Stand-in for the outside P2P engine com.nagasoft.player.VJPlayer (not served):
// it plays no P2P stream and hands the URL it was given on through onUrlChanged.
package com.nagasoft.player;

public class VJPlayer {
    private UrlChanged listener;
    private String url;

    public VJPlayer(UrlChanged listener) {
        this.listener = listener;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void start() {
        listener.onUrlChanged(url);
    }

    public void stop() {
    }

    public void _release() {
    }
}
