/*
 * Keeps the server's roster of connected Vehicle objects, both as an ordered list and as a map
 * keyed by UUID, and runs each one's lifecycle. Logins are screened by getLoginError, built by
 * createPlayer, joined by placeNewPlayer and addPlayer, moved by respawnPlayer and
 * transferPlayerToDimension, and taken out by removePlayer, which saves their data. File-backed
 * ban, IP ban, op and whitelist lists live here and are checked at login. Broadcast helpers send
 * packets or chat to everyone, one dimension, teammates, or players within a radius. setWorlds
 * must run before anything reads or writes player data, and many loops take their full path only
 * while Config.tweakCompat is zero.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstract, so instances come from subclasses; in this class getHostPlayerData returns null and
 * onWorldSave does nothing.
 */
public abstract class PlayerList {
   /**
    * The four list files are built in the static block from encodedStrings entries, and each
    * instance hands them to the matching list field below.
    */
   public static final File userBanFile;
   public static final File ipBanFile;
   public static final File opsFile;
   public static final File whitelistFile;
   private static final Logger LOGGER;
   /**
    * Formats ban end dates in getLoginError; its pattern comes from encodedStrings[27].
    */
   private static final SimpleDateFormat DATE_FORMAT;
   private final GameServer server;
   /**
    * Ordered roster that every broadcast loop walks by index; it is a raw list, so elements are
    * cast to Vehicle on each read.
    */
   public final List players = Lists.newArrayList();
   /**
    * Looked up by getPlayerByUuid; addPlayer, respawnPlayer and removePlayer update it together
    * with players so the two stay in step.
    */
   public final Map playersByUuid = Maps.newHashMap();
   private final ProfileBanList bannedPlayers = new ProfileBanList(userBanFile);
   private final IpBanList bannedIps = new IpBanList(ipBanFile);
   private final OpList ops = new OpList(opsFile);
   private final UserList whitelist = new UserList(whitelistFile);
   /**
    * Cache of StatFileManager per player UUID, filled lazily by getPlayerData, saved by
    * savePlayerData and dropped in removePlayer.
    */
   private final Map statFiles = Maps.newHashMap();
   /**
    * Null until setWorlds runs, so findRespawnPoint and savePlayerData need setWorlds to have been
    * called first.
    */
   private PlayerDataHandler playerDataHandler;
   /**
    * False by default, which makes isWhitelisted admit every profile until
    * setWhitelistEnabled(true).
    */
   private boolean whitelistEnabled;
   protected int maxPlayers;
   private int viewDistance;
   private InteractionMode gameType;
   /**
    * When true, canBypassPlayerLimit returns true for any profile.
    */
   private boolean bypassesLimit;
   /**
    * Counts tickPlayerData calls and is reset to zero after each latency broadcast.
    */
   private int tickCounter;
   private static final String LABEL;
   /**
    * Table of constants decoded once at class load and read by index throughout; entries 23 to 27
    * feed the list files and the date pattern.
    */
   private static final String[] encodedStrings;

   static {
      // The table must be filled before the file, logger and date-format assignments that follow,
      // because those read entries from it.
      LABEL = decode("");
      encodedStrings = new String[]{
         decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
      };
      userBanFile = new File(encodedStrings[25]);
      ipBanFile = new File(encodedStrings[24]);
      opsFile = new File(encodedStrings[26]);
      whitelistFile = new File(encodedStrings[23]);
      LOGGER = LogManager.getLogger();
      DATE_FORMAT = new SimpleDateFormat(encodedStrings[27]);
   }

   // Undoes the XOR masking applied to the string constants.
   private static String decode(String encoded) {
      // Each character is XORed with one of five keys picked by its index modulo 5, so the keys
      // repeat every five characters; for example index 7 takes the case 2 key. XOR undoes itself,
      // so the same cycle recovers the text. The result is interned, so equal constants share one
      // String instance.
      char[] chars = encoded.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
            case 0:
               key = 85;
               break;
            case 1:
               key = 99;
               break;
            case 2:
               key = 70;
               break;
            case 3:
               key = 25;
               break;
            default:
               key = 18;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }


   /**
    * Both ban lists start disabled, and maxPlayers defaults to 8 until code with access to the
    * protected field changes it.
    */
   public PlayerList(GameServer server1) {
      this.server = server1;
      this.bannedPlayers.setEnabled(false);
      this.bannedIps.setEnabled(false);
      this.maxPlayers = 8;
   }

