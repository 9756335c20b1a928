/*
 * Declares the contract for a broadcasting and chat service: lifecycle calls, queries for stream,
 * pause, connection and login state, controls that pause, resume, cancel or finish a broadcast,
 * ingest-server and chat-user lookups, token and mute setters, and access to the last error and
 * listener. Call order is left to implementations.
 */
package unnamed;

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.chat.ChatUserInfo;

public interface BroadcastService {
   void initialize();

   void release();

   void update();

   boolean isReady();

   boolean isStreaming();

   boolean isPaused();

   void setPosition(TextBase text, long position);

   void setRange(TextBase text, long start, long end);

   boolean hasPendingWork();

   void flush();

   void reset();

   void pause();

   void resume();

   void cancel();

   void finish();

   IngestServer[] getIngestServers();

   void refresh();

   StreamController getConfig();

   boolean isEnabled();

   int getState();

   boolean isConnected();

   String getUsername();

   ChatUserInfo getUserInfo(String name);

   void setToken(String token);

   boolean isLoggedIn();

   ErrorCode getLastError();

   boolean isAuthenticated();

   void setMuted(boolean muted);

   boolean isRecording();

   BroadcastListener getListener();
}
