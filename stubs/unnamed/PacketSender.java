package unnamed;

import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

/**
 * Stand-in for the base game's client play handler: the client's side of the connection to the server. The packets
 * the client sends wait in the send queue, in order, for the connection to write them (each game tick); the packets the
 * server sends are handled on the game's loop, each in plain form on the joined world and its player.
 */
public class PacketSender implements Visitor, Tickable {
    public final List<Packet2> sendQueue = new ArrayList<Packet2>();
    /** The player entities of the joined world that this handler knows. */
    public final List players = new ArrayList();
    public Game guiManager;
    public Game minecraft;
    public ClientConnection connection;
    /** Whether the server has placed the player (its first position has been taken). */
    public boolean doneLoadingTerrain;

    public PacketSender() {
    }

    public PacketSender(Game game, ClientConnection connection) {
        this.guiManager = game;
        this.minecraft = game;
        this.connection = connection;
    }

    /** Packets read off the game's loop, in order, until the loop (or the start's join) handles them. */
    private final Queue<Runnable> received = new ConcurrentLinkedQueue<Runnable>();

    /** A packet read off the game's loop goes to the loop, which handles it there. */
    private void onLoop(Packet2 packet) {
        PacketHandlingException.handOn(packet, this, this.minecraft.isOnLoopThread(), task -> {
            this.received.add(task);
            this.minecraft.addScheduledTask(Executors.callable(this::handleReceived));
        });
    }

    /** Whether the server let the player join through this handler. */
    private boolean joined;

    /** Handles the packets received so far, in order (once the game has left the world joined here, those still waiting are dropped). */
    public void handleReceived() {
        for (Runnable task; (task = this.received.poll()) != null; ) if (!this.joined || this.minecraft.netHandler == this) task.run();
    }

    /** One game tick of the connection: the queued packets are sent. */
    @Override
    public void tick() {
        if (this.connection != null && this.connection.isConnected()) {
            for (Packet2 packet : this.sendQueue) this.connection.sendPacket(packet);
            this.sendQueue.clear();
        }
    }

    /**
     * The server's resource-pack offer: taken at once, declined, or asked about on a yes/no screen, by the saved
     * server's choice.
     */
    public void handleResourcePack(ResourcePackOffer offer) {
        this.onLoop(offer);
        ServerProfile server = this.minecraft.getCurrentServer();
        if (server != null && server.getStatus() == ProfileStatus.ENABLED) {
            this.connection.sendPacket(new StatusResponsePacket(offer.getHash(), ResponseStatus.ACCEPTED));
            Futures.addCallback(this.minecraft.getSaveManager().save(offer.getUrl(), offer.getHash()), new CallbackHandler(this, offer.getHash()));
        } else if (server != null && server.getStatus() == ProfileStatus.DISABLED) {
            this.connection.sendPacket(new StatusResponsePacket(offer.getHash(), ResponseStatus.DECLINED));
        } else {
            this.minecraft.addScheduledTask(Executors.callable(new PacketSendTask(this, offer.getHash(), offer.getUrl())));
        }
    }

    /**
     * The base game also leaves the world and shows a disconnect screen here; this stub only
     * closes the screen.
     */
    @Override
    public void onIgnored(ChatComponent reason) {
        this.minecraft.displayGuiScreen(null);
    }

    public ClientConnection getConnection() { return this.connection; }

    /** The tab-list rows of the players on the server, as its player-list packets report them. */
    private final List<PlayerEntry> playerInfos = new ArrayList<PlayerEntry>();

    public List<PlayerEntry> getPlayers() { return this.playerInfos; }

    /** The server's statistics: kept in the player's stat store, and a screen waiting for them shows them. */
    public void handleStatistics(StatPacket packet) {
        this.onLoop(packet);
        for (java.util.Map.Entry<Stat, Integer> entry : packet.stats.entrySet()) {
            this.minecraft.player.statWriter.onStatChanged(this.minecraft.player, entry.getKey(), entry.getValue());
        }
        if (this.minecraft.currentScreen instanceof ActionListener2) {
            ((ActionListener2) this.minecraft.currentScreen).dismiss();
        }
    }

    public void send(Packet2 packet) {
        this.sendQueue.add(packet);
    }

    private ServerWorld world() {
        return (ServerWorld) this.minecraft.world;
    }

    /** Joining: the player takes the server's id for it and the game mode. */
    public void handleGameRuleSettings(GameRuleSettings packet) {
        this.onLoop(packet);
        this.joined = true;
        ClientConfig player = this.minecraft.player;
        this.world().entitiesById.remove(player.getEntityId());
        player.setEntityId(packet.getEntityId());
        this.world().entitiesById.put(player.getEntityId(), player);
        this.minecraft.gameMode.setGameType(packet.getGameType());
    }

