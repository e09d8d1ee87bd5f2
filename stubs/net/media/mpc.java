// Stand-in for the outside P2P engine net.media.mpc (not served): getUrl hands the URL it was given back.
package net.media;

public class mpc {
    private static mpc instance;

    public static mpc getInstance() {
        if (instance == null) {
            instance = new mpc();
        }
        return instance;
    }

    public String getUrl(String url) {
        return url;
    }

    public void MPCStop() {
    }
}
