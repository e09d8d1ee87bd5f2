// Stand-in for the outside P2P engine's callback interface com.nagasoft.player.UrlChanged (not served).
package com.nagasoft.player;

public interface UrlChanged {
    void onUrlChanged(String currentUrl);
}