    /** The server places the player (flagged parts are added to its own), and hears where it now is. */
    public void visit(PositionLookPacket packet) {
        this.onLoop(packet);
        ClientConfig player = this.minecraft.player;
        Set flags = packet.getFlags();
        player.setPositionAndRotation(packet.getX() + (flags.contains(RelativeFlag.X) ? player.posX : 0.0D), packet.getY() + (flags.contains(RelativeFlag.Y) ? player.posY : 0.0D),
                packet.getZ() + (flags.contains(RelativeFlag.Z) ? player.posZ : 0.0D), packet.getYaw() + (flags.contains(RelativeFlag.Y_ROT) ? player.rotationYaw : 0.0F),
                packet.getPitch() + (flags.contains(RelativeFlag.X_ROT) ? player.rotationPitch : 0.0F));
        this.send(new PlayerPositionPacket(player.posX, player.posY, player.posZ, player.rotationYaw, player.rotationPitch, false));
        this.doneLoadingTerrain = true;
    }

    /** A chat line (mode 2: the line above the hotbar). */
    public void visit(StateMessage packet) {
        this.onLoop(packet);
        if (packet.getMode() == 2) {
            this.minecraft.ingameGui.setRecordComponent(packet.getTarget(), false);
        } else {
            this.minecraft.ingameGui.getChatPanel().printChatMessage(packet.getTarget());
        }
    }

    /** A title: its text, subtitle or times, or cleared. */
    public void visit(ValueHolder5 packet) {
        this.onLoop(packet);
        String text = packet.getValue() == null ? null : packet.getValue().getFormattedText();
        switch (packet.getType()) {
            case TITLE: this.minecraft.ingameGui.setTitles(text, null, -1, -1, -1); break;
            case SUBTITLE: this.minecraft.ingameGui.setTitles(null, text, -1, -1, -1); break;
            case TIMES: this.minecraft.ingameGui.setTitles(null, null, packet.getOffsetX(), packet.getOffsetY(), packet.getOffsetZ()); break;
            case CLEAR: this.minecraft.ingameGui.setTitles(null, null, -1, -1, -1); break;
            default: this.minecraft.ingameGui.setTitles(null, null, -1, -1, -1); this.minecraft.ingameGui.resetTitleTimes();
        }
    }

    /** An explosion: its blocks break here too, and the player is pushed. */
    public void visit(BlockStructurePiece packet) {
        this.onLoop(packet);
        Explosion explosion = new Explosion(this.minecraft.world, null, packet.getX(), packet.getY(), packet.getZ(), packet.getSize(), true);
        explosion.getAffectedBlockPositions().addAll(packet.getPositions());
        explosion.doExplosionB(true);
        this.minecraft.player.addVelocity(packet.getOffsetX(), packet.getOffsetY(), packet.getOffsetZ());
    }

    /** Entities gone from the server. */
    public void visit(IntArrayData packet) {
        this.onLoop(packet);
        for (int id : packet.getValues()) this.world().removeEntityAt(id);
    }

    /** The server's answer to a click in a window (the client keeps its own result). */
    public void visit(SettingsPacket packet) {
        // Unlike the base game, no confirmation is sent back when the server rejects the click.
        this.onLoop(packet);
    }

    /** The player's experience: bar, level and total. */
    public void handle(StatEntry packet) {
        this.onLoop(packet);
        this.minecraft.player.experienceProgress = packet.getWeight();
        this.minecraft.player.experienceLevel = packet.getLevel();
        this.minecraft.player.totalExperience = packet.getAmount();
    }

    /** An entity turned (and stands on the ground or not). */
    public void handleEntityMovement(NBTTagBase packet) {
        // Only the rotation and ground flag are applied; the base game also moves the entity by
        // the packet's position change.
        this.onLoop(packet);
        Entity3 entity = this.world().getEntityById(packet.getEntityId());
        if (entity != null && packet.isRotating()) {
            entity.setPositionAndRotation(entity.posX, entity.posY, entity.posZ, packet.getYaw() * 360 / 256.0F, packet.getPitch() * 360 / 256.0F);
            entity.onGround = packet.isOnGround();
        }
    }

    /** An entity picked up by another: it leaves the world. */
    public void handleIntPair(IntPair2 packet) {
        this.onLoop(packet);
        this.world().removeEntityAt(packet.getFirst());
    }

