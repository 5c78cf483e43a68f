// Stand-in for the YouTube Android Player API (no registry serves it): an androidx Fragment showing a plain placeholder; initialize succeeds with a player that reports loaded and started.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows a black placeholder text view naming the cued video id instead of playing anything, unlike
 * the real fragment; initialize always hands its listener this fragment's single player, whose
 * cueVideo and play post listener callbacks to the main thread.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private TextView placeholder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        placeholder = new TextView(inflater.getContext());
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.BLACK);
        placeholder.setMinHeight((int) (200 * inflater.getContext().getResources().getDisplayMetrics().density));
        placeholder.setText(player.videoId == null ? "YouTube" : "YouTube: " + player.videoId);
        return placeholder;
    }

    /** Answers on the main thread, as the API does, with this fragment's one player. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        main.post(() -> listener.onInitializationSuccess(this, player, false));
    }

    private final class Player implements YouTubePlayer {
        String videoId;
        boolean playing;
        boolean fullscreen;
        PlayerStyle style = PlayerStyle.DEFAULT;
        OnFullscreenListener fullscreenListener;
        PlayerStateChangeListener stateListener;
        PlaybackEventListener playbackListener;

        @Override
        public void cueVideo(String id) {
            videoId = id;
            playing = false;
            if (placeholder != null) placeholder.setText(id == null ? "YouTube" : "YouTube: " + id);
            main.post(() -> {
                if (stateListener == null) return;
                stateListener.onLoading();
                // With no video id there is nothing to load.
                if (id == null) stateListener.onError(ErrorReason.NOT_PLAYABLE);
                else stateListener.onLoaded(id);
            });
        }

        @Override
        public void play() {
            main.post(() -> {
                if (playing || videoId == null) return;
                playing = true;
                if (stateListener != null) stateListener.onVideoStarted();
                if (playbackListener != null) playbackListener.onPlaying();
            });
        }

        @Override
        public void setPlayerStyle(PlayerStyle playerStyle) {
            // The style is only stored; unlike the real player, it changes nothing on screen.
            style = playerStyle;
        }

        @Override
        public void setFullscreen(boolean on) {
            fullscreen = on;
            if (fullscreenListener != null) fullscreenListener.onFullscreen(on);
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }
    }
}