   /**
    * Joins a newly built Vehicle to the game. It loads saved data, places the Vehicle in its
    * world, sends the opening packet sequence through a new LoginHandler, announces the join, adds
    * the Vehicle to the roster, and then restores status effects and any ridden entity. The remote
    * address only feeds the log line.
    */
   public void placeNewPlayer(ClientConnection clientConnection, Vehicle player) {
      int compat = Config.tweakCompat;
      GameProfile gameprofile = player.getGameProfile();
      ProfileCache profilecache = this.server.getProfileCache();
      // The name cached for this UUID is read before addProfile overwrites it, so a rename since
      // the last login can be spotted at the name check below; with no cache entry, the current
      // name is used.
      GameProfile gameprofile1 = profilecache.getProfileByUuid(gameprofile.getId());
      String s1 = gameprofile1 == null?gameprofile.getName():gameprofile1.getName();
      profilecache.addProfile(gameprofile);
      CompoundTag nbttagcompound = this.findRespawnPoint(player);
      player.setWorld(this.server.getWorld(player.dimension));
      player.interactionManager.world = player.world;
      // Fallback label for the log line when the connection reports no remote address.
      String s = encodedStrings[14];
      if(clientConnection.getRemoteAddress() != null) {
         s = clientConnection.getRemoteAddress().toString();
      }

      LOGGER.info(player.getName() + "" + s + encodedStrings[13] + player.getEntityId() + encodedStrings[16] + player.posX + encodedStrings[20] + player.posY + encodedStrings[20] + player.posZ + "");
      World3 worldserver = this.server.getWorld(player.dimension);
      LevelInfo worldinfo = worldserver.getLevelInfo();
      BlockPos blockpos = worldserver.getSpawnPoint();
      // With no previous Vehicle, setPlayerWorld applies the server's game type override if one is
      // set, then the world's default game type.
      this.setPlayerWorld(player, (Vehicle)null, worldserver);
      LoginHandler loginhandler = new LoginHandler(this.server, clientConnection, player);
      // The first packet bundles entity id, game mode, hardcore flag, dimension, difficulty,
      // player cap, world type and one game-rule boolean.
      loginhandler.sendPacket(new GameRuleSettings(player.getEntityId(), player.interactionManager.getState(), worldinfo.isHardcore(), worldserver.getDimensionId(), worldserver.getDifficulty(), this.getMaxPlayers(), worldinfo.getWorldType(), worldserver.getGameRules().getBoolean(encodedStrings[19])));
      loginhandler.sendPacket(new CustomPayloadPacket(encodedStrings[21], (new DataStream(Unpooled.buffer())).writeString(this.getServer().getBrand())));
      loginhandler.sendPacket(new ServerDifficultyPacket(worldinfo.getDifficulty(), worldinfo.isDifficultyLocked()));
      loginhandler.sendPacket(new SpawnPositionPacket(blockpos));
      loginhandler.sendPacket(new CameraPacket(player.cameraEntity));
      loginhandler.sendPacket(new HeldItemPacket(player.inventory.currentItem));
      player.getStats().markAllChanged();
      player.getStats().sendAllStats(player);
      this.sendScoreboard((ItemTracker)worldserver.getScoreboard(), player);
      this.server.flushAllWorlds();
      BookText chatcomponenttranslation1;
      // If the current name differs from the cached one ignoring case, the message uses key 15 and
      // both names; with tweakCompat zero the block exits and keeps it. Otherwise key 18 is used
      // with the display name only.
      l1: {
         if(!player.getName().equalsIgnoreCase(s1)) {
            chatcomponenttranslation1 = new BookText(encodedStrings[15], player.getDisplayName(), s1);
            if(compat == 0) {
               break l1;
            }
         }

         chatcomponenttranslation1 = new BookText(encodedStrings[18], player.getDisplayName());
      }

      chatcomponenttranslation1.getStyle().setColor(ChatFormatting.YELLOW);
      // Broadcast before addPlayer, so players already online get the join message but the joining
      // Vehicle, not yet in the roster, does not.
      this.broadcastChatMessage(chatcomponenttranslation1);
      this.addPlayer(player);
      // Teleport comes after addPlayer, once the Vehicle is in its world and tracked.
      loginhandler.teleport(player.posX, player.posY, player.posZ, player.rotationYaw, player.rotationPitch);
      this.sendWorldInfo(player, worldserver);
      // A resource pack is offered only when the server's URL is non-empty.
      if(this.server.getResourcePackUrl().length() > 0) {
         player.setResourcePack(this.server.getResourcePackUrl(), this.server.getResourcePackHash());
      }

      Iterator iterator = player.getEffects().iterator();

      // With tweakCompat zero, one EntityEffectPacket is sent per active effect, and
      // player.initialize() runs once after the last.
      while(true) {
         if(iterator.hasNext()) {
            StatusEffectInstance potioneffect = (StatusEffectInstance)iterator.next();
            loginhandler.sendPacket(new EntityEffectPacket(player.getEntityId(), potioneffect));
            if(compat != 0) {
               break;
            }

            continue;
         }

         player.initialize();
         break;
      }

      // A compound stored under key 17 in the saved tag is rebuilt into an entity in this world.
      // loadingFromNbt is held true across addEntity and startRiding and is cleared afterwards;
      // nothing happens if loadEntity returns null.
      if(nbttagcompound != null && nbttagcompound.hasKey(encodedStrings[17], 10)) {
         Entity3 entity = EntityRegistry.loadEntity(nbttagcompound.getCompound(encodedStrings[17]), worldserver);
         if(entity != null) {
            entity.loadingFromNbt = true;
            worldserver.addEntity(entity);
            player.startRiding(entity);
            entity.loadingFromNbt = false;
         }
      }

   }

   /**
    * Sends each widget from getWidgets() as an OpenWindowPacket. It then walks slots 0 to 18 and
    * sends the snapshot packets of each distinct ScoreHolder only once; the set tracks holders
    * already sent. For example, a holder in both slot 0 and slot 1 is sent at i=0 and skipped at
    * i=1.
    */
   protected void sendScoreboard(ItemTracker scoreboard, Vehicle player) {
      int compat = Config.tweakCompat;
      HashSet hashset = Sets.newHashSet();
      Iterator iterator = scoreboard.getWidgets().iterator();

      while(true) {
         if(iterator.hasNext()) {
            ServerEntry scoreobjective = (ServerEntry)iterator.next();
            player.connection.sendPacket(new OpenWindowPacket(scoreobjective, 0));
            if(compat == 0) {
               continue;
            }
         }

         for(int i = 0; i < 19; ++i) {
            ScoreHolder scoreobjective1 = scoreboard.getStackInSlot(i);
            if(scoreobjective1 != null && !hashset.contains(scoreobjective1)) {
               Iterator packets = scoreboard.collectSnapshot(scoreobjective1).iterator();

               while(packets.hasNext()) {
                  Packet2 packet = (Packet2)packets.next();
                  player.connection.sendPacket(packet);
                  if(compat != 0) {
                     break;
                  }
               }

               hashset.add(scoreobjective1);
            }

            if(compat != 0) {
               break;
            }
         }

         return;
      }
   }