    /** A player's score in an objective of the scoreboard. */
    public void handleNamedEntry(NamedEntry packet) {
        this.onLoop(packet);
        ScoreHolder objective = this.world().getScoreboard().getHolder(packet.getCategory());
        if (objective != null && packet.getVisibility() == EntryKind.FULL) {
            this.world().getScoreboard().getOrCreateScore(packet.getTitle(), objective).setCount(packet.getCount());
        }
    }

    /** A block's event (a note played, a chest opened, a piston moving). */
    public void handleItemPacket(ItemPacket packet) {
        this.onLoop(packet);
        this.world().addBlockEvent(packet.getData(), packet.getItem(), packet.getCount(), packet.getSlot());
    }

    /** An entity rides another (kind 0) or is leashed to it (kind 1); no other entity undoes it. */
    public void handleIntRangeHolder(IntRangeHolder packet) {
        this.onLoop(packet);
        Entity3 entity = this.world().getEntityById(packet.getPrimary());
        Entity3 other = this.world().getEntityById(packet.getSecondary());
        if (packet.getKind() == 0 && entity != null) {
            entity.mountEntity(other);
        } else if (entity instanceof ArmedMob && other != null) {
            ((ArmedMob) entity).leashTo(other, false);
        } else if (entity instanceof ArmedMob) {
            ((ArmedMob) entity).unleash(false, false);
        }
    }

    /** A slot of a window (-1: the stack on the cursor, 0: the player's own inventory). */
    public void handleItemSlot(ItemSlotPacket packet) {
        this.onLoop(packet);
        ClientConfig player = this.minecraft.player;
        if (packet.getSlot() == -1) {
            player.inventory.setItemStack(packet.getItem());
        } else if (packet.getSlot() == 0) {
            player.inventoryContainer.putStackInSlot(packet.getAmount(), packet.getItem());
        } else if (packet.getSlot() == player.openContainer.windowId) {
            player.openContainer.putStackInSlot(packet.getAmount(), packet.getItem());
        }
    }

    /** The tab list: players added, removed, or their game mode, latency or shown name changed. */
    public void handlePlayerInfo(PlayerInfoPacket packet) {
        this.onLoop(packet);
        for (PlayerInfoEntry entry : packet.getEntries()) {
            PlayerEntry row = null;
            for (PlayerEntry known : this.playerInfos) if (known.getProfile().getId().equals(entry.getProfile().getId())) row = known;
            if (packet.getAction() == PlayerInfoAction.REMOVE_PLAYER) {
                this.playerInfos.remove(row);
                continue;
            }
            if (row == null && packet.getAction() == PlayerInfoAction.ADD_PLAYER) this.playerInfos.add(row = new PlayerEntry(entry.getProfile()));
            if (row == null) continue;
            if (packet.getAction() == PlayerInfoAction.ADD_PLAYER || packet.getAction() == PlayerInfoAction.UPDATE_GAME_MODE) row.setGameMode(entry.getGameMode());
            if (packet.getAction() == PlayerInfoAction.ADD_PLAYER || packet.getAction() == PlayerInfoAction.UPDATE_LATENCY) row.setLatency(entry.getPing());
            if (packet.getAction() == PlayerInfoAction.ADD_PLAYER || packet.getAction() == PlayerInfoAction.UPDATE_DISPLAY_NAME) row.setDisplayName(entry.getDisplayName());
        }
    }

    /** A chunk's sections (each in the packet's mask: its blocks, then the block light of all, then the sky light); a whole chunk replaces the one here. */
    public void visit(ChunkDataPacket packet) {
        this.onLoop(packet);
        if (packet.isFullChunk()) this.world().updateChunk(packet.getChunkX(), packet.getChunkZ(), true);
        Chunk3 chunk = this.world().getChunk(packet.getChunkX(), packet.getChunkZ());
        byte[] data = packet.getBytes();
        List<ChunkSection> sections = new ArrayList<ChunkSection>();
        int at = 0;
        for (int i = 0; i < 16; ++i) {
            if ((packet.getBitmask() & 1 << i) == 0) continue;
            ChunkSection section = chunk.getSections()[i] != null ? chunk.getSections()[i] : (chunk.getSections()[i] = new ChunkSection(i << 4, this.world().provider.hasVisibleSky()));
            char[] blocks = new char[4096];
            for (int j = 0; j < 4096; ++j, at += 2) blocks[j] = (char) ((data[at] & 255) | (data[at + 1] & 255) << 8);
            section.setBlockData(blocks);
            section.calculateCounts();
            sections.add(section);
        }
        for (ChunkSection section : sections) at = copy(data, at, section.getBlockLight().getData());
        for (ChunkSection section : sections) if (section.getSkyLight() != null && at < data.length) at = copy(data, at, section.getSkyLight().getData());
        if (packet.isFullChunk() && at + 256 <= data.length) copy(data, at, chunk.getBiomes());
        chunk.generateSkylightMap(); // its height map and sky light, worked out here
        this.world().markBlockRangeDirty(packet.getChunkX() << 4, 0, packet.getChunkZ() << 4, (packet.getChunkX() << 4) + 15, 256, (packet.getChunkZ() << 4) + 15);
    }

