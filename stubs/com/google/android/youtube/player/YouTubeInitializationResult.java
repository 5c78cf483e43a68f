// Stand-in for the YouTube Android Player API (no registry serves it): why an initialization failed (the stand-in's never does).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult { SERVICE_MISSING }