   public void setWorlds(World3[] worlds) {
      // Only worlds[0] is read: its save handler supplies the one player data handler for all
      // dimensions, and its world border gets the StatisticEventListener.
      this.playerDataHandler = worlds[0].getSaveHandler().getPlayerDataHandler();
      worlds[0].getWorldBorder().addListener(new StatisticEventListener(this));
   }

   /**
    * Moves the Vehicle from the old world's player manager into that of its current world; a null
    * oldWorld, as on first join, skips the removal.
    */
   public void updateTracking(Vehicle player, World3 oldWorld) {
      World3 worldserver = player.getServerWorld();
      if(oldWorld != null) {
         oldWorld.getPlayerManager().removeEntity(player);
      }

      worldserver.getPlayerManager().addEntity(player);
      // Casting to int and shifting by 4 turns block coordinates into chunk coordinates of 16
      // blocks, so posX 37.9 becomes 37 and then chunk 2.
      worldserver.chunkProvider.loadChunk((int)player.posX >> 4, (int)player.posZ >> 4);
   }

   public int getTrackingRadius() {
      return TrackingRadiusHelper.computeTrackingRadius(this.getViewDistance());
   }

   /**
    * Loads saved data into the Vehicle and returns the tag. When the Vehicle's name equals the
    * server owner's and the level info holds a player tag, that tag is read and, with tweakCompat
    * zero, returned. Otherwise the per-player file from playerDataHandler is used.
    */
   public CompoundTag findRespawnPoint(Vehicle player) {
      int compat = Config.tweakCompat;
      CompoundTag nbttagcompound = this.server.worlds[0].getLevelInfo().getPlayerNbt();
      CompoundTag nbttagcompound1;
      if(player.getName().equals(this.server.getServerOwner()) && nbttagcompound != null) {
         player.readFromNBT(nbttagcompound);
         nbttagcompound1 = nbttagcompound;
         LOGGER.debug(encodedStrings[22]);
         if(compat == 0) {
            return nbttagcompound1;
         }
      }

      nbttagcompound1 = this.playerDataHandler.readPlayerData(player);
      return nbttagcompound1;
   }

   /**
    * Writes the Vehicle's data, then saves its statistics only if getPlayerData already loaded a
    * StatFileManager for its UUID.
    */
   protected void savePlayerData(Vehicle player) {
      this.playerDataHandler.writePlayerData(player);
      StatFileManager statisticsfile = (StatFileManager)this.statFiles.get(player.getUuid());
      if(statisticsfile != null) {
         statisticsfile.save();
      }

   }

   /**
    * Adds the Vehicle to both collections before broadcasting, so the ADD_PLAYER packet also
    * reaches the newcomer. The newcomer is then spawned in its dimension's world and tracked. The
    * closing loop sends it an ADD_PLAYER entry for every listed Vehicle, itself included.
    */
   public void addPlayer(Vehicle player) {
      int compat = Config.tweakCompat;
      this.players.add(player);
      this.playersByUuid.put(player.getUuid(), player);
      this.sendToAll(new PlayerInfoPacket(PlayerInfoAction.ADD_PLAYER, player));
      World3 worldserver = this.server.getWorld(player.dimension);
      worldserver.addEntity(player);
      this.updateTracking(player, (World3)null);

      for(int i = 0; i < this.players.size(); ++i) {
         Vehicle entityplayermp1 = (Vehicle)this.players.get(i);
         player.connection.sendPacket(new PlayerInfoPacket(PlayerInfoAction.ADD_PLAYER, entityplayermp1));
         if(compat != 0) {
            break;
         }
      }

   }

   /**
    * Forwards to updateEntityPosition on the player manager of the Vehicle's current world.
    */
   public void untrackPlayer(Vehicle player) {
      player.getServerWorld().getPlayerManager().updateEntityPosition(player);
   }

   /**
    * Marks the Vehicle REMOVED and saves its data before taking it out of the world. Any ridden
    * entity is removed from the world first, and REMOVE_PLAYER goes out only after the roster
    * removal, so it reaches the others but not the leaving Vehicle.
    */
   public void removePlayer(Vehicle player) {
      player.setState(Effects.REMOVED);
      this.savePlayerData(player);
      World3 worldserver = player.getServerWorld();
      if(player.ridingEntity != null) {
         worldserver.removeEntity(player.ridingEntity);
         LOGGER.debug(encodedStrings[12]);
      }

      worldserver.despawnEntity(player);
      worldserver.getPlayerManager().removeEntity(player);
      this.players.remove(player);
      this.playersByUuid.remove(player.getUuid());
      this.statFiles.remove(player.getUuid());
      this.sendToAll(new PlayerInfoPacket(PlayerInfoAction.REMOVE_PLAYER, player));
   }