    /** A block the server changed. */
    public void handleBlockChange(BlockChangePacket packet) {
        this.onLoop(packet);
        this.setBlock(packet.pos, packet.state);
    }

    /** Blocks of one chunk the server changed (each packed x, z, y in the chunk). */
    public void handleMultiBlockChange(MultiBlockUpdatePacket packet) {
        this.onLoop(packet);
        for (int i = 0; i < packet.positions.length; ++i) {
            short at = packet.positions[i];
            this.setBlock(new BlockPos((packet.chunkX << 4) + (at >> 12 & 15), at & 255, (packet.chunkZ << 4) + (at >> 8 & 15)), packet.states[i]);
        }
    }

    /** Sets a block in the joined world; its render chunks are compiled again. */
    private void setBlock(BlockPos pos, StateHolder state) {
        this.world().setBlockState(pos, state, 3);
        this.world().markBlockRangeForRenderUpdate(pos, pos);
    }

    private static int copy(byte[] from, int at, byte[] to) {
        System.arraycopy(from, at, to, 0, to.length);
        return at + to.length;
    }

    /** An object entity (of the registry's type id) appears, with its motion when it has one. */
    public void handleEntityState(EntityState packet) {
        this.onLoop(packet);
        Entity3 entity = EntityRegistry.createEntity(packet.getFlags(), this.minecraft.world);
        if (entity == null) return;
        entity.setPositionAndRotation(packet.getX() / 32.0D, packet.getY() / 32.0D, packet.getZ() / 32.0D, packet.getYaw() * 360 / 256.0F, packet.getPitch() * 360 / 256.0F);
        if (packet.getExtra() > 0) entity.setVelocity(packet.getMotionX() / 8000.0D, packet.getMotionY() / 8000.0D, packet.getMotionZ() / 8000.0D);
        this.world().setEntityAt(packet.getEntityId(), entity);
    }

    /** The entity the view is seen from. */
    public void handleIntPacket(IntPacket packet) {
        this.onLoop(packet);
        Entity3 entity = this.world().getEntityById(packet.entityId);
        if (entity != null) this.minecraft.renderViewEntity = entity;
    }

    /** An entity's saved data, read into it. */
    public void handle(ItemReference packet) {
        this.onLoop(packet);
        Entity3 entity = packet.getItem(this.minecraft.world);
        if (entity != null) entity.readFromNBT(packet.getTag());
    }

    /** An entity's status (hurt, dead, ...). */
    public void handle(SlotEntry packet) {
        this.onLoop(packet);
        Entity3 entity = packet.getItem(this.minecraft.world);
        if (entity != null) this.minecraft.world.setEntityState(entity, packet.getFlags());
    }

    /** A mob appears, with its rotation, motion and data. */
    public void handleSpawnEntity(SpawnEntityPacket packet) {
        this.onLoop(packet);
        Entity3 entity = EntityRegistry.createEntity(packet.getType(), this.minecraft.world);
        if (entity == null) return;
        entity.setPositionAndRotation(packet.getPosX() / 32.0D, packet.getPosY() / 32.0D, packet.getPosZ() / 32.0D, packet.getYaw() * 360 / 256.0F, packet.getPitch() * 360 / 256.0F);
        entity.setRotationYawHead(packet.getHeadYaw() * 360 / 256.0F);
        entity.setVelocity(packet.getVelocityX() / 8000.0D, packet.getVelocityY() / 8000.0D, packet.getVelocityZ() / 8000.0D);
        entity.getDataWatcher().applyEntries(packet.getDataList());
        this.world().setEntityAt(packet.getEntityId(), entity);
    }

    /** A painting appears (its art named by title). */
    public void handleStatusEntry(StatusEntry packet) {
        this.onLoop(packet);
        for (TileEntity2.Art art : TileEntity2.Art.values()) {
            if (art.name.equals(packet.getLabel())) this.world().setEntityAt(packet.getSlotIndex(), new TileEntity2(this.minecraft.world, packet.getItem(), packet.getMode(), art));
        }
    }
}
