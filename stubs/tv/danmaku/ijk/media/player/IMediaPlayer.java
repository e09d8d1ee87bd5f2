// Stand-in for the ijkplayer library's IMediaPlayer interface (outside code, not served):
// only the members and listener callbacks that the app uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    long getDuration();

    void start();

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