   /**
    * Returns a refusal message, or null when login may go ahead. A profile ban is checked before
    * the whitelist, so a banned whitelisted profile is still refused; then come IP bans, then
    * capacity. Ban messages are a prefix plus the reason, plus a separator and formatted end date
    * when an end date exists.
    */
   public String getLoginError(SocketAddress address, GameProfile profile) {
      String s;
      if(this.bannedPlayers.contains(profile)) {
         CachedProfile userlistbansentry = (CachedProfile)this.bannedPlayers.get((Object)profile);
         s = encodedStrings[10] + userlistbansentry.getBanReason();
         if(userlistbansentry.getBanEndDate() != null) {
            s = s + encodedStrings[9] + DATE_FORMAT.format(userlistbansentry.getBanEndDate());
         }

         return s;
      } else if(!this.isWhitelisted(profile)) {
         return encodedStrings[6];
      } else if(this.bannedIps.isBanned(address)) {
         BanEntry ipbansentry = this.bannedIps.getEntry(address);
         s = encodedStrings[8] + ipbansentry.getBanReason();
         if(ipbansentry.getBanEndDate() != null) {
            s = s + encodedStrings[9] + DATE_FORMAT.format(ipbansentry.getBanEndDate());
         }

         return s;
      } else {
         // Full at or above the cap: with maxPlayers 8 and 8 online, the size check succeeds and
         // the full-server message is returned. canBypassPlayerLimit is not consulted here.
         return this.players.size() >= this.maxPlayers?encodedStrings[7]:null;
      }
   }

   /**
    * Builds a fresh Vehicle for a profile, always in world 0; placeNewPlayer later moves it to its
    * saved dimension. Any online Vehicle with the same UUID is kicked first.
    */
   public Vehicle createPlayer(GameProfile profile) {
      int compat = Config.tweakCompat;
      UUID uuid = PlayerEntity.getUniqueId(profile);
      ArrayList arraylist = Lists.newArrayList();

      // Matches are gathered into a separate list and kicked afterwards, keeping the scan of
      // players apart from whatever kick does.
      for(int i = 0; i < this.players.size(); ++i) {
         Vehicle entityplayermp1 = (Vehicle)this.players.get(i);
         if(entityplayermp1.getUuid().equals(uuid)) {
            arraylist.add(entityplayermp1);
         }

         if(compat != 0) {
            break;
         }
      }

      Iterator iterator = arraylist.iterator();
      BlockBreakController playerinteractionmanager;

      while(true) {
         l3: {
            if(iterator.hasNext()) {
               ((Vehicle)iterator.next()).connection.kick(encodedStrings[3]);
               if(compat != 0) {
                  break l3;
               }

               continue;
            }

            // With tweakCompat zero, a demo server takes DemoBlockBreakController and the
            // unlabeled break leaves the while loop; otherwise execution falls through to the
            // regular controller.
            if(this.server.isDemo()) {
               playerinteractionmanager = new DemoBlockBreakController(this.server.getWorld(0));
               if(compat == 0) {
                  break;
               }
            }
         }

         playerinteractionmanager = new BlockBreakController(this.server.getWorld(0));
         break;
      }

      return new Vehicle(this.server, this.server.getWorld(0), profile, playerinteractionmanager);
   }

