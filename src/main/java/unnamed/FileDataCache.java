/*
 * Caches Tile objects by name, loading each on first request from a file that the PlayerDataFile
 * locator resolves and writing changed ones back. It also keeps a separate table of per-name short
 * counters, stored in a file of its own. entries gives lookup by name while insertionOrder fixes
 * the order saveAll walks, and getOrLoad and put keep both in step. Tile data is read back through
 * onPress and written through onRelease as a compressed compound under the key
 * ENCODED_TEXT_ARRAY[1]. The counter file uses the uncompressed readCompound/writeRoot pair and is
 * loaded by the constructor, so nextId continues from stored values.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileDataCache
{

	    public FileDataCache(PlayerDataFile fileLocator)
	    {
	        entries = Maps.newHashMap();
	        insertionOrder = Lists.newArrayList();
	        ids = Maps.newHashMap();
	        this.fileLocator = fileLocator;
	        loadIds();
	    }
	    /**
	     * Returns the cached Tile for name, or builds one of the given type through its public
	     * single-String constructor and fills it from the name's file. It returns null without
	     * caching when there is no locator, the file is missing or loading fails, so a later call
	     * tries the disk again.
	     */
	    public Tile getOrLoad(Class type, String name)
	    {
	    	
	    	try
	        {
	            Tile structurewaystored = (Tile)entries.get(name);
	            if(structurewaystored != null)
	            {
	                return structurewaystored;
	            }
	        }
	        catch(Exception exception) {
	            throw exception;
	        }
	    	
	    	
	        Tile structurewaystored1 = null;
	        if(fileLocator != null)
	        {
	            try
	            {
	                File file = fileLocator.getFile(name);
	                if(file != null && file.exists())
	                {
	                    try
	                    {
	                        Constructor constructor = type.getConstructor(new Class[] {
	                            java.lang.String.class
	                        });
	                        structurewaystored1 = (Tile)constructor.newInstance(new Object[] {
	                            name
	                        });
	                    }
	                    catch(Exception exception) {
	                        // This RuntimeException is caught by the outer catch below, which only
	                        // prints it, so a type lacking a public String constructor also makes
	                        // the method return null.
	                        throw new RuntimeException((new StringBuilder()).append(ENCODED_TEXT_ARRAY[2]).append(type.toString()).toString(), exception);
	                    }
	                    java.io.FileInputStream fileinputstream = new java.io.FileInputStream(file);
	                    CompoundTag nbttagcompound = CompoundIo.readCompressed(fileinputstream);
	                    fileinputstream.close();
	                    // The Tile sees only the inner compound stored under
	                    // ENCODED_TEXT_ARRAY[1], the same wrapper that saveEntry writes.
	                    structurewaystored1.onPress(nbttagcompound.getCompound(ENCODED_TEXT_ARRAY[1]));
	                }
	            }
	            catch(Exception exception1)
	            {
	                exception1.printStackTrace();
	            }
	        }
	        
	        try
	        {
	            // Only a successful load is cached; adding to both collections keeps
	            // insertionOrder aligned with entries so saveAll reaches this Tile.
	            if(structurewaystored1 != null)
	            {
	                entries.put(name, structurewaystored1);
	                insertionOrder.add(structurewaystored1);
	            }
	            return structurewaystored1;
	        }
	        catch(Exception exception2) {
	            throw exception2;
	        }
	    }
	    /**
	     * Stores a Tile under s, replacing any earlier one; the old Tile is also taken out of
	     * insertionOrder, so saveAll no longer writes it under the shared name.
	     */
	    public void put(String s, Tile structurewaystored)
	    {
	    	try {
	    		if(entries.containsKey(s))
		        {
		            insertionOrder.remove(entries.remove(s));
		        }
	    	}
	    	catch(RuntimeException exception)
	        {
	            throw exception;
	        }
	    	
	        entries.put(s, structurewaystored);
	        insertionOrder.add(structurewaystored);
	    }
	    /**
	     * Writes each listed Tile whose isEnabled() is true and then sets it false, so a repeated
	     * call writes only Tiles flagged again since. When Config.flag is nonzero the loop stops
	     * after the first Tile.
	     */
	    public void saveAll()
	    {
	    	int flag = Config.flag;
	        for(int i = 0; i < insertionOrder.size(); i++)
	        {
	            Tile structurewaystored = (Tile)insertionOrder.get(i);
	            try
	            {
	            	if(structurewaystored.isEnabled())
	                {
	                	this.saveEntry(structurewaystored);
	                    structurewaystored.setEnabled(false);
	                }
	            }
	            catch(RuntimeException exception1) {
	                throw exception1;
	            }
	            if(flag != 0)
	            {
	                break;
	            }
	        }
	    }
	    /**
	     * Writes one Tile to the file its name resolves to. A null locator or file skips it, and
	     * IO errors are printed, not thrown, so saveAll still clears the Tile's flag and moves on.
	     */
	    private void saveEntry(Tile structurewaystored)
	    {
	        if(fileLocator != null)
	        {
	            try
	            {
	                File file = fileLocator.getFile(structurewaystored.name);
	                if(file != null)
	                {
	                    CompoundTag nbttagcompound = new CompoundTag();
	                    structurewaystored.onRelease(nbttagcompound);
	                    CompoundTag nbttagcompound1 = new CompoundTag();
	                    nbttagcompound1.put(ENCODED_TEXT_ARRAY[1], nbttagcompound);
	                    java.io.FileOutputStream fileoutputstream = new java.io.FileOutputStream(file);
	                    CompoundIo.writeCompressed(nbttagcompound1, fileoutputstream);
	                    fileoutputstream.close();
	                }
	            }
	            catch(Exception exception)
	            {
	                exception.printStackTrace();
	            }
	        }
	    }
	    /**
	     * Rebuilds ids from the counter file named by ENCODED_TEXT_ARRAY[0]; with no locator or no
	     * file the table stays empty, and a read error is printed rather than thrown.
	     */
	    private void loadIds()
	    {
	    	int flag = Config.flag;
	        try
	        {
	            ids.clear();
	            if(fileLocator == null)
	            {
	                return;
	            }
	            File file = fileLocator.getFile(ENCODED_TEXT_ARRAY[0]);
	            try
	            {
	                if(file == null || !file.exists())
	                {
	                    return;
	                }
	            }
	            catch(Exception exception) {
	                throw exception;
	            }
	            DataInputStream datainputstream = new DataInputStream(new FileInputStream(file));
	            CompoundTag nbttagcompound = CompoundIo.readCompound(datainputstream);
	            datainputstream.close();
	            for(Iterator iterator = nbttagcompound.getKeys().iterator(); iterator.hasNext();)
	            {
	                String key = (String)iterator.next();
	                Tag tag = nbttagcompound.get(key);
	                
	                try
	                {
	                	// With Config.flag nonzero the method returns at the first key, before any
	                	// counter is added.
	                	if(flag != 0)
	                	{
	                		return;
	                	}
	                	// Keys whose tag is not a ShortTag are skipped, so only short counters
	                	// reach ids.
	                	if(!(tag instanceof ShortTag)) continue;
	                }
	                catch(Exception exception1) {
	                    throw exception1;
	                }
	                
	                ids.put(key, ((ShortTag)tag).asShort());
	            }

	        }
	        catch(Exception exception2)
	        {
	            exception2.printStackTrace();
	        }
	    }
	    /**
	     * Returns the next counter for s and saves the whole table. An unknown name starts at 0 (1
	     * when Config.flag is nonzero) and a known one goes up by one, e.g. stored 4 gives 5; the
	     * short cast wraps 32767 round to -32768.
	     */
	    public int nextId(String s)
	    {
	    	int flag = Config.flag;
	    	Short short1 = (Short)ids.get(s);
	        if(short1 == null)
	        {
	            short1 = Short.valueOf((short) 0);
	            if(flag != 0)
	            {
	            	short1 = Short.valueOf((short)(short1 + ((short) 1)));
	            }
	        } else
	        {
	            short1 = Short.valueOf((short)(short1 + ((short) 1)));
	        }
	        
	        try
	        {
	            ids.put(s, short1);
	            if(fileLocator == null)
	            {
	                return short1;
	            }
	        }
	        catch(Exception exception) {
	            throw exception;
	        }
	        
	        try
	        {
	            File file = fileLocator.getFile(ENCODED_TEXT_ARRAY[0]);
	            if(file != null)
	            {
	                CompoundTag nbttagcompound = new CompoundTag();
	                for(Iterator iterator = ids.keySet().iterator(); iterator.hasNext();)
	                {
	                	String s1 = (String)iterator.next();
	                	short value = (Short)ids.get(s1);
	                	try
		                {
	                		nbttagcompound.putShort(s1, value);
	                		if(flag != 0)
		                	{
	                			// leaves without writing the file
	                			return short1;
		                	}
	                	}
		                catch(Exception exception1) {
		                    throw exception1;
		                }
	                }
	                // A write failure is printed by the catch below, but the counter is still
	                // returned and kept in ids, so memory and file can differ until a later
	                // successful write.
	                DataOutputStream dataoutputstream = new DataOutputStream(new FileOutputStream(file));
	                CompoundIo.writeRoot(nbttagcompound, (DataOutput)dataoutputstream);
	                dataoutputstream.close();
	            }
	        }
	        catch(Exception exception2)
	        {
	            exception2.printStackTrace();
	        }
	        
	        return short1;
	    }

	    // XOR-decodes the stored text with a five-value rotating key
	    static String decode(String string) {
	        char[] charArray = string.toCharArray();
	        for (int n = 0; n < charArray.length; n++) {
	            int key;
	            switch (n % 5) {
	                case 0:
	                    key = 0x38;
	                    break;
	                case 1:
	                    key = 0x5A;
	                    break;
	                case 2:
	                    key = 0x8;
	                    break;
	                case 3:
	                    key = 0x29;
	                    break;
	                default:
	                    key = 0x34;
	                    break;
	            }
	            charArray[n] = (char)(charArray[n] ^ key);
	        }
	        return new String(charArray).intern();
	    }

	    private PlayerDataFile fileLocator;
	    protected Map entries;
	    /**
	     * The same Tiles as entries, in the order they were added, which is the order saveAll
	     * visits them.
	     */
	    private List insertionOrder;
	    private Map ids;
	    private static final String ENCODED_TEXT = decode("");
	    /**
	     * By their use here, index 0 names the counter file, index 1 is the compound key wrapping
	     * Tile data, and index 2 starts the message for a failed Tile construction.
	     */
	    private static final String[] ENCODED_TEXT_ARRAY = {decode(""), decode(""), decode("")};



}
