/*
 * Handles one client-side Netty channel and the packets that cross it. connectTcp or connectLocal
 * bootstraps a channel whose initializer receives this instance, and channelActive records the
 * channel and stores the initial protocol state in a channel attribute. Outgoing packets wait in a
 * queue while no channel is open; once one is, each send drains the queue before writing, so the
 * original order holds. dispatchPacket switches the stored state when a packet belongs to another
 * state and always writes on the channel's event loop. Incoming packets are posted to the client
 * event bus and handed to the packet listener unless the event is cancelled.
 */
package unnamed;

import com.google.common.collect.Queues;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.local.LocalServerChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.Queue;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class ClientConnection extends SimpleChannelInboundHandler
{
    private static final Logger log = LogManager.getLogger();
    public static final Marker marker;
    public static final Marker subMarker;
    /**
     * Key of the per-channel attribute holding the current Component state, which setState writes
     * and dispatchPacket compares against each packet's state.
     */
    public static final AttributeKey channelStateKey;
    /**
     * Supplies the event loop group for connectTcp; the next field does the same for connectLocal.
     */
    public static final AbstractSupplier nioGroupFactory;
    public static final AbstractSupplier localGroupFactory;
    private final ProtocolType protocol;
    /**
     * Concurrent because senders may run off the event loop; entries stay here until
     * flushPendingPackets finds an open channel.
     */
    private final Queue pendingPackets = Queues.newConcurrentLinkedQueue();
    /**
     * Stays null until channelActive runs, which is why several methods test it first.
     */
    Channel channel;
    private SocketAddress remoteAddress;
    private PacketHandler3 packetListener;
    /**
     * Written only by disconnect, and only when that call is the one that closes the channel.
     */
    private ChatComponent disconnectReason;
    private boolean encrypted;
    /**
     * Makes handleDisconnection notify the listener at most once.
     */
    private boolean disconnectHandled;

    public ClientConnection(ProtocolType protocol)
    {
        this.protocol = protocol;
    }

    /**
     * Called when a {@link Channel} is active and so connected with its remote peer.
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception
    {
        super.channelActive(ctx);
        this.channel = ctx.channel();
        // Cached so getRemoteAddress can still give the peer for log messages such as the one in
        // exceptionCaught.
        this.remoteAddress = this.channel.remoteAddress();

        try
        {
            // A failure here is logged but not rethrown, so channel activation is not aborted.
            this.setState(Component.INITIAL);
        }
        catch (Throwable t)
        {
            log.fatal(t);
        }
    }

    public void setState(final Component state)
    {
        this.channel.attr(channelStateKey).set(state);
        // Re-enables reading that dispatchPacket switches off while a state change is pending.
        this.channel.config().setAutoRead(true);
        log.debug(strings[5]);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx)
    {
        // disconnect does nothing unless the channel still reports open, so no reason is recorded
        // when that is not the case.
        disconnect(new BookText(strings[2]));
    }

    /**
     * Gets called once the {@link Throwable} was thrown.
     *
     * Sub-classes may override this method to change behavior.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
    {
        log.debug(strings[12] + this.getRemoteAddress(), cause);
        // Any pipeline exception ends the connection, with a reason built from the exception text.
        this.disconnect(new BookText(strings[11], strings[10] + cause));
    }

    /**
     * Called once a message is read from the {@link Channel} and should be processed.
     *
     * Sub-classes may override this method to change behavior.
     */
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg)
    {
        // Every inbound message is cast to Packet2; a message of another type throws
        // ClassCastException here.
        this.processMessage(ctx, (Packet2) msg);
    }

    protected void processMessage(ChannelHandlerContext ctx, Packet2 msg)
    {
        // Messages that arrive after the channel has closed are dropped.
        if (this.channel.isOpen())
        {
            try
            {
                final ConfigHolder event = ConfigHolder.obtain(msg);

                // A subscriber that cancels the event keeps the packet from reaching the listener.
                if (!Client.getInstance().eventBus.post(event).isCancelled())
                {
                    msg.accept(this.packetListener);
                }
            }
            catch (PacketHandlingException ignored)
            {
                // ignored
            }
        }
    }

    /**
     * Sets {@link #packetListener} to the given {@link PacketHandler3} and logs a debug message
     */
    public void setPacketListener(PacketHandler3 packetListener)
    {
        // Validate.notNull throws NullPointerException for a null listener, leaving the old one in
        // place.
        Validate.notNull(packetListener, strings[4]);
        log.debug(strings[3], this, packetListener);
        this.packetListener = packetListener;
    }

    public void sendPacket(Packet2 packetIn)
    {
        if (this.channel != null && this.channel.isOpen())
        {
            // Draining the queue first keeps packets queued earlier ahead of this one.
            this.flushPendingPackets();
            this.dispatchPacket(packetIn, (GenericFutureListener[]) null);
        }
        else
        {
            // Queued without listeners; the next send or flushChannel call after the channel opens
            // writes it.
            this.pendingPackets.add(new QueuedPacket(packetIn, (GenericFutureListener[]) null));
        }
    }

    /**
     * Sends the packet with the given listeners, or queues it while the channel is not open.
     */
    public void sendPacketWithListeners(Packet2 packetIn, GenericFutureListener listener, GenericFutureListener... listeners)
    {
        if (this.channel != null && this.channel.isOpen())
        {
            this.flushPendingPackets();
            // ArrayUtils.add puts the separate listener first, so (a, [b, c]) becomes [a, b, c]
            // and the listeners are attached in the order given.
            this.dispatchPacket(packetIn, (GenericFutureListener[]) ArrayUtils.add(listeners, 0, listener));
        }
        else
        {
            this.pendingPackets.add(new QueuedPacket(packetIn, (GenericFutureListener[]) ArrayUtils.add(listeners, 0, listener)));
        }
    }

    /**
     * Will commit a packet to the channel, either directly if this is the channel thread otherwise it will dispatch it
     * to the channel thread.
     */
    private void dispatchPacket(final Packet2 packetIn, final GenericFutureListener[] futureListeners)
    {
        final Component state = Component.getStateForPacket(packetIn);
        final Component currentState = (Component) this.channel.attr(channelStateKey).get();
        // On a state mismatch, reading stops so no inbound bytes are decoded under the old state;
        // setState turns reading back on after the switch.
        if (currentState != state)
        {
            log.debug(strings[1]);
            this.channel.config().setAutoRead(false);
        }
        // Writes happen only on the channel's event loop; callers on other threads pass the same
        // packet, states and listeners to WriteAndFlushTask, which runs there.
        if (this.channel.eventLoop().inEventLoop())
        {
            if (state != currentState)
            {
                this.setState(state);
            }
            ChannelFuture channelfuture = this.channel.writeAndFlush(packetIn);
            if (futureListeners != null)
            {
                channelfuture.addListeners(futureListeners);
            }
            // A failed write fires exceptionCaught, which disconnects.
            channelfuture.addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
        }
        else
        {
            this.channel.eventLoop().execute(new WriteAndFlushTask(this, state, currentState, packetIn, futureListeners));
        }
    }

    private void flushPendingPackets()
    {
        // Before channelActive or after close, nothing is drained and queued packets keep waiting.
        if (channel == null) return;
        if (!channel.isOpen()) return;

        // Polls until the queue is empty, so packets added by other threads during the loop are
        // sent as well.
        while (!this.pendingPackets.isEmpty())
        {
            QueuedPacket queuedPacket = (QueuedPacket) this.pendingPackets.poll();
            this.dispatchPacket(QueuedPacket.getPacket(queuedPacket), QueuedPacket.getListeners(queuedPacket));
        }
    }

    /**
     * Sends queued packets, ticks the packet listener if it is tickable and flushes the channel.
     */
    public void flushChannel()
    {
        this.flushPendingPackets();
        // The listener gets one tick on each flushChannel call, only if it implements Tickable.
        if (this.packetListener instanceof Tickable)
        {
            ((Tickable) this.packetListener).tick();
        }
        this.channel.flush();
    }

    /**
     * Returns the {@link SocketAddress} of the remote peer.
     */
    public SocketAddress getRemoteAddress()
    {
        return this.remoteAddress;
    }

    /**
     * Closes the channel if it is open and remembers the given disconnect message.
     */
    public void disconnect(ChatComponent message)
    {
        if (this.channel.isOpen())
        {
            // Blocks until the close completes; a second call sees the closed channel and keeps
            // the first reason.
            this.channel.close().awaitUninterruptibly();
            this.disconnectReason = message;
        }
    }

    /**
     * Returns true if this connection uses a local channel.
     */
    public boolean isLocal()
    {
        return this.channel instanceof LocalChannel || this.channel instanceof LocalServerChannel;
    }

    // --- TCP CONNECT ---

    public static ClientConnection connectTcp(InetAddress address, int port)
    {
        ClientConnection networkmanager = new ClientConnection(ProtocolType.DEFAULT);
        Bootstrap bootstrap = new Bootstrap()
                .group((EventLoopGroup) nioGroupFactory.get())
                .handler(new ChannelPipelineInitializer(networkmanager))
                .channel(NioSocketChannel.class);
        // syncUninterruptibly blocks until the connection attempt finishes, and rethrows the cause
        // if it fails.
        bootstrap.connect(address, port).syncUninterruptibly();
        return networkmanager;
    }

    // --- LOCAL CONNECT ---

    public static ClientConnection connectLocal(SocketAddress address)
    {
        ClientConnection networkmanager = new ClientConnection(ProtocolType.DEFAULT);
        Bootstrap bootstrap = new Bootstrap()
                .group((EventLoopGroup) localGroupFactory.get())
                .handler(new LocalChannelInitializer(networkmanager))
                .channel(LocalChannel.class);
        bootstrap.connect(address).syncUninterruptibly();
        return networkmanager;
    }

    public void enableEncryption(SecretKey key)
    {
        this.encrypted = true;

        // Decoder and encoder are inserted before handlers already in the pipeline, and each gets
        // its own cipher built from the same key in its own mode.
        this.channel.pipeline().addBefore(strings[16], strings[13], new CipherDecoder(CryptoUtils.createCbcCipher(Cipher.DECRYPT_MODE, key)));
        this.channel.pipeline().addBefore(strings[14], strings[15], new CipherEncoder(CryptoUtils.createCbcCipher(Cipher.ENCRYPT_MODE, key)));
    }

    public boolean isEncrypted()
    {
        return this.encrypted;
    }

    /**
     * Returns whether this connection is currently connected.
     */
    public boolean isConnected()
    {
        // False both before channelActive and after the channel closes.
        return this.channel == null ? false : this.channel.isOpen();
    }

    public boolean hasNoChannel()
    {
        return this.channel == null;
    }

    public PacketHandler3 getPacketListener()
    {
        return this.packetListener;
    }

    public ChatComponent getDisconnectReason()
    {
        return this.disconnectReason;
    }

    public void disableAutoRead()
    {
        this.channel.config().setAutoRead(false);
    }

    public void setCompressionThreshold(int threshold)
    {
        // A negative threshold turns compression off by removing both handlers; the instanceof
        // checks leave any other handler under those names alone.
        if (threshold < 0)
        {
            if (this.channel.pipeline().get(strings[9]) instanceof CompressionEncoder)
            {
                this.channel.pipeline().remove(strings[9]);
            }

            if (this.channel.pipeline().get(strings[6]) instanceof CompressionDecoder)
            {
                this.channel.pipeline().remove(strings[6]);
            }
            return;
        }

        // A present handler only gets its threshold changed, because adding a second handler under
        // the same name would make Netty throw IllegalArgumentException.
        if (this.channel.pipeline().get(strings[9]) instanceof CompressionEncoder)
        {
            ((CompressionEncoder) this.channel.pipeline().get(strings[9])).setThreshold(threshold);
        }
        else
        {
            this.channel.pipeline().addBefore(strings[7], strings[9], new CompressionEncoder(threshold));
        }
        if (this.channel.pipeline().get(strings[6]) instanceof CompressionDecoder)
        {
            ((CompressionDecoder) this.channel.pipeline().get(strings[6])).setThreshold(threshold);
        }
        else
        {
            this.channel.pipeline().addBefore(strings[8], strings[6], new CompressionDecoder(threshold));
        }
    }

    /**
     * Notifies the packet listener once after the channel has closed.
     */
    public void handleDisconnection()
    {
        // Does nothing until the channel exists and has closed; callers may invoke it repeatedly.
        if (hasNoChannel()) return;
        if (!isConnected() && !this.disconnectHandled)
        {
            // The flag is set before the listener is called, so repeated calls notify only once.
            this.disconnectHandled = true;

            // The reason stored by disconnect takes precedence; otherwise a fallback message is
            // passed.
            if (this.getDisconnectReason() != null)
            {
                this.getPacketListener().onIgnored(this.getDisconnectReason());
            }
            else if (this.getPacketListener() != null)
            {
                this.getPacketListener().onIgnored(new RefNode(strings[0]));
            }
        }
    }

    private static final String[] strings;

    private static final String stringKey;


    static
    {
        stringKey = decode("");

        // Filled in the static initializer so the instance methods that log and name pipeline
        // handlers find the table ready.
        strings = new String[] {
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode("")
        };

        marker = MarkerManager.getMarker(decode(""));
        subMarker = MarkerManager.getMarker(decode(""), marker);
        channelStateKey = AttributeKey.valueOf(decode(""));
        nioGroupFactory = new NioGroupSupplier();
        localGroupFactory = new LocalEventLoopProvider();
    }

    // XORs each character with a key that cycles every five characters
    private static String decode(String encryptedString)
    {
        char[] stringToCharArray = encryptedString.toCharArray();
        for (int charNumber = 0; charNumber < stringToCharArray.length; charNumber++)
        {
            int key;
            // The key depends only on the index modulo 5, e.g. index 7 uses the case 2 key and
            // index 10 the case 0 key; since XOR undoes itself, applying the same keys again
            // restores the input.
            switch (charNumber % 5)
            {
                case 0:
                    key = 'H';
                    break;
                case 1:
                    key = 'c';
                    break;
                case 2:
                    key = '+';
                    break;
                case 3:
                    key = 'X';
                    break;
                default:
                    key = ')';
            }
            stringToCharArray[charNumber] = (char) (stringToCharArray[charNumber] ^ key);
        }
        // Interning returns the canonical instance for equal text.
        return new String(stringToCharArray).intern();
    }
}