   /**
    * Replaces a Vehicle with a new object in the target dimension and returns it. The old object
    * is untracked and removed from the tracker, player manager, roster and its world. The new one
    * shares its connection, copies its data according to keepData, and reuses its entity id. It is
    * then placed, announced to its client, and re-added everywhere.
    */
   public Vehicle respawnPlayer(Vehicle player, int dimension, boolean keepData) {
      int compat = Config.tweakCompat;
      player.getServerWorld().getEntityTracker().untrackPlayer(player);
      player.getServerWorld().getEntityTracker().untrackEntity((Entity3) player);
      player.getServerWorld().getPlayerManager().removeEntity(player);
      this.players.remove(player);
      this.server.getWorld(player.dimension).removeEntity(player);
      // Bed position and forced flag are read before dimension changes, and are later used to look
      // up a spawn in the new world.
      BlockPos blockpos = player.getSpawnPosition();
      boolean flag1 = player.isSpawnForced();
      player.dimension = dimension;
      BlockBreakController playerinteractionmanager;
      l1: {
         if(this.server.isDemo()) {
            playerinteractionmanager = new DemoBlockBreakController(this.server.getWorld(player.dimension));
            if(compat == 0) {
               break l1;
            }
         }

         playerinteractionmanager = new BlockBreakController(this.server.getWorld(player.dimension));
      }

      Vehicle entityplayermp1 = new Vehicle(this.server, this.server.getWorld(player.dimension), player.getGameProfile(), playerinteractionmanager);
      entityplayermp1.connection = player.connection;
      entityplayermp1.copyFrom(player, keepData);
      entityplayermp1.setEntityId(player.getEntityId());
      entityplayermp1.copyDataFrom(player);
      World3 worldserver = this.server.getWorld(player.dimension);
      // Passing the old Vehicle makes setPlayerWorld carry its game mode over before the world
      // default is applied.
      this.setPlayerWorld(entityplayermp1, player, worldserver);
      l2: {
         if(blockpos != null) {
            // A valid bed spot puts the Vehicle at the block centre lifted slightly, so a spot at
            // (10, 64, -3) gives (10.5, 64.1, -2.5). When no spot is found, a change-game-state
            // packet with 0 is sent instead. A null stored position skips both.
            BlockPos blockpos1 = PlayerEntity.getBedSpawnLocation(this.server.getWorld(player.dimension), blockpos, flag1);
            if(blockpos1 != null) {
               entityplayermp1.setPositionAndRotation(blockpos1.getX() + 0.5F, blockpos1.getY() + 0.1F, blockpos1.getZ() + 0.5F, 0.0F, 0.0F);
               entityplayermp1.setSpawnPoint(blockpos, flag1);
               if(compat == 0) {
                  break l2;
               }
            }

            entityplayermp1.connection.sendPacket(new S2BPacketChangeGameState(0, 0.0F));
         }
      }

      worldserver.chunkProvider.loadChunk((int)entityplayermp1.posX >> 4, (int)entityplayermp1.posZ >> 4);

      // Steps the Vehicle up one block at a time while its bounding box collides, stopping once
      // posY reaches 256.
      while(!worldserver.getCollisionBoxes(entityplayermp1, entityplayermp1.getBoundingBox()).isEmpty() && entityplayermp1.posY < 256.0D) {
         if(compat != 0) {
            break;
         }

         entityplayermp1.setPosition(entityplayermp1.posX, entityplayermp1.posY + 1.0D, entityplayermp1.posZ);
      }

      entityplayermp1.connection.sendPacket(new RespawnPacket(entityplayermp1.dimension, entityplayermp1.world.getDifficulty(), entityplayermp1.world.getLevelInfo().getWorldType(), entityplayermp1.interactionManager.getState()));
      BlockPos blockpos2 = worldserver.getSpawnPoint();
      entityplayermp1.connection.teleport(entityplayermp1.posX, entityplayermp1.posY, entityplayermp1.posZ, entityplayermp1.rotationYaw, entityplayermp1.rotationPitch);
      entityplayermp1.connection.sendPacket(new SpawnPositionPacket(blockpos2));
      entityplayermp1.connection.sendPacket(new SetExperiencePacket(entityplayermp1.experienceProgress, entityplayermp1.totalExperience, entityplayermp1.experienceLevel));
      this.sendWorldInfo(entityplayermp1, worldserver);
      worldserver.getPlayerManager().addEntity(entityplayermp1);
      worldserver.addEntity(entityplayermp1);
      this.players.add(entityplayermp1);
      // The new object is put under its UUID; when getUuid matches the old object's, this replaces
      // its map entry, since the map was not cleared above.
      this.playersByUuid.put(entityplayermp1.getUuid(), entityplayermp1);
      entityplayermp1.initialize();
      // Sets health to its own current value after initialize().
      entityplayermp1.setHealth(entityplayermp1.getHealth());
      return entityplayermp1;
   }

   /**
    * Moves a Vehicle between dimensions without replacing the object. Before the respawn packet,
    * player.world is still the old world, so difficulty and world type come from there;
    * moveEntityToWorld switches the world at its end.
    */
   public void transferPlayerToDimension(Vehicle player, int dimension) {
      int compat = Config.tweakCompat;
      int i = player.dimension;
      World3 worldserver = this.server.getWorld(player.dimension);
      player.dimension = dimension;
      World3 worldserver1 = this.server.getWorld(player.dimension);
      player.connection.sendPacket(new RespawnPacket(player.dimension, player.world.getDifficulty(), player.world.getLevelInfo().getWorldType(), player.interactionManager.getState()));
      worldserver.removeEntity(player);
      // isDead is cleared after removal from the old world and before moveEntityToWorld adds the
      // Vehicle to the new one.
      player.isDead = false;
      this.moveEntityToWorld(player, i, worldserver, worldserver1);
      this.updateTracking(player, worldserver);
      player.connection.teleport(player.posX, player.posY, player.posZ, player.rotationYaw, player.rotationPitch);
      player.interactionManager.world = worldserver1;
      this.sendWorldInfo(player, worldserver1);
      this.syncPlayerState(player);
      Iterator iterator = player.getEffects().iterator();

      while(iterator.hasNext()) {
         StatusEffectInstance potioneffect = (StatusEffectInstance)iterator.next();
         player.connection.sendPacket(new EntityEffectPacket(player.getEntityId(), potioneffect));
         if(compat != 0) {
            break;
         }
      }

   }

