package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChunkStorage implements ChunkSaver, ChunkLoader {
	
	private final File regionDir;
	private static final Logger LOGGER;
	private java.util.List pendingWrites;
	private Set pendingKeys;
	private Object lock;
	
	public ChunkStorage(File regionDir) {
		this.pendingWrites = Lists.newArrayList();
		this.pendingKeys = Sets.newHashSet();
		this.lock = new Object();
		this.regionDir = regionDir;
	}

	@Override
	public Chunk3 loadChunk(World2 world, int x, int z) throws IOException {
		CompoundTag tag = null;
		PosKey key = new PosKey(x, z);
		synchronized(this.lock) {
			if(this.pendingKeys.contains(key)) {
				int i = 0;
				while(i < this.pendingWrites.size()) {
					if(((ModelAndState)this.pendingWrites.get(i)).model.equals(key)) {
						tag = ((ModelAndState)this.pendingWrites.get(i)).state;
						break;
					} else {
						++i;
					}
				}
			}
		}
		if(tag == null) {
			DataInputStream stream = RegionFiles.getInputStream(this.regionDir, x, z);
			if(stream == null) {
				return null;
			} else {
				tag = CompoundIo.readCompound(stream);
			}
		}
		return this.parseChunk(world, x, z, tag);
	}
	protected Chunk3 parseChunk(World2 world, int x, int z, CompoundTag tag) {
		if(!tag.hasKey(STRINGS[23], 10)) {		//NBT
			LOGGER.error(STRINGS[20] + x + "" + z + STRINGS[19]);
			return null;
		} else if(!tag.getCompound(STRINGS[23]).hasKey(STRINGS[2], 9)) {	//NBT
			LOGGER.error(STRINGS[20] + x + "" + z + STRINGS[22]);
			return null;
		} else {
			Chunk3 chunk = this.readChunk(world, tag.getCompound(STRINGS[23]));
			if(!chunk.isAt(x, z)) {
				LOGGER.error(STRINGS[20] + x + "" + z + STRINGS[21] + x + STRINGS[24] + z + STRINGS[18] + chunk.xPosition + STRINGS[24] + chunk.zPosition + "");
				tag.getCompound(STRINGS[23]).putInt(STRINGS[16], x);		//NBT
				tag.getCompound(STRINGS[23]).putInt(STRINGS[10], z);		//NBT
				chunk = this.readChunk(world, tag.getCompound(STRINGS[23]));
			}
			return chunk;
		}
	}

	@Override
	public void saveChunk(World2 world, Chunk3 chunk) throws ResourceException, IOException {
		world.beginSave();
		try {
			CompoundTag tag = new CompoundTag();
			CompoundTag lvlTag = new CompoundTag();
			tag.put(STRINGS[23], lvlTag);
			this.writeChunk(chunk, world, lvlTag);
			this.addPending(chunk.getPos(), tag);
		} catch(Exception exc) {
			exc.printStackTrace();
		}
	}
	
	protected void addPending(PosKey key, CompoundTag tag) {
		int i = Config.FLAG;
		synchronized(this.lock) {
			if(this.pendingKeys.contains(key)) {
				for(int j = 0; j < this.pendingWrites.size(); ++j) {
					
					boolean equal = ((ModelAndState)this.pendingWrites.get(j)).model.equals(key);
					
					if(i != 0) {
						SaveScheduler.getInstance().enqueue(this);
						return;
					}
					
					if(equal) {
						this.pendingWrites.set(j, new ModelAndState(key, tag));
						return;
					}
					
					if(i != 0)
						break;
				}
			}
			this.pendingWrites.add(new ModelAndState(key, tag));		//Add to writes
			this.pendingKeys.add(key);		//Add the key
			SaveScheduler.getInstance().enqueue(this);	//Enqueue this instance of ChunkStorage
		}
	}

	@Override
	public boolean saveNext() {
		ModelAndState pending = null;
		synchronized(this.lock) {
			if(this.pendingWrites.isEmpty()) {
				return false;
			} else {
				pending = (ModelAndState)this.pendingWrites.remove(0);
				this.pendingKeys.remove(pending.model);
			}
		}
		if(pending != null) {
			try {
				this.writePending(pending);
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		}
		return true;
	}
	private void writePending(ModelAndState pending) throws IOException {
		DataOutputStream stream = RegionFiles.getOutputStream(this.regionDir, pending.model.x, pending.model.z);
		CompoundIo.writeRoot(pending.state, (DataOutput) stream);
		stream.close();
	}

	@Override
	public void onChunkLoaded(World2 world, Chunk3 chunk) {
		
	}

	@Override
	public void flush() {
		
	}

	@Override
	public void flushAll() {
		while(this.saveNext()) {
			
		}
	}

	private void writeChunk(Chunk3 chunk, World2 world, CompoundTag tag) {
		int i = Config.FLAG;
		tag.putByte("", (byte)1);	//NBT
		tag.putInt(STRINGS[16], chunk.xPosition);		//NBT
		tag.putInt(STRINGS[10], chunk.zPosition);		//NBT
		tag.putLong(STRINGS[17], world.getTime());		//NBT
		tag.putIntArray(STRINGS[7], chunk.getHeightMap());	//NBT
		tag.putBoolean(STRINGS[14], chunk.isTerrainPopulated());	//NBT
		tag.putBoolean(STRINGS[15], chunk.isLightPopulated());		//NBT
		tag.putLong(STRINGS[5], chunk.getInhabitedTime()); //NBT
		
		ChunkSection[] sections = chunk.getSections();
		NbtList sectionsTag = new NbtList();		//NBT
		boolean flag = world.provider.hasVisibleSky();
		ChunkSection[] sections2 = sections;
		int j = sections.length;
		int k = 0;
		
		label117: {
			while(k < j) {
				ChunkSection section = sections2[k];
				
				if(i != 0)
					break label117;
				
				if(section != null) {
					CompoundTag ctag = new CompoundTag();	//NBT
					ctag.putByte("", (byte)(section.getYLocation() >> 4 & 255));	//NBT
					byte[] abyte = new byte[section.getBlockData().length];
					NibbleArray nibblearray = new NibbleArray();
					NibbleArray nibblearray1 = null;
					int l = 0;
					int type;
					
					label0: {
						while(l < section.getBlockData().length) {
							char c0 = section.getBlockData()[l];
							int i1 = l & 15;
							int j1 = l >> 8 & 15;
							int k1 = l >> 4 & 15;
							type = c0 >> 12;
							
							if(i != 0)
								break label0;
							
							if(type != 0) {
								if(nibblearray1 == null)
									nibblearray1 = new NibbleArray();
								nibblearray1.set(i1, j1, k1, c0 >> 12);
							}
							
							abyte[l] = (byte)(c0 >> 4 & 255);
							nibblearray.set(i1, j1, k1, c0 & 15);
							++l;
							
							if(i != 0)
								break;
						}
						
						ctag.putByteArray(STRINGS[12], abyte);	//NBT
						ctag.putByteArray(STRINGS[9], nibblearray.getData());	//NBT
						if(nibblearray1 != null)
							ctag.putByteArray(STRINGS[6], nibblearray1.getData());	//NBT
						ctag.putByteArray(STRINGS[8], section.getBlockLight().getData());	//NBT
						type = flag ? 1 : 0;
					}
					
					if(type != 0) {
						ctag.putByteArray(STRINGS[3], section.getSkyLight().getData());	//NBT
						if(i != 0)
							ctag.putByteArray(STRINGS[3], new byte[section.getSkyLight().getData().length]);	//NBT
					} else
						ctag.putByteArray(STRINGS[3], new byte[section.getBlockLight().getData().length]);	//NBT
					sectionsTag.add(ctag);		//NBT
				}
				
				++k;
				if(i != 0)
					break;
			}
			
			tag.put(STRINGS[2], sectionsTag);	//NBT
			tag.putByteArray(STRINGS[4], chunk.getBiomes());	//NBT
			chunk.setUnsaved(false);
		}

		NbtList listTag = new NbtList();	//NBT
		j = 0;
		saveEntities: while(true) {
			int flag1 = j;
			checkSection: while(true) {
				if(flag1 < chunk.getEntitySections().length) {
					if(i != 0)
						break;
					
					for(Iterator iterator = chunk.getEntitySections()[j].iterator(); iterator.hasNext();) {
						Entity3 entity = (Entity3)iterator.next();
						CompoundTag ctag = new CompoundTag();	//NBT
						flag1 = entity.writeToNBTOptional(ctag) ? 1 : 0;
						
						if(i != 0)
							continue checkSection;
						
						if(flag1 != 0) {
							chunk.setUnsaved(true);
							listTag.add(ctag);
						}
						
						if(i != 0)
							break;
					}
					
					++j;
					if(i == 0)
						continue saveEntities;
				}
				
				tag.put(STRINGS[0], listTag);	//NBT
				break;
			}
			break;
		}
		
		NbtList listTag1 = new NbtList();	//NBT
		saveBlockEntities: {
			for(Iterator iterator1 = chunk.getBlockEntities().values().iterator(); iterator1.hasNext();) {
				BlockEntity2 blockentity = (BlockEntity2)iterator1.next();
				CompoundTag ctag1 = new CompoundTag();		//NBT
				blockentity.save(ctag1);
				listTag1.add(ctag1);	//NBT
				if(i != 0)
					break saveBlockEntities;
			}
			
			tag.put(STRINGS[11], listTag1);	//NBT
		}
		List list = world.getScheduledTicks(chunk, false);
		if(list == null)
			return;
		long l2 = world.getTime();
		NbtList listTag2 = new NbtList();
		CompoundTag target = tag;
		String key = STRINGS[1];
		for(Iterator iterator2 = list.iterator(); iterator2.hasNext();) {
			ScheduledTick tick = (ScheduledTick)iterator2.next();
			CompoundTag ctag3 = new CompoundTag();		//NBT
			Object rl = Config.REGISTRY.getNameForObject(tick.getOwner());
			if(i != 0) {
				target = ctag3;
				key = "";
				break;
			}
			ctag3.putString("", rl == null ? "" : rl.toString());  //NBT
			ctag3.putInt("", tick.pos.getX());	//NBT
			ctag3.putInt("", tick.pos.getY());	//NBT
			ctag3.putInt("", tick.pos.getZ());	//NBT
			ctag3.putInt("", (int)(tick.time - l2));	//NBT
			ctag3.putInt("", tick.priority);
			listTag2.add(ctag3);
			if(i != 0)
				break;
		}
		
		target.put(key, listTag2);
	}

	private Chunk3 readChunk(World2 world, CompoundTag tag) {
		int i = Config.FLAG;
		int xPos = tag.getInt(STRINGS[16]);		//NBT
		int zPos = tag.getInt(STRINGS[10]);		//NBT
		Chunk3 chunk = new Chunk3(world, xPos, zPos);
		chunk.setHeightMap(tag.getIntArray(STRINGS[7]));		//NBT
		chunk.setTerrainPopulated(tag.getBoolean(STRINGS[14]));	//NBT
		chunk.setLightPopulated(tag.getBoolean(STRINGS[15]));	//NBT
		chunk.setInhabitedTime(tag.getLong(STRINGS[5]));	//NBT
		NbtList listTag = tag.getList(STRINGS[2], 10);		//NBT
		ChunkSection[] sections = new ChunkSection[16];
		boolean hasSkyLight = world.provider.hasVisibleSky();
		int k = 0;
		boolean flag1;
		
		label209: {
			sectionLoop: while(k < listTag.size()) {
				CompoundTag tag1 = listTag.getCompound(k);
				byte yLocation = tag1.getByte("");		//NBT
				ChunkSection section = new ChunkSection(yLocation << 4, hasSkyLight);
				byte[] abyte = tag1.getByteArray(STRINGS[12]);		//NBT
				NibbleArray nibblearray = new NibbleArray(tag1.getByteArray(STRINGS[9]));	//NBT
				
				label0: while(true) {
					NibbleArray dataArray = nibblearray;
					flag1 = tag1.hasKey(STRINGS[6], 7);	//NBT
					
					if(i != 0)
						break label209;
					
					NibbleArray nibblearray1 = flag1 ? new NibbleArray(tag1.getByteArray(STRINGS[6])) : null;	//NBT
					char[] achar = new char[abyte.length];
					int index = 0;
					
					while(index < achar.length) {
						int localX = index & 15;
						int localY = index >> 8 & 15;
						int localZ = index >> 4 & 15;
						nibblearray = nibblearray1;
						
						if(i != 0)
							continue label0;
						achar[index] = (char)((nibblearray != null ? nibblearray1.get(localX, localY, localZ) : 0) << 12 | (abyte[index] & 255) << 4 | dataArray.get(localX, localY, localZ));
						++index;
						
						if(i != 0)
							break;
					}
					
					section.setBlockData(achar);
					section.setBlockLight(new NibbleArray(tag1.getByteArray(STRINGS[8])));		//NBT
					
					if(hasSkyLight)
						section.setSkyLight(new NibbleArray(tag1.getByteArray(STRINGS[3])));	//NBT
					
					section.calculateCounts();
					sections[yLocation] = section;
					++k;
					if(i != 0)
						break sectionLoop;
					continue sectionLoop;
				}
			}
			
			chunk.setSections(sections);
			flag1 = tag.hasKey(STRINGS[4], 7);
		}
		
		if(flag1)
			chunk.setBiomes(tag.getByteArray(STRINGS[4]));  //NBT
		
		NbtList listTag1 = tag.getList(STRINGS[0], 10);	//NBT
		CompoundTag source;
		
		label164: {
			if(listTag1 != null) {
				int j = 0;
				
				while(j < listTag1.size()) {
					CompoundTag tag2 = listTag1.getCompound(j);
					source = tag2;
					
					if(i != 0)
						break label164;
					
					Entity3 entity = EntityRegistry.loadEntity(source, world);
					chunk.setUnsaved(true);
					Entity3 current = entity;
					
					riders: while(current != null) {
						chunk.addEntity(entity);
						Entity3 entity1 = entity;
						CompoundTag tag3 = tag2;
						
						do {
							if(!tag3.hasKey(STRINGS[13], 10))	//NBT
								break;
							Entity3 entity2 = EntityRegistry.loadEntity(tag3.getCompound(STRINGS[13]), world);	//NBT
							current = entity2;
							if(i != 0)
								continue riders;
							
							if(current != null) {
								chunk.addEntity(entity2);
								entity2.mountEntity(entity1);
							}
							
							entity1 = entity2;
							tag3 = tag3.getCompound(STRINGS[13]);	//NBT
						} while(i == 0);
						break;
					}
					++j;
					
					if(i != 0)
						break;
				}
			}
			source = tag;
		}
		NbtList listTag2 = source.getList(STRINGS[11], 10);	//NBT
		if(listTag2 != null) {
			int m = 0;
			
			while(m < listTag2.size()) {
				BlockEntity2 blockentity = BlockEntity2.createAndLoad(listTag2.getCompound(m));
				if(i != 0)
					return chunk;
				if(blockentity != null)
					chunk.addBlockEntity(blockentity);
				
				++m;
				if(i != 0)
					break;
			}
		}
		
		if(!tag.hasKey(STRINGS[1], 9))		//NBT
			return chunk;
		NbtList tickTag = tag.getList(STRINGS[1], 10);	//NBT
		
		if(tickTag == null)
			return chunk;
		int n = 0;
		
		while(n < tickTag.size()) {
			CompoundTag tag3 = tickTag.getCompound(n);
			Config block1;
			
			if(tag3.hasKey("", 8)) {	//NBT
				block1 = Config.fromName(tag3.getString(""));	//NBT 
				
				if(i != 0)
					block1 = Config.fromId(tag3.getInt(""));	//NBT
			} else
				block1 = Config.fromId(tag3.getInt(""));		//NBT
			world.scheduleBlockTick(new BlockPos(tag3.getInt(""), tag3.getInt(""), tag3.getInt("")), block1, tag3.getInt(""), tag3.getInt(""));	//NBT
			++n;
			if(i == 0)
				continue;
			break;
		}
			
		return chunk;
	}
	
	private static final String STRING_CONSTANT;
	private static final String[] STRINGS;
	
	static {
		String[] decoded = new String[25];
		String firstDecoded = null;
		int idx = 0;
		String encoded = "";
		int state = 24;
		while(true) {
			char[] chars = encoded.toCharArray();
			int pass = 0;
			while (pass < chars.length) {
				int key;
				switch(pass % 5) {
					case 0: key = 91; break;
					case 1: key = 79; break;
					case 2: key = 38; break;
					case 3: key = 116; break;
					default: key = 39; break;
				}
				chars[pass] = (char)(chars[pass] ^ key);
				pass++;
			}
			
			String decodedStr = new String(chars).intern();
			if(state == 24) {
				firstDecoded = decodedStr;
				encoded = "";
				state = -1;
				continue;
			}
			decoded[idx] = decodedStr;
			if(state == 23)
				break;
			idx = state + 2;
			encoded = "";
			state = state + 1;
		}
		
		STRING_CONSTANT = firstDecoded;
		STRINGS = decoded;
		LOGGER = LogManager.getLogger();
	}
	
}
