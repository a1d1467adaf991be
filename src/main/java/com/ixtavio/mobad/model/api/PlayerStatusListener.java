package com.ixtavio.mobad.model.api;

/** What a host hears of the reward video player: start, progress, pause, end and errors. */
public interface PlayerStatusListener {

    /** Stands in for a null listener. */
    PlayerStatusListener EMPTY = new PlayerStatusListener() {
        @Override
        public void onVideoPlayStart() {
        }

        @Override
        public void onVideoPlayProgress(long position) {
        }

        @Override
        public void onVideoPlayPause(long position) {
        }

        @Override
        public void onVideoPlayComplete() {
        }

        @Override
        public void onVideoPlayError(int code) {
        }
    };

    void onVideoPlayStart();

    /** Play position in ms, about once a second while playing. */
    void onVideoPlayProgress(long position);

    void onVideoPlayPause(long position);

    void onVideoPlayComplete();

    void onVideoPlayError(int code);
}
