/*
 * Wraps a native chat library behind a small state machine (DISCONNECTED, CONNECTING, CONNECTED,
 * SHUTDOWN) that gates every public operation. connect starts the shared core and then the chat
 * layer. Per-channel work goes to ChannelConnection objects kept in the channels map, keyed by
 * channel name. Events from the chat layer reach the client through chatListener once flushEvents
 * is called. State changes and emoticon load/clear results are passed to an optional
 * ChatStateListener, and errors are logged through formats held in the messages table.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tv.twitch.AuthToken;
import tv.twitch.Core;
import tv.twitch.ErrorCode;
import tv.twitch.StandardCoreAPI;
import tv.twitch.chat.Chat;
import tv.twitch.chat.ChatEmoticonData;
import tv.twitch.chat.ChatTokenizationOption;
import tv.twitch.chat.IChatAPIListener;
import tv.twitch.chat.StandardChatAPI;

public class ChatClient 
{		
    private static final Logger logger;  
    protected ChatStateListener stateListener = null;
    protected String username = "";
    protected String token = "";
    protected String channelName = "";
    protected Core core = null;
    protected Chat chat = null;
    protected ChatState state = ChatState.DISCONNECTED;
    protected AuthToken authToken = new AuthToken();
    /**
     * Maps each channel name to its ChannelConnection; an entry exists from the start of a join
     * attempt until the join fails.
     */
    protected HashMap channels = new HashMap();
    protected int messageLimit = 128;
    protected EmoticonSetting emoticonSetting = EmoticonSetting.NONE;
    /**
     * Snapshot of emoticonSetting taken at connect; downloadEmoticons consults this copy, so later
     * changes to emoticonSetting only apply after a reconnect.
     */
    protected EmoticonSetting activeEmoticonSetting = EmoticonSetting.NONE;
    protected ChatEmoticonData emoticonData = null;
    protected int queueCapacity = 500;
    protected int maxQueueSize = 2000;
    
    /**
     * Built in a field initializer with a reference to this client, so it exists before the
     * constructor body runs and is passed to chat.initialize.
     */
    protected IChatAPIListener chatListener = new ChatListenerImpl(this);

    public void setListener(ChatStateListener listener) 
    {
        stateListener = listener;
    }

    public void setAuthToken(AuthToken aAuthToken) 
    {
        authToken = aAuthToken;
    }

    public void setToken(String aToken) 
    {
        token = aToken;
    }

    public void setUsername(String name) 
    {
        username = name;
    }

    public ChatClient() 
    {
        // An existing Core singleton is reused; a new one is created only when none is registered,
        // while Chat is always new per client.
        core = Core.getInstance();
        if (core == null) 
        {
            core = new Core(new StandardCoreAPI());
        }

        chat = new Chat(new StandardChatAPI());
    }

    public ChatState getState() 
    {
        return state;
    }

    public boolean isJoined(String channel) 
    {
        if (!channels.containsKey(channel)) 
        {
            return false;
        }
        return ((ChannelConnection) channels.get(channel)).getState() == ChannelState.JOINED;
    }

    public ChannelState getChannelState(String channel) 
    {
        if (!channels.containsKey(channel)) 
        {
            return ChannelState.UNKNOWN;
        }
        return ((ChannelConnection) channels.get(channel)).getState();
    }

    public boolean connect() 
    {
        // Allowed only from DISCONNECTED, so calling connect twice, or while a shutdown is
        // pending, returns false without side effects.
        if (state != ChatState.DISCONNECTED) 
        {
            return false;
        }
        setState(ChatState.CONNECTING);
        ErrorCode error;
        error = core.initialize(token, null);
        if (ErrorCode.failed(error)) 
        {
            setState(ChatState.DISCONNECTED);
            String errstr = ErrorCode.getString(error);
            logError(String.format(ChatClient.messages[5], errstr));
            return false;
        } 

        // Exactly one tokenization option is requested, chosen from the setting; for example URLS
        // adds only the emoticon-URL option.
        activeEmoticonSetting = emoticonSetting;
        HashSet wantedproperties = new HashSet();
        switch (emoticonSetting) 
        {
        case NONE:
            wantedproperties.add(ChatTokenizationOption.TTV_CHAT_TOKENIZATION_OPTION_NONE);
            break;
        case URLS:
            wantedproperties.add(ChatTokenizationOption.TTV_CHAT_TOKENIZATION_OPTION_EMOTICON_URLS);
            break;
        case TEXTURES:
            wantedproperties.add(ChatTokenizationOption.TTV_CHAT_TOKENIZATION_OPTION_EMOTICON_TEXTURES);
            break;
        default:
            break;
        }

        error = chat.initialize(wantedproperties, chatListener);
        if (ErrorCode.failed(error)) 
        {
            // The core started above is shut down again, so a failed connect leaves nothing
            // running and connect can be retried.
            core.shutdown();

            setState(ChatState.DISCONNECTED);
            String errstr = ErrorCode.getString(error);
            logError(String.format(ChatClient.messages[4], errstr));
            return false;
        }
        setState(ChatState.CONNECTED);
        return true;
    }

    public boolean joinChannel(String channel) 
    {
        return addChannel(channel, false);
    }

    /**
     * Checks run in order: connected state, then duplicate name, then null or empty name. A null
     * name passes containsKey on a HashMap and is then rejected by the null test.
     */
    protected boolean addChannel(String channel, boolean silent) 
    {
        if (state != ChatState.CONNECTED) {
            return false;
        }
        if (channels.containsKey(channel)) 
        {
            logError(ChatClient.messages[1]+channel);
            return false;
        }
        if (channel == null || channel.equals(""))
        {
        	return false;
        }
        ChannelConnection channelstate = new ChannelConnection(this, channel);
        // Registered before join and removed again if join returns false, so a failed join never
        // leaves a stale entry.
        channels.put(channel, channelstate);

        boolean result = channelstate.join(silent);
        if (!result) 
        {
            channels.remove(channel);
        }

        return result;
    }
    
    public boolean leaveChannel(String channel) 
    {
        if (state != ChatState.CONNECTED) 
        {
            return false;
        }

        if (!channels.containsKey(channel)) 
        {
            logError(ChatClient.messages[2]+channel);
            return false;
        }

        // The entry is not removed here, so joinChannel with the same name keeps returning false
        // while the entry remains.
        return ((ChannelConnection) channels.get(channel)).leave();
    }

    public boolean disconnect() 
    {
        if (state != ChatState.CONNECTED) 
        {
            return false;
        }

        // Only the chat layer is shut down; on failure the state stays CONNECTED and emoticon data
        // is kept.
        ErrorCode error = chat.shutdown();
        if (ErrorCode.failed(error)) 
        {
            String errstr = ErrorCode.getString(error);
            logError(String.format(ChatClient.messages[7], errstr));
            return false;
        }
        clearEmoticons();
        // Ends in SHUTDOWN rather than DISCONNECTED; within this class only connect sets
        // DISCONNECTED.
        setState(ChatState.SHUTDOWN);

        return true;
    }

    public void pollEvents() 
    {
        if (getState() == ChatState.DISCONNECTED) return;

        // Used as a blocking shutdown: if disconnect does not reach SHUTDOWN the method returns at
        // once; otherwise it waits for the state to become DISCONNECTED.
        disconnect();
        if (getState() != ChatState.SHUTDOWN) return;

        // Each pass sleeps 200 ms and then flushes pending chat events; the loop ends only when
        // setState is called with DISCONNECTED outside this method.
        while (getState() != ChatState.DISCONNECTED) 
        {
            try 
            {
                Thread.sleep(200L);
                flushEvents();
            } 
            catch (InterruptedException e) 
            {
                // interruptions are ignored; keep waiting for the disconnect
            }
        }
    }

    public void flushEvents() 
    {
        if (state == ChatState.DISCONNECTED) 
        {
            return;
        }
        ErrorCode error = chat.flushEvents();
        if (ErrorCode.failed(error)) {
            String errstr = ErrorCode.getString(error);
            logError(String.format(ChatClient.messages[3], errstr));
        }
    }

    public boolean sendMessage(String channel, String message) 
    {
        if (state != ChatState.CONNECTED) 
        {
            return false;
        }

        if (!channels.containsKey(channel)) 
        {
            logError(ChatClient.messages[2]+channel);
            return false;
        }

        return ((ChannelConnection) channels.get(channel)).sendMessage(message);
    }

    protected void setState(ChatState newstate) 
    {
        // Listeners are notified only on a real change, and the field is updated first so getState
        // already returns the new value inside the callback.
        if (newstate != state) 
        {
            state = newstate;
            try 
            {
                if (stateListener != null) 
                {
                    stateListener.onStateChanged(newstate);
                }
            } 
            catch (Exception e) 
            {
                // A listener exception is logged instead of propagated, so the caller's
                // transition, such as connect returning its result, still completes.
                ChatClient.this.logError(e.toString());
            }
        }
    }

    protected void downloadEmoticons() 
    {
        // Downloads only when emoticons were requested at connect and no data is held yet.
        if ((activeEmoticonSetting != EmoticonSetting.NONE) && (emoticonData == null)) 
        {
            ErrorCode result = chat.downloadEmoticonData();
            if (ErrorCode.failed(result)) 
            {
                String errstr = ErrorCode.getString(result);
                logError(String.format(ChatClient.messages[9], errstr));
            }
        }
    }

    protected void loadEmoticons() 
    {
        if (emoticonData != null) 
        {
            return;
        }
        // The holder is assigned before the fetch, so a second call returns early whatever this
        // call's result was.
        emoticonData = new ChatEmoticonData();
        ErrorCode result = chat.getEmoticonData(emoticonData);
        if (ErrorCode.succeeded(result)) 
        {
            try 
            {
                if (stateListener != null) 
                {
                    stateListener.onEmoticonsLoaded();
                }
            } 
            catch (Exception e) 
            {
                logError(e.toString());
            }
        } 
        else 
        {
            logError(ChatClient.messages[6]+ErrorCode.getString(result));
        }
    }

    protected void clearEmoticons() 
    {
        if (emoticonData == null) 
        {
            return;
        }

        ErrorCode result = chat.clearEmoticonData();
        if (ErrorCode.succeeded(result)) 
        {
            // Cleared only on success; after a failed clear the data is kept and a later call
            // tries again.
            emoticonData = null;
            try 
            {
                if (stateListener != null) 
                {
                    stateListener.onEmoticonsCleared();
                }
            } 
            catch (Exception e) 
            {
                logError(e.toString());
            }
        } 
        else 
        {
            logError(ChatClient.messages[8]+ErrorCode.getString(result));
        }
    }

    protected void logError(String error) 
    {
        // messages[0] is the format string and the error text is its single parameter, logged
        // under the CHAT marker.
        logger.error(LogMarkers.CHAT, ChatClient.messages[0], new Object[] { error });
    }
    
	private static final String logPrefix;
	private static final String[] messages;	
	
	// XORs every character with a repeating five-value key; at least the first character is always touched
	private static String decode(String encoded) 
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5) 
			{
			case 0:
				key = 100;
				break;
			case 1:
				key = 39;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 121;
				break;
			default:
				key = 25;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		// XOR with the same key undoes itself, and interning makes equal results share one
		// instance.
		return new String(chars).intern();
	}
	
	static 
	{
		// Ten message slots are filled, indexed 0 to 9 by the format and error calls above.
		String[] strings = new String[10];
		logPrefix = decode("");
		for (int index = 0; index < strings.length; index++) 
		{
			strings[index] = decode("");
		}
		messages = strings;
		// The logger is assigned last in class initialization, after the message table it formats
		// with.
		logger = LogManager.getLogger();
	}
}