   /**
    * Repositions an entity for its new dimension; entity.dimension must already hold the target.
    * Target -1 divides x and z by 8 and target 0 multiplies them, clamped to 16 inside the new
    * world's border: x 800 becomes 100 for -1, and x 100 becomes 800 for 0.
    */
   public void moveEntityToWorld(Entity3 entity, int oldDimension, World3 oldWorld, World3 newWorld) {
      int compat = Config.tweakCompat;
      double d0 = entity.posX;
      double d1 = entity.posZ;
      double d2 = 8.0D;
      float f = entity.rotationYaw;
      oldWorld.profiler.startSection(encodedStrings[1]);
      l1: {
         if(entity.dimension == -1) {
            d0 = MathHelper.clamp(d0 / d2, newWorld.getWorldBorder().getMinX() + 16.0D, newWorld.getWorldBorder().getMaxX() - 16.0D);
            d1 = MathHelper.clamp(d1 / d2, newWorld.getWorldBorder().getMinZ() + 16.0D, newWorld.getWorldBorder().getMaxZ() - 16.0D);
            entity.setPositionAndRotation(d0, entity.posY, d1, entity.rotationYaw, entity.rotationPitch);
            if(!entity.isWorldSafe()) {
               break l1;
            }

            oldWorld.spawnEntity(entity, false);
            if(compat == 0) {
               break l1;
            }
         }

         if(entity.dimension == 0) {
            d0 = MathHelper.clamp(d0 * d2, newWorld.getWorldBorder().getMinX() + 16.0D, newWorld.getWorldBorder().getMaxX() - 16.0D);
            d1 = MathHelper.clamp(d1 * d2, newWorld.getWorldBorder().getMinZ() + 16.0D, newWorld.getWorldBorder().getMaxZ() - 16.0D);
            entity.setPositionAndRotation(d0, entity.posY, d1, entity.rotationYaw, entity.rotationPitch);
            if(!entity.isWorldSafe()) {
               break l1;
            }

            oldWorld.spawnEntity(entity, false);
            if(compat == 0) {
               break l1;
            }
         }

         // Reached for any other target dimension. Arriving from dimension 1 uses the new world's
         // spawn point; otherwise the portal spawn point is used, with yaw set to 90.
         BlockPos blockpos;
         if(oldDimension == 1) {
            blockpos = newWorld.getSpawnPoint();
            if(compat != 0) {
               blockpos = newWorld.getPortalSpawnPoint();
            }
         } else {
            blockpos = newWorld.getPortalSpawnPoint();
         }

         d0 = blockpos.getX();
         entity.posY = blockpos.getY();
         d1 = blockpos.getZ();
         entity.setPositionAndRotation(d0, entity.posY, d1, 90.0F, 0.0F);
         if(entity.isWorldSafe()) {
            oldWorld.spawnEntity(entity, false);
         }
      }

      oldWorld.profiler.endSection();
      // Unless leaving dimension 1, coordinates are truncated to int and clamped to ±29999872, so
      // 123.7 becomes 123 and 3.0E7 becomes 29999872. Then, if isWorldSafe, the entity is added to
      // the new world and its original yaw f is passed to the rotation tracker.
      if(oldDimension != 1) {
         oldWorld.profiler.startSection(encodedStrings[0]);
         d0 = MathHelper.clampInt((int)d0, -29999872, 29999872);
         d1 = MathHelper.clampInt((int)d1, -29999872, 29999872);
         if(entity.isWorldSafe()) {
            entity.setPositionAndRotation(d0, entity.posY, d1, entity.rotationYaw, entity.rotationPitch);
            newWorld.getEntityRotationTracker().updateRotation(entity, f);
            newWorld.addEntity(entity);
            newWorld.spawnEntity(entity, false);
         }

         oldWorld.profiler.endSection();
      }

      // Runs on every path, so the entity always ends bound to newWorld.
      entity.setWorld(newWorld);
   }

   /**
    * The counter increments before the test, so the latency update fires on the 601st call, when
    * 600 becomes 601, and the count starts again from zero.
    */
   public void tickPlayerData() {
      ++this.tickCounter;
      if(this.tickCounter > 600) {
         this.sendToAll(new PlayerInfoPacket(PlayerInfoAction.UPDATE_LATENCY, this.players));
         this.tickCounter = 0;
      }

   }

   public void sendToAll(Packet2 packet) {
      int compat = Config.tweakCompat;

      for(int i = 0; i < this.players.size(); ++i) {
         ((Vehicle)this.players.get(i)).connection.sendPacket(packet);
         if(compat != 0) {
            break;
         }
      }

   }

   /**
    * Sends only to Vehicles whose dimension field equals the argument.
    */
   public void sendToDimension(Packet2 packet, int dimension) {
      int compat = Config.tweakCompat;

      for(int i = 0; i < this.players.size(); ++i) {
         Vehicle entityplayermp = (Vehicle)this.players.get(i);
         if(entityplayermp.dimension == dimension) {
            entityplayermp.connection.sendPacket(packet);
         }

         if(compat != 0) {
            break;
         }
      }

   }

   /**
    * Looks up each team member's name with getPlayerByName, skipping names with no online Vehicle
    * and the sender itself; with no team, nothing is sent.
    */
   public void sendToTeamMembers(PlayerEntity player, ChatComponent message) {
      int compat = Config.tweakCompat;
      Team scoreplayerteam = player.getTeam();
      if(scoreplayerteam != null) {
         Iterator iterator = scoreplayerteam.getMembers().iterator();

         do {
            if(!iterator.hasNext()) {
               return;
            }

            String s = (String)iterator.next();
            Vehicle entityplayermp = this.getPlayerByName(s);
            if(entityplayermp != null && entityplayermp != player) {
               entityplayermp.sendMessage(message);
            }
         } while(compat == 0);
      }
   }

   /**
    * With no team, the message goes to everyone via broadcastChatMessage. Otherwise it goes to
    * every Vehicle whose team is a different object, including those with no team, so the sender
    * and teammates are left out.
    */
   public void sendToOthers(PlayerEntity player, ChatComponent message) {
      int compat = Config.tweakCompat;
      Team scoreplayerteam = player.getTeam();
      if(scoreplayerteam == null) {
         this.broadcastChatMessage(message);
         if(compat == 0) {
            return;
         }
      }

      for(int i = 0; i < this.players.size(); ++i) {
         Vehicle entityplayermp = (Vehicle)this.players.get(i);
         if(entityplayermp.getTeam() != scoreplayerteam) {
            entityplayermp.sendMessage(message);
         }

         if(compat != 0) {
            break;
         }
      }

   }

