// Stand-in for the outside P2P engine com.anymediacloud.iptv.standard.ForceTV (not served): does nothing.
package com.anymediacloud.iptv.standard;

public class ForceTV {
    public void start(int port) {
    }

    public void stop() {
    }
}
