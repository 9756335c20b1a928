package tv.twitch.broadcast;

import tv.twitch.ErrorCode;

/** Stand-in for the streaming SDK's stream callbacks (only the stop callback is called by the game's code). */
public interface IStreamCallbacks {
    void stopCallback(ErrorCode result);
}