   public String getPlayerNamesString() {
      int compat = Config.tweakCompat;
      String s = "";

      // Entry 20 is placed between names but not before the first, so three players give name,
      // separator, name, separator, name.
      for(int i = 0; i < this.players.size(); ++i) {
         if(i > 0) {
            s = s + encodedStrings[20];
         }

         s = s + ((Vehicle)this.players.get(i)).getName();
         if(compat != 0) {
            break;
         }
      }

      return s;
   }

   /**
    * Fills the array in roster order, sized to the roster at the time of the call.
    */
   public String[] getPlayerNames() {
      int compat = Config.tweakCompat;
      String[] astring = new String[this.players.size()];

      for(int i = 0; i < this.players.size(); ++i) {
         if(compat != 0) {
            return astring;
         }

         astring[i] = ((Vehicle)this.players.get(i)).getName();
         if(compat != 0) {
            break;
         }
      }

      return astring;
   }

   public GameProfile[] getAllProfiles() {
      int compat = Config.tweakCompat;
      GameProfile[] agameprofile = new GameProfile[this.players.size()];

      for(int i = 0; i < this.players.size(); ++i) {
         if(compat != 0) {
            return agameprofile;
         }

         agameprofile[i] = ((Vehicle)this.players.get(i)).getGameProfile();
         if(compat != 0) {
            break;
         }
      }

      return agameprofile;
   }

   public ProfileBanList getBannedPlayers() {
      return this.bannedPlayers;
   }

   public IpBanList getBannedIps() {
      return this.bannedIps;
   }

   public void addOp(GameProfile profile) {
      // The new op gets the server's configured op permission level.
      this.ops.add(new OpEntry(profile, this.server.getOpPermissionLevel()));
   }

   public void removeOp(GameProfile profile) {
      this.ops.remove(profile);
   }

   /**
    * Ops always pass, even when they are not on the whitelist.
    */
   public boolean isWhitelisted(GameProfile profile) {
      return !this.whitelistEnabled || this.ops.contains(profile) || this.whitelist.contains(profile);
   }

   public boolean canBypassPlayerLimit(GameProfile profile) {
      // True for ops, for the single-player host when commands are allowed (name matched ignoring
      // case), or for everyone when bypassesLimit is set.
      return this.ops.contains(profile) || this.server.isSinglePlayer() && this.server.worlds[0].getLevelInfo().allowsCommands() && this.server.getServerOwner().equalsIgnoreCase(profile.getName()) || this.bypassesLimit;
   }

   /**
    * Linear scan that matches names ignoring case and returns the first hit, or null.
    */
   public Vehicle getPlayerByName(String name) {
      Iterator iterator = this.players.iterator();

      Vehicle entityplayermp;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         entityplayermp = (Vehicle)iterator.next();
      } while(!entityplayermp.getName().equalsIgnoreCase(name));

