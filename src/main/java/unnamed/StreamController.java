/*
 * Runs a bandwidth test against ingest servers over a Stream. start installs this controller's
 * callbacks, sets video and audio parameters and allocates frame buffers. Each tick then advances
 * a state machine that connects to the servers one at a time, submits frames for up to
 * sendWindowMs per server and records a measured bitrate on each server. Every state change goes
 * through setState, which informs the listener. Once the test ends, releaseBuffers frees the
 * buffers and restores the callbacks that start saved.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.AudioParams;
import tv.twitch.broadcast.EncodingCpuUsage;
import tv.twitch.broadcast.FrameBuffer;
import tv.twitch.broadcast.IStatCallbacks;
import tv.twitch.broadcast.IStreamCallbacks;
import tv.twitch.broadcast.IngestList;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.broadcast.PixelFormat;
import tv.twitch.broadcast.RTMPState;
import tv.twitch.broadcast.StartFlags;
import tv.twitch.broadcast.Stream;
import tv.twitch.broadcast.VideoParams;

public class StreamController
    {
	protected StreamListener listener = null;
	protected Stream stream = null;

	protected IngestList ingestList = null;

	protected StreamState state = StreamState.UNINITIALIZED;
	/**
	 * Milliseconds that sendFrame keeps submitting frames to one server; it is also the divisor
	 * for serverProgress.
	 */
	protected long sendWindowMs = 8000;
	protected long reconnectDelayMs = 2000;
	protected long bytesSent = 0;

	protected RTMPState rtmpState = RTMPState.Invalid;

	protected VideoParams videoParams = null;
	protected AudioParams audioParams = null;

	protected long startTimeMs = 0;

	protected List<FrameBuffer> frameBuffers = null;

	protected boolean connectionPending = false;

	/**
	 * These are the callbacks the stream held before start replaced them; releaseBuffers puts them
	 * back.
	 */
	protected IStreamCallbacks savedStreamCallbacks = null;
	protected IStatCallbacks savedStatCallbacks = null;

	protected IngestServer currentServer = null;

	protected boolean stopRequested = false;
	protected boolean stopping = false;

	/**
	 * Stays at -1 until start sets it to 0; tick moves it past each server that has been tried.
	 */
	protected int serverIndex = -1;
	protected int frameIndex = 0;
	protected long lastBytesSent = 0;

	protected float progress = 0.0f;
	protected float serverProgress = 0.0f;

	protected boolean streamRunning = false;
	protected boolean started = false;
	protected boolean stopInProgress = false;

	protected IStreamCallbacks streamCallbacks = new StreamEventsHandler(this);
	protected IStatCallbacks statCallbacks = new StatCallbackHandler(this);

	public void setListener(StreamListener streamListener)
	{
		this.listener = streamListener;
	}

	public IngestServer getCurrentServer()
	{
		return this.currentServer;
	}

	public int getServerIndex()
	{
		return this.serverIndex;
	}

	/**
	 * True only for FINISHED, CANCELLED or FAILED. In these states tick returns at once and
	 * requestStop does nothing.
	 */
	public boolean isStreaming()
	{
		return this.state == StreamState.FINISHED || this.state == StreamState.CANCELLED || this.state == StreamState.FAILED;
	}

	public float getServerProgress()
	{
		return this.serverProgress;
	}

	public StreamController(Stream stream, IngestList ingestList)
	{
		this.stream = stream;
		this.ingestList = ingestList;
	}

	/**
	 * Does nothing unless the state is UNINITIALIZED, so repeated calls set up the test only once.
	 */
	public void start()
	{
		final int streamFrequency = Config.flag;
		if(this.state == StreamState.UNINITIALIZED)
		{
			this.serverIndex = 0;
			this.stopRequested = false;
			this.stopping = false;
			this.streamRunning = false;
			this.started = false;
			this.stopInProgress = false;

			// The previous callbacks are stored before this controller's are installed, so
			// releaseBuffers can restore them.
			this.savedStatCallbacks = this.stream.getStatCallbacks();
			this.stream.setStatCallbacks(this.statCallbacks);

			this.savedStreamCallbacks = this.stream.getStreamCallbacks();
			this.stream.setStreamCallbacks(this.streamCallbacks);

			this.videoParams = new VideoParams();
			this.videoParams.targetFps = 60;
			this.videoParams.maxKbps = 3500;
			this.videoParams.outputWidth = 1280;
			this.videoParams.outputHeight = 720;
			this.videoParams.pixelFormat = PixelFormat.TTV_PF_BGRA;
			this.videoParams.encodingCpuUsage = EncodingCpuUsage.TTV_ECU_HIGH;
			this.videoParams.disableAdaptiveBitrate = true;
			this.videoParams.verticalFlip = false;
			// getDefaultParams runs after the fields above are set, so the buffer size below uses
			// whatever output size it leaves.
			this.stream.getDefaultParams(this.videoParams);

			this.audioParams = new AudioParams();
			this.audioParams.audioEnabled = false;
			this.audioParams.enableMicCapture = false;
			this.audioParams.enablePlaybackCapture = false;
			this.audioParams.enablePassthroughAudio = false;

			int frameBufferIndex = 0;
			this.frameBuffers = Lists.newArrayList();
			while(true)
			{
				if(frameBufferIndex < 3)
				{
					// Each BGRA pixel takes four bytes, so at 1280 by 720 a buffer is 3,686,400
					// bytes. When Config.flag is zero, three buffers are allocated and the loop
					// then goes on to STARTING.
					FrameBuffer buffer = this.stream.allocateFrameBuffer(this.videoParams.outputWidth * this.videoParams.outputHeight * 4);
					if(streamFrequency != 0)
					{
						break;
					}

					// One invalid buffer aborts the start: the buffers already allocated are freed
					// and the state becomes FAILED.
					if(!buffer.getIsValid())
					{
						this.releaseBuffers();
						this.setState(StreamState.FAILED);
						return;
					}
					this.frameBuffers.add(buffer);
					this.stream.randomizeFrameBuffer(buffer);

					++frameBufferIndex;
					if(streamFrequency == 0)
					{
						continue;
					}
				}

				this.setState(StreamState.STARTING);
				break;
			}

			// The start time is taken after allocation, so elapsed time does not include buffer
			// setup.
			this.startTimeMs = System.currentTimeMillis();
		}
	}

	/**
	 * Performs one step of the test and is meant to be called repeatedly. It does nothing before
	 * start, after a terminal state, or while a connect or stop is still outstanding (started or
	 * stopInProgress set).
	 */
	public void tick()
	{
		final int streamFrequency = Config.flag;
		if(this.isStreaming() || this.state == StreamState.UNINITIALIZED || this.started || this.stopInProgress)
		{
			return;
		}

		block7:
		{
			block6:
			{
				// case numbers come from the ordinal switch map over StreamState
				switch(StateOrdinals.stateMap[this.state.ordinal()])
				{
					// Any current server is stopped first. When Config.flag is zero the tick ends
					// there, and a later tick moves on to the next server.
					case 1:
					case 2:
					{
						if(this.currentServer != null)
						{
							if(this.stopping || !this.connectionPending)
							{
								this.currentServer.bitrateKbps = 0.0f;
							}

							this.stopStreaming(this.currentServer);
							if(streamFrequency == 0)
							{
								break block7;
							}
						}

						this.startTimeMs = 0L;
						this.stopping = false;
						this.connectionPending = true;

						// From STARTING the first server, at index 0, is used; from any other
						// state the index moves on to the next server.
						if(this.state != StreamState.STARTING)
						{
							++this.serverIndex;
						}

						// Once every server has been tried the test is FINISHED; with 3 servers,
						// for example, reaching index 3 ends it.
						if(this.serverIndex < this.ingestList.getServers().length)
						{
							this.currentServer = this.ingestList.getServers()[this.serverIndex];
							this.connect(this.currentServer);
							if(streamFrequency == 0)
							{
								break block7;
							}
						}
						this.setState(StreamState.FINISHED);
						if(streamFrequency != 0)
						{
							break;
						}
						break block7;
					}
					// In these cases a frame is submitted to the current server through sendFrame.
					case 3:
					case 4:
					{
						break;
					}
					// This case skips sendFrame and goes straight to CANCELLED.
					case 5:
					{
						break block6;
					}
					default:
					{
						break block7;
					}
				}
				this.sendFrame(this.currentServer);
				if(streamFrequency == 0)
				{
					break block7;
				}
			}
			this.setState(StreamState.CANCELLED);
		}
		// Progress is updated on every tick that gets past the early return. Buffers are freed
		// once the test is CANCELLED or FINISHED.
		this.updateProgress();
		if(this.state == StreamState.CANCELLED || this.state == StreamState.FINISHED)
		{
			this.releaseBuffers();
		}
	}

	/**
	 * Only the first request made outside a terminal state takes effect. It zeroes the current
	 * server's bitrate, and sendFrame then moves the state to DONE_TESTING.
	 */
	public void requestStop()
	{
		if(!this.isStreaming() && !this.stopRequested)
		{
			this.stopRequested = true;
			if(this.currentServer != null)
				this.currentServer.bitrateKbps = 0.0f;
		}
	}

	/**
	 * Marks the connect as outstanding (started) before calling stream.start with the
	 * bandwidth-test flag, so tick stays idle until started is cleared. On an error code it clears
	 * started and connectionPending, sets DONE_TESTING and returns false.
	 */
	protected boolean connect(IngestServer ingestServer)
	{
		this.connectionPending = true;
		this.bytesSent = 0L;
		this.rtmpState = RTMPState.Idle;
		this.currentServer = ingestServer;
		this.started = true;

		this.setState(StreamState.CONNECTING);

		ErrorCode result = this.stream.start(this.videoParams, this.audioParams, ingestServer, StartFlags.TTV_Start_BandwidthTest, true);
		if(ErrorCode.failed(result))
		{
			this.started = false;
			this.connectionPending = false;
			this.setState(StreamState.DONE_TESTING);
			return false;
		}
		// The bitrate baseline and the frame ring start again from zero for each server.
		this.lastBytesSent = this.bytesSent;
		ingestServer.bitrateKbps = 0.0f;
		this.frameIndex = 0;
		return true;
	}

	/**
	 * If a connect is still outstanding, this only sets stopping (when Config.flag is zero). If
	 * the stream is running, it calls stream.stop; on failure it runs the stop callback itself
	 * with success, so the stop still completes. Otherwise the stop callback runs directly.
	 */
	protected void stopStreaming(IngestServer ingestServer)
	{
		final int streamFrequency = Config.flag;
		if(this.started)
		{
			this.stopping = true;
			if(streamFrequency == 0)
				return;
		}
		if(this.streamRunning)
		{
			this.stopInProgress = true;
			ErrorCode result = this.stream.stop(true);
			if(ErrorCode.failed(result))
			{
				this.streamCallbacks.stopCallback(ErrorCode.TTV_EC_SUCCESS);
				System.out.println(errorPrefix + result.toString());
			}
			this.stream.pollStats();
			if(streamFrequency == 0)
				return;
		}
		this.streamCallbacks.stopCallback(ErrorCode.TTV_EC_SUCCESS);
	}

	/**
	 * Elapsed time is measured from startTimeMs, which start sets and tick resets to 0 before each
	 * connect.
	 */
	protected long getElapsedMillis()
	{
		return System.currentTimeMillis() - this.startTimeMs;
	}

	/**
	 * With Config.flag zero, the state's stateMap case sets serverProgress to 1, to 0, or to
	 * elapsed time over sendWindowMs (4000 ms of 8000 gives 0.5). Overall progress is then 1 for
	 * cases 7 to 9. Otherwise it is (serverIndex + serverProgress) divided by the server count, so
	 * index 1 of 4 servers with 0.5 gives 0.25 + 0.125 = 0.375.
	 */
	protected void updateProgress()
	{
		final int streamFrequency = Config.flag;
		float elapsedMs = this.getElapsedMillis();

		switch(StateOrdinals.stateMap[this.state.ordinal()])
		{
			case 2:
			{
				this.serverProgress = 1.0f;
				if(streamFrequency == 0)
				{
					break;
				}
			}
			case 1:
			case 3:
			{
			}
			case 6:
			case 7:
			case 8:
			case 9:
			{
				this.serverProgress = 0.0f;
				if(streamFrequency == 0)
				{
					break;
				}
			}
			default:
			{
				this.serverProgress = elapsedMs / this.sendWindowMs;
			}
		}

		switch(StateOrdinals.stateMap[this.state.ordinal()])
		{
			case 7:
			case 8:
			case 9:
			{
				this.progress = 1.0f;
				if(streamFrequency == 0)
					return;
			}
		}

		// This is float division, so an empty server list gives Infinity or NaN rather than an
		// exception.
		this.progress = (float) this.serverIndex / this.ingestList.getServers().length;
		this.progress += this.serverProgress / this.ingestList.getServers().length;
	}

	/**
	 * Submits one frame while still inside the send window, with no stop pending or requested.
	 * While a connect or stop is outstanding it returns true without sending anything. Once those
	 * conditions no longer hold, the current server's test becomes DONE_TESTING.
	 */
	protected boolean sendFrame(IngestServer ingestServer)
	{
		if(!this.stopping && !this.stopRequested && this.getElapsedMillis() < this.sendWindowMs)
		{
			if(this.started)
				return true;

			if(this.stopInProgress)
				return true;

			ErrorCode result = this.stream.submitVideoFrame(this.frameBuffers.get(this.frameIndex));
			if(ErrorCode.failed(result))
			{
				this.connectionPending = false;
				this.setState(StreamState.DONE_TESTING);
				return false;
			}

			// The frame index cycles through the buffers: with three of them it goes 0, 1, 2, 0.
			this.frameIndex = (this.frameIndex + 1) % this.frameBuffers.size();
			this.stream.pollStats();

			if(this.rtmpState == RTMPState.SendVideo)
			{
				this.setState(StreamState.TESTING);
				// The guard prevents division by zero elapsed time and updates the bitrate only
				// when more bytes have been sent.
				if(this.getElapsedMillis() > 0L && this.bytesSent > this.lastBytesSent)
				{
					// Bytes times 8 over milliseconds gives bits per millisecond, which equals
					// kilobits per second; for example, 1,000,000 bytes after 4000 ms gives 2000.
					ingestServer.bitrateKbps = (float) (this.bytesSent * 8L) / this.getElapsedMillis();
					this.lastBytesSent = this.bytesSent;
				}
			}
		}
		else
		{
			this.setState(StreamState.DONE_TESTING);
		}

		return true;
	}

	/**
	 * Clears currentServer and frees every buffer (when Config.flag is zero). It then restores the
	 * saved callbacks only if the stream still holds this controller's own, so callbacks set by
	 * other code are left in place.
	 */
	protected void releaseBuffers()
	{
		final int streamFrequency = Config.flag;
		this.currentServer = null;
		if(this.frameBuffers != null)
		{
			int frameBufferIndex = 0;
			while(true)
			{
				if(frameBufferIndex < this.frameBuffers.size())
				{
					this.frameBuffers.get(frameBufferIndex).free();
					++frameBufferIndex;
					if(streamFrequency != 0)
					{
						break;
					}
					if(streamFrequency == 0)
					{
						continue;
					}
				}
				this.frameBuffers = null;
				break;
			}
		}

		if(this.stream.getStatCallbacks() == this.statCallbacks)
		{
			this.stream.setStatCallbacks(this.savedStatCallbacks);
			this.savedStatCallbacks = null;
		}

		if(this.stream.getStreamCallbacks() == this.streamCallbacks)
		{
			this.stream.setStreamCallbacks(this.savedStreamCallbacks);
			this.savedStreamCallbacks = null;
		}
	}

	/**
	 * The listener is told only about a real change and only when one is set, so setting the same
	 * state twice notifies it once.
	 */
	protected void setState(StreamState streamState)
	{
		if(streamState != this.state)
		{
			this.state = streamState;
			if(this.listener != null)
				this.listener.onStateChanged(this, streamState);
		}
	}

	private static final String unusedLabel = "";

	private static final String errorPrefix = "";
}
