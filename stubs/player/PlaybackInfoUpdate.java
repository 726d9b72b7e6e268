/*
 * Stand-in for ExoPlayerImplInternal.PlaybackInfoUpdate: a new playback info and the operations it
 * acknowledges.
 */
package player;

/**
 * Fixed at construction, unlike ExoPlayer's, whose setters change it.
 */
public final class PlaybackInfoUpdate {
    public final PlaybackInfo playbackInfo;
    public final int operationAcks;
    public final boolean positionDiscontinuity;
    public final int discontinuityReason;

    public PlaybackInfoUpdate(PlaybackInfo playbackInfo, int operationAcks, boolean positionDiscontinuity, int discontinuityReason) {
        this.playbackInfo = playbackInfo;
        this.operationAcks = operationAcks;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityReason = discontinuityReason;
    }
}