      return entityplayermp;
   }

   public void sendToNearby(double x, double y, double z, double radius, int dimension, Packet2 packet) {
      this.sendToNearbyExcept((PlayerEntity)null, x, y, z, radius, dimension, packet);
   }

   /**
    * Compares squared distance with the squared radius to avoid a square root, and the test is
    * strict. With radius 16, offsets (3, 4, 0) give 25 < 256 and are sent, while a Vehicle exactly
    * 16 away is not. A null except excludes no one.
    */
   public void sendToNearbyExcept(PlayerEntity except, double x, double y, double z, double radius, int dimension, Packet2 packet) {
      int compat = Config.tweakCompat;

      for(int i = 0; i < this.players.size(); ++i) {
         Vehicle entityplayermp = (Vehicle)this.players.get(i);
         if(entityplayermp != except && entityplayermp.dimension == dimension) {
            double d4 = x - entityplayermp.posX;
            double d5 = y - entityplayermp.posY;
            double d6 = z - entityplayermp.posZ;
            if(d4 * d4 + d5 * d5 + d6 * d6 < radius * radius) {
               entityplayermp.connection.sendPacket(packet);
            }
         }

         if(compat != 0) {
            break;
         }
      }

   }

   public void saveAllPlayerData() {
      int compat = Config.tweakCompat;

      for(int i = 0; i < this.players.size(); ++i) {
         this.savePlayerData((Vehicle)this.players.get(i));
         if(compat != 0) {
            break;
         }
      }

   }

   public void addWhitelisted(GameProfile profile) {
      this.whitelist.add(new UserEntry(profile));
   }

   public void removeWhitelisted(GameProfile profile) {
      this.whitelist.remove(profile);
   }

   public UserList getWhitelist() {
      return this.whitelist;
   }

   public String[] getWhitelistedNames() {
      return this.whitelist.getNames();
   }

   public OpList getOps() {
      return this.ops;
   }

   public String[] getOpNames() {
      return this.ops.getNames();
   }

   public void onWorldSave() {
   }

   /**
    * The border packet always uses worlds[0]'s border, whatever world is passed. When raining,
    * three change-game-state packets follow with rain and thunder strength read at partial tick
    * 1.0.
    */
   public void sendWorldInfo(Vehicle player, World3 world) {
      Navigator worldborder = this.server.worlds[0].getWorldBorder();
      player.connection.sendPacket(new PacketData(worldborder, EventType.INITIALIZE));
      player.connection.sendPacket(new TimeUpdatePacket(world.getWorldTime(), world.getDayTime(), world.getGameRules().getBoolean(encodedStrings[2])));
      if(world.isRaining()) {
         player.connection.sendPacket(new S2BPacketChangeGameState(1, 0.0F));
         player.connection.sendPacket(new S2BPacketChangeGameState(7, world.getRainStrength(1.0F)));
         player.connection.sendPacket(new S2BPacketChangeGameState(8, world.getThunderStrength(1.0F)));
      }

   }

   /**
    * Re-applies the Vehicle's own abilities object, then resends the held-item slot.
    */
   public void syncPlayerState(Vehicle player) {
      player.setAbilities(player.abilities);
      player.updateAbilities();
      player.connection.sendPacket(new HeldItemPacket(player.inventory.currentItem));
   }

   public int getOnlinePlayerCount() {
      return this.players.size();
   }

   public int getMaxPlayers() {
      return this.maxPlayers;
   }

   public String[] getAvailablePlayerNames() {
      // Reads the handler from worlds[0]'s save handler directly rather than the playerDataHandler
      // field that setWorlds sets.
      return this.server.worlds[0].getSaveHandler().getPlayerDataHandler().getAvailablePlayerNames();
   }

   public void setWhitelistEnabled(boolean whitelistEnabled) {
      this.whitelistEnabled = whitelistEnabled;
   }

   public List getPlayersByTag(String tag) {
      int compat = Config.tweakCompat;
      ArrayList arraylist = Lists.newArrayList();
      Iterator iterator = this.players.iterator();

      while(iterator.hasNext()) {
         Vehicle entityplayermp = (Vehicle)iterator.next();
         if(entityplayermp.getTag().equals(tag)) {
            arraylist.add(entityplayermp);
         }

         if(compat != 0) {
            break;
         }
      }

      return arraylist;
   }

   public int getViewDistance() {
      return this.viewDistance;
   }

   public GameServer getServer() {
      return this.server;
   }

   public CompoundTag getHostPlayerData() {
      return null;
   }

   public void setGameType(InteractionMode gameType) {
      this.gameType = gameType;
   }

   /**
    * For a respawn, the old Vehicle's game mode is copied and, with tweakCompat zero, the world
    * default is applied and the gameType override is ignored. For a new Vehicle, the override is
    * applied if set, then the world default.
    */
   private void setPlayerWorld(Vehicle player, Vehicle oldPlayer, World2 world) {
      if(oldPlayer != null) {
         player.interactionManager.setState(oldPlayer.interactionManager.getState());
         if(Config.tweakCompat == 0) {
            player.interactionManager.updateState(world.getLevelInfo().getDefaultGameType());
            return;
         }
      }

      if(this.gameType != null) {
         player.interactionManager.setState(this.gameType);
      }

      player.interactionManager.updateState(world.getLevelInfo().getDefaultGameType());
   }

   public void setBypassesLimit(boolean bypassesLimit) {
      this.bypassesLimit = bypassesLimit;
   }

   public void kickAllPlayers() {
      int compat = Config.tweakCompat;

      for(int i = 0; i < this.players.size(); ++i) {
         ((Vehicle)this.players.get(i)).connection.kick(encodedStrings[11]);
         if(compat != 0) {
            break;
         }
      }

   }

   /**
    * Logs through the server first; the flag becomes byte 1 for system messages and 0 otherwise.
    */
   public void sendChatMessage(ChatComponent message, boolean system) {
      this.server.logChatMessage(message);
      byte b0 = (byte)(system?1:0);
      this.sendToAll(new StateMessage(message, b0));
   }

   public void broadcastChatMessage(ChatComponent message) {
      this.sendChatMessage(message, true);
   }

   /**
    * Returns the cached statistics for the Vehicle's UUID or creates them. On a miss, the file is
    * the UUID plus entry 4 inside subfolder entry 5 of world 0's directory. If that file is
    * missing, an existing regular file named after the Vehicle is renamed to it before loading,
    * and the result is cached.
    */
   public StatFileManager getPlayerData(PlayerEntity player) {
      UUID uuid = player.getUuid();
      StatFileManager statisticsfile = uuid == null?null:(StatFileManager)this.statFiles.get(uuid);
      if(statisticsfile == null) {
         File file1 = new File(this.server.getWorld(0).getSaveHandler().getWorldDirectory(), encodedStrings[5]);
         File file2 = new File(file1, uuid.toString() + encodedStrings[4]);
         if(!file2.exists()) {
            File file3 = new File(file1, player.getName() + encodedStrings[4]);
            if(file3.exists() && file3.isFile()) {
               file3.renameTo(file2);
            }
         }

         statisticsfile = new StatFileManager(this.server, file2);
         statisticsfile.load();
         this.statFiles.put(uuid, statisticsfile);
      }

      return statisticsfile;
   }

   /**
    * The value is stored even while the server has no worlds array; otherwise it is pushed to the
    * player manager of each non-null world.
    */
   public void setViewDistance(int viewDistance) {
      int compat = Config.tweakCompat;
      this.viewDistance = viewDistance;
      if(this.server.worlds != null) {
         World3[] worlds = this.server.worlds;
         int length = worlds.length;

         for(int i = 0; i < length; ++i) {
            World3 worldserver = worlds[i];
            if(worldserver != null) {
               worldserver.getPlayerManager().setViewDistance(viewDistance);
            }

            if(compat != 0) {
               break;
            }
         }
      }

   }

   /**
    * Map lookup, so it returns null for a UUID with no entry.
    */
   public Vehicle getPlayerByUuid(UUID uuid) {
      return (Vehicle)this.playersByUuid.get(uuid);
   }
}
