/*
 * Tracks one chunk column for a ChunkManager: the players watching it, the blocks changed in it
 * since the last flush, and its inhabited time. recordBlockChange packs each changed position into
 * a short and, on the first change of a batch, registers the tracker in pendingUpdates. flush
 * turns the batch into a single-block, multi-block or whole-chunk packet for the watchers. When
 * the last watcher leaves, the tracker removes itself from the manager's maps and marks the chunk
 * for unload.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

class BlockChangeTracker
{
	private final List watchers;
	private final PosKey chunkPos;
	/**
	 * Packed positions, at most 64; see recordBlockChange for the layout.
	 */
	private short[] changedBlocks;
	private int changeCount;
	/**
	 * Bit n set means section n (y from 16n to 16n+15) had a change.
	 */
	private int sectionMask;
	/**
	 * Game time up to which inhabited time has already been added to the chunk.
	 */
	private long lastUpdateTime;
	private static final String placeholderText = "";
	final ChunkManager world;

	public BlockChangeTracker(ChunkManager world, int x, int z)
	{
		this.world = world;
		watchers = Lists.newArrayList();
		changedBlocks = new short[64];
		chunkPos = new PosKey(x, z);
		world.getWorld().chunkProvider.loadChunk(x, z);
	}

	public void addWatcher(Vehicle player)
	{
		if (watchers.contains(player))
		{
			ChunkManager.log.debug(placeholderText, new Object[]
			{ player, Integer.valueOf(chunkPos.x), Integer.valueOf(chunkPos.z) });
			if (Config.controlFlag == 0) return;
		}

		if (watchers.isEmpty())
		{
			// The first watcher restarts the clock, so time spent with no watchers is never added.
			lastUpdateTime = world.world.getGameTime();
		}

		watchers.add(player);
		player.pendingChunks.add(chunkPos);
	}

	public void removeWatcher(Vehicle player)
	{
		if (watchers.contains(player))
		{
			Chunk3 levelChunk3 = world.world.getChunk(chunkPos.x, chunkPos.z);
			
			if (levelChunk3.isModified())
			{
				// A modified chunk is resent in full to the leaving player before it is dropped.
				player.connection.sendPacket(new ChunkDataPacket(levelChunk3, true, 0));
			}

			watchers.remove(player);
			player.pendingChunks.remove(chunkPos);
			
			if (watchers.isEmpty())
			{
				// chunkMap key: x and z are each offset by 2147483647, and z goes into the high 32
				// bits, e.g. x=0, z=0 gives 2147483647 | 2147483647L << 32.
				long dupe = (long) chunkPos.x + 2147483647L | (long) chunkPos.z + 2147483647L << 32;
				
				accumulateTime(levelChunk3);
				world.chunkMap.remove(dupe);
				world.chunks.remove(this);
				// Only a tracker with pending changes was added to pendingUpdates.
				if (changeCount > 0)
				{
					world.pendingUpdates.remove(this);
				}

				world.getWorld().chunkProvider.markForUnload(chunkPos.x, chunkPos.z);
			}
		}
	}

	public void refreshChunk()
	{
		accumulateTime(world.world.getChunk(chunkPos.x, chunkPos.z));
	}

	private void accumulateTime(Chunk3 chunk)
	{
		chunk.setInhabitedTime(chunk.getInhabitedTime() + world.world.getGameTime() - lastUpdateTime);
		lastUpdateTime = world.world.getGameTime();
	}

	public void recordBlockChange(int x, int y, int z)
	{
		int flag = Config.controlFlag;
		if (changeCount == 0)
		{
			world.pendingUpdates.add(this);
		}

		// y >> 4 picks the 16-block section, so y=70 sets bit 4.
		sectionMask |= 1 << (y >> 4);
		// After 64 changes no further positions are stored; flush treats a count of 64 as a resend
		// of every section in sectionMask.
		if (changeCount < 64)
		{
			// Local x goes in bits 12-15, local z in bits 8-11 and y in bits 0-7. This needs x and
			// z in 0..15 and y in 0..255, e.g. x=3, z=5, y=70 packs to 0x3546.
			short s = (short) (x << 12 | z << 8 | y);

			for (int i1 = 0; i1 < changeCount; ++i1)
			{
				// A position already in the batch is not stored twice.
				if (changedBlocks[i1] == s) return;
				if (flag == 0) continue;
			}

			changedBlocks[changeCount++] = s;
		}
	}

	public void broadcast(Packet2 pkt)
	{
		int flag = Config.controlFlag;
		for (int i = 0; i < watchers.size(); ++i)
		{
			Vehicle player = (Vehicle) watchers.get(i);
			// Players that still list this chunk in pendingChunks are skipped.
			if (!player.pendingChunks.contains(chunkPos))
			{
				player.connection.sendPacket(pkt);
			}
			if (flag != 0) break;
		}
	}

	public void flush()
	{
		int flag = Config.controlFlag;
		if (changeCount != 0)
		{
			BlockPos blockPos;
			send:
			{
				if (changeCount == 1)
				{
					// The & 15 masks undo sign extension of the short's top bit, and adding chunk
					// x times 16 turns local coordinates into world coordinates.
					int x = (changedBlocks[0] >> 12 & 15) + chunkPos.x * 16;
					int y = changedBlocks[0] & 255;
					int z = (changedBlocks[0] >> 8 & 15) + chunkPos.z * 16;
					blockPos = new BlockPos(x, y, z);

					broadcast(new BlockChangePacket(world.world, blockPos));
					if (world.world.getBlockState(blockPos).getBlock().hasTileEntity())
					{
						sendBlockEntity(world.world.getBlockEntity(blockPos));
					}
					if (flag == 0) break send;
				}

				if (changeCount == 64)
				{
					int x = chunkPos.x * 16;
					int z = chunkPos.z * 16;
					// A full batch resends the chunk limited to sectionMask, then the block
					// entities of each changed section.
					broadcast(new ChunkDataPacket(world.world.getChunk(chunkPos.x, chunkPos.z), false, sectionMask));

					for (int i = 0; i < 16; ++i)
					{
						if ((sectionMask & 1 << i) != 0)
						{
							int y = i << 4;
							List list = world.world.getBlockEntities(x, y, z, x + 16, y + 16, z + 16);
							for (int j = 0; j < list.size(); ++j)
								sendBlockEntity((BlockEntity2) list.get(j));
							if (flag != 0) break;
						}
						if (flag != 0) break;
					}
				} else
				{
					broadcast(new MultiBlockUpdatePacket(changeCount, changedBlocks, world.world.getChunk(chunkPos.x, chunkPos.z)));
					for (int i = 0; i < changeCount; ++i)
					{
						int x = (changedBlocks[i] >> 12 & 15) + chunkPos.x * 16;
						int y = changedBlocks[i] & 255;
						
						int z = (changedBlocks[i] >> 8 & 15) + chunkPos.z * 16;
						blockPos = new BlockPos(x, y, z);
						if (world.world.getBlockState(blockPos).getBlock().hasTileEntity())
						{
							sendBlockEntity(world.world.getBlockEntity(blockPos));
						}
						if (flag != 0) break;
					}
				}
			}

			// The array is reused and overwritten from index 0, not cleared.
			changeCount = 0;
			sectionMask = 0;
		}
	}

	private void sendBlockEntity(BlockEntity2 te)
	{
		if (te != null)
		{
			Packet2 packet = te.getUpdatePacket();
			if (packet != null)
			{
				broadcast(packet);
			}
		}

	}

	static PosKey getChunkPos(BlockChangeTracker tracker)
	{
		return tracker.chunkPos;
	}

	static List getWatchers(BlockChangeTracker tracker)
	{
		return tracker.watchers;
	}
}
