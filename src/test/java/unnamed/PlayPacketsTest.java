/*
 * Round-trips play packets through PacketEncoder, then through PacketDecoder and a
 * ClientConnection whose listener is a recording proxy. It checks that the handler gets one call,
 * with an object of the same class that re-encodes to the same bytes. INBOUND packets go to a
 * Visitor proxy and OUTBOUND ones to a PacketHandler proxy. A second test reads packets straight
 * from a DataStream to check a removed score and the count check on an id list.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Each play packet through the encoder, the decoder and the connection to its handler. */
class PlayPacketsTest {
    /**
     * Sets the channel's state attribute to PLAY so the encoder works in the play state, then
     * returns the written bytes as hex so that results compare as strings.
     */
    private static String encode(Packet2 packet, ProtocolType direction) {
        EmbeddedChannel encoder = new EmbeddedChannel(new PacketEncoder(direction));
        encoder.attr(ClientConnection.channelStateKey).set(Component.PLAY);
        encoder.writeOutbound(packet);
        return ByteBufUtil.hexDump((ByteBuf) encoder.readOutbound());
    }

    /** Encodes the packet, decodes it on a connection in the play state and returns what its handler was given. */
    private static Object[] deliver(Packet2 packet, ProtocolType direction, Class<?> handlerType) {
        return deliver(packet, direction, handlerType, true);
    }

    private static Object[] deliver(Packet2 packet, ProtocolType direction, Class<?> handlerType, boolean rewritable) {
        String bytes = encode(packet, direction);
        List<Object[]> calls = new ArrayList<>();
        ClientConnection connection = new ClientConnection(direction);
        // The decoder feeds the connection directly, and encode added no frame length, so the
        // bytes go in unframed.
        EmbeddedChannel receiver = new EmbeddedChannel(new PacketDecoder(direction), connection);
        connection.setState(Component.PLAY);
        // Every listener call is recorded as its method name and first argument; Proxy implements
        // only handlerType, which must therefore be an interface.
        connection.setPacketListener((PacketHandler3) Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[] {handlerType},
                (proxy, method, args) -> calls.add(new Object[] {method.getName(), args[0]})));
        receiver.writeInbound(Unpooled.wrappedBuffer(ByteBufUtil.decodeHexDump(bytes)));
        // Exactly one handler call per packet; the packet's class name labels a failure.
        assertEquals(1, calls.size(), packet.getClass().getSimpleName());
        Object copy = calls.get(0)[1];
        assertSame(packet.getClass(), copy.getClass());
        if (rewritable) {
            // Re-encoding the decoded copy must give the same hex, so every field that is written
            // is also read back.
            assertEquals(bytes, encode((Packet2) copy, direction), packet.getClass().getSimpleName() + " read back differs");
        }
        return calls.get(0);
    }

    static class Mob extends Monster {
        Mob(World2 world) { super(world); }
    }

    static class OnlinePlayer extends Vehicle {
        /**
         * A random UUID and the given name; isSpectator is fixed to false.
         */
        OnlinePlayer(World2 world, String name) { super(world, new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), name)); }
        @Override public boolean isSpectator() { return false; }
    }

    @Test
    void eachPlayPacketIsReadBackEqualAndReachesItsHandler() {
        World2 world = new World2();
        world.dimension = new OverworldProvider();
        Chunk3 chunk = new Chunk3(world, 0, 0);
        // One stone block, so the chunk packet carries a non-empty section.
        chunk.setBlockState(new BlockPos(1, 2, 3), Blocks.STONE.getDefaultState());
        Mob mob = new Mob(world);
        mob.setPosition(1.5, 64.0, -2.5);
        // A motionX of 0.25 is what arrives as velocity 2000 below.
        mob.motionX = 0.25;
        OnlinePlayer player = new OnlinePlayer(world, "Alex");
        player.ping = 42;
        CompoundTag tag = new CompoundTag();
        tag.putInt("Health", 5);
        Score score = new Score(new ScoreHolder("kills"), "Alex");
        score.setCount(7);
        List<Packet2> toClient = Arrays.asList(
                new GameRuleSettings(7, InteractionMode.CREATIVE, true, -1, Difficulty.HARD, 20, DimensionType.FLAT, false),
                new StateMessage(new RefNode("hello"), (byte) 2),
                new PositionLookPacket(1.5, 64.0, -3.25, 90.0F, -10.0F, EnumSet.of(RelativeFlag.X, RelativeFlag.Y_ROT)),
                new IntPair2(12, 34),
                new IntArrayData(1, 2, 3),
                new BytePairTag(9, (byte) 64, (byte) -32, true),
                new StatEntry(0.5F, 30, 1395),
                new ItemPacket(new BlockPos(3, 70, -8), Blocks.STONE, 1, 2),
                new BlockStructurePiece(10.0, 64.0, 10.0, 4.0F, Arrays.asList(new BlockPos(11, 63, 9)), null),
                new SettingsPacket(1, (short) 5, true),
                new NamedEntry(score),
                new ValueHolder5(Type.TITLE, new RefNode("Welcome")),
                new ValueHolder5(10, 70, 20),
                new EntityState(mob, 2, 1),
                new StatusEntry(new TileEntity2(world, new BlockPos(4, 65, 4), Direction2.NORTH, TileEntity2.Art.POOL)),
                new SlotEntry(mob, (byte) 3),
                new IntRangeHolder(1, mob, player),
                new IntPacket(mob),
                new ItemReference(mob.getEntityId(), tag),
                new ItemSlotPacket(1, 5, new ItemStack(Items.COAL, 3)),
                new PlayerInfoPacket(PlayerInfoAction.ADD_PLAYER, player),
                new ChunkDataPacket(chunk, true, 0xFFFF));
        for (Packet2 packet : toClient) {
            // Packets the client receives: encoded INBOUND and dispatched to a Visitor.
            deliver(packet, ProtocolType.INBOUND, Visitor.class);
        }
        List<Packet2> toServer = Arrays.asList(new BoundedString("hi all"), new BooleanFlagPacket(true), new FloatDataTag(45.0F, 20.0F, true),
                new LocationData(mob, new SpawnPos(0.5, 1.0, 0.25)), new InventorySlotPacket(1, 36, 0, 4, new ItemStack(Items.COAL, 1), (short) 7));
        for (Packet2 packet : toServer) {
            // Packets the server receives: OUTBOUND, with a PacketHandler.
            deliver(packet, ProtocolType.OUTBOUND, PacketHandler.class);
        }
        // The byte comparison is skipped because the decoded spawn packet keeps data entries
        // instead of the mob's watcher.
        SpawnEntityPacket spawn = (SpawnEntityPacket) deliver(new SpawnEntityPacket(mob), ProtocolType.INBOUND, Visitor.class, false)[1];
        assertEquals(mob.getEntityId(), spawn.getEntityId());
        // 1.5 arrives as 48, which is 32 per block; 0.25 arrives as 2000, which is 8000 per unit
        // of motion.
        assertEquals(48, spawn.getPosX());
        assertEquals(2000, spawn.getVelocityX());
        assertEquals(mob.getDataWatcher().getAllEntries().size(), spawn.getDataList().size(), "a decoded copy keeps the entries, not the watcher");
        // The score holder "kills", the name "Alex" and the count 7 come back through getCategory,
        // getTitle and getCount.
        NamedEntry entry = (NamedEntry) deliver(new NamedEntry(score), ProtocolType.INBOUND, Visitor.class)[1];
        assertEquals("Alex", entry.getTitle());
        assertEquals("kills", entry.getCategory());
        assertEquals(7, entry.getCount());
        FloatDataTag look = (FloatDataTag) deliver(new FloatDataTag(45.0F, 20.0F, true), ProtocolType.OUTBOUND, PacketHandler.class)[1];
        assertEquals(45.0F, look.getYaw());
        assertEquals(20.0F, look.getPitch());
        assertTrue(look.isOnGround());
    }

    @Test
    void aRemovedScoreCarriesNoValueAndABadIdListIsRefused() throws IOException {
        DataStream removed = new DataStream();
        // Written from just a name, the entry reads back as NAME_ONLY and leaves no bytes unread,
        // so no count was written.
        new NamedEntry("Alex").write(removed);
        NamedEntry copy = new NamedEntry();
        copy.read(removed);
        assertEquals(EntryKind.NAME_ONLY, copy.getVisibility());
        assertEquals(0, removed.readableBytes());

        DataStream ids = new DataStream();
        // A count of 2000 followed by 2000 ints is read in full, so values[1999] is 1999.
        ids.writeInt(2000);
        for (int i = 0; i < 2000; i++) {
            ids.writeInt(i);
        }
        IntArrayData many = new IntArrayData();
        many.read(ids);
        assertEquals(2000, many.getValues().length);
        assertEquals(1999, many.getValues()[1999]);
        DataStream negative = new DataStream();
        // A negative count makes read throw an IOException instead of building an array.
        negative.writeInt(-1);
        assertThrows(IOException.class, () -> new IntArrayData().read(negative));
    }
}
