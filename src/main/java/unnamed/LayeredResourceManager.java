/*
 * Serves resources from an ordered stack of packs in which later-added packs take priority.
 * getResource scans from the newest pack down and returns the first match, pairing it with
 * metadata from the highest pack that holds the metadata location. getResources instead gathers a
 * match from every pack holding the location, each with metadata from that same pack. Both build
 * ResourceImpl objects from streams opened through openPackStream, which adds a logging wrapper
 * when debug logging is on. The metadata location is the resource path plus META_SUFFIX, decoded
 * in the static initializer before LOGGER is created.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LayeredResourceManager implements ResourceManager {
	  static final Logger LOGGER;
	   /**
	    * Packs are kept in insertion order, and later entries override earlier ones in
	    * getResource.
	    */
	   protected final List packs = Lists.newArrayList();
	   private final MetadataSerializer packInfo;
	   private static final String IGNORED_TAG;
	   private static final String META_SUFFIX;

	   public LayeredResourceManager(MetadataSerializer packInfo) {
	      this.packInfo = packInfo;
	   }

	   public void addPack(PackSource pack) {
	      this.packs.add(pack);
	   }

	   @Override
	   public Set getDomains() {
	      return null;
	   }

	   @Override
	   public TextureData getResource(ResourceLocation location) throws IOException {
	      // When Config.ENABLED is nonzero, the loop below stops after examining only the
	      // last-added pack.
	      int enabled = Config.ENABLED;
	      PackSource metaPack = null;
	      ResourceLocation metaLocation = withMetaSuffix(location);

	      // Walks from the last-added pack back to the first, so the newest pack holding the
	      // location wins.
	      for(int i = this.packs.size() - 1; i >= 0; --i) {
	         PackSource pack = (PackSource)this.packs.get(i);

	         try {
	            // Metadata is checked before the resource in the same pack, so a pack holding both
	            // supplies its own metadata. Otherwise the metadata may come from a newer pack
	            // than the one holding the resource.
	            if (metaPack == null && pack.contains(metaLocation)) {
	               metaPack = pack;
	            }

	            if (pack.contains(location)) {
	               InputStream metaStream = null;
	               // If no pack scanned so far held metadata, ResourceImpl receives a null
	               // metadata stream.
	               if (metaPack != null) {
	                  metaStream = this.openPackStream(metaLocation, metaPack);
	               }

	               return new ResourceImpl(pack.getName(), location, this.openPackStream(location, pack), metaStream, this.packInfo);
	            }
	         } catch (IOException e) {
	            throw e;
	         }

	         if (enabled != 0) {
	            break;
	         }
	      }

	      // Reached when no scanned pack holds the location, with the location's string form as
	      // the message.
	      throw new FileNotFoundException(location.toString());
	   }

	   protected InputStream openPackStream(ResourceLocation location, PackSource pack) throws IOException {
	      // The stream is handed to the caller. When debug logging is enabled, it is wrapped in a
	      // DebugInputStream tagged with the location and the pack name.
	      InputStream stream = pack.openStream(location);

	      return LOGGER.isDebugEnabled()
	         ? new DebugInputStream(stream, location, pack.getName())
	         : stream;
	   }

	   @Override
	   public List getResources(ResourceLocation location) throws IOException {
	      int enabled = Config.ENABLED;
	      ArrayList found = Lists.newArrayList();
	      ResourceLocation metaLocation = withMetaSuffix(location);
	      // Iterates in insertion order, so the results run from the oldest pack to the newest.
	      Iterator iterator = this.packs.iterator();

	      boolean flag;
	      while(true) {
	         if (iterator.hasNext()) {
	            PackSource pack = (PackSource)iterator.next();

	            try {
	               flag = pack.contains(location);
	               if (enabled != 0) {
	                  break;
	               }

	               try {
	                  if (flag) {
	                     // Unlike getResource, metadata is only taken from the same pack as the
	                     // resource, and is null when that pack lacks it.
	                     InputStream metaStream = pack.contains(metaLocation) ? this.openPackStream(metaLocation, pack) : null;
	                     found.add(new ResourceImpl(pack.getName(), location, this.openPackStream(location, pack), metaStream, this.packInfo));
	                  }
	               } catch (IOException e) {
	                  throw e;
	               }
	            } catch (IOException e) {
	               throw e;
	            }

	            if (enabled == 0) {
	               continue;
	            }
	         }

	         // After the last pack, flag records whether nothing matched, which decides the
	         // exception below.
	         flag = found.isEmpty();
	         break;
	      }

	      try {
	         if (flag) {
	            // An empty result is reported as a FileNotFoundException rather than returned as
	            // an empty list.
	            throw new FileNotFoundException(location.toString());
	         }
	      } catch (IOException e) {
	         throw e;
	      }

	      return found;
	   }

	   static ResourceLocation withMetaSuffix(ResourceLocation location) {
	      // Keeps the namespace and appends META_SUFFIX to the path, so each resource's metadata
	      // is looked up next to it in every pack.
	      return new ResourceLocation(location.getNamespace(), location.getPath() + META_SUFFIX);
	   }

	   static {
	      // step chains two decodes. Step -1 stores the first into suffix and moves to 0, which
	      // stores the second into tag and ends the outer loop.
	      String encoded = "";
	      int step = -1;
	      String suffix = null;
	      String tag = null;
	      outer:
	      while (true) {
	         int current = step;
	         char[] chars = encoded.toCharArray();
	         int length = chars.length;
	         int index = 0;
	         int limit = length;
	         char[] buffer = chars;
	         int charDone;
	         // Only a one-character input starts at the XOR step. Other input passes the limit
	         // check first, so the unbounded inner loop is only entered while a character remains.
	         if (length == 1) {
	            charDone = 0;
	         } else {
	            charDone = 1;
	         }

	         while (true) {
	            if (charDone == 0) {
	               char[] work = buffer;
	               int pos = index;
	               while (true) {
	                  char ch = work[pos];
	                  int mask;
	                  // Each character is XORed with one of five masks chosen by its position
	                  // modulo 5.
	                  switch (index % 5) {
	                     case 0:
	                        mask = 87;
	                        break;
	                     case 1:
	                        mask = 38;
	                        break;
	                     case 2:
	                        mask = 10;
	                        break;
	                     case 3:
	                        mask = 65;
	                        break;
	                     default:
	                        mask = 34;
	                        break;
	                  }
	                  work[pos] = (char) (ch ^ mask);
	                  index++;
	                  // One character is handled per pass, and the limit check below loops back
	                  // here until index reaches limit.
	                  if (limit != 0) {
	                     break;
	                  }
	                  work = buffer;
	                  pos = limit;
	               }
	               charDone = 1;
	               continue;
	            }

	            if (limit <= index) {
	               String decoded = new String(buffer).intern();
	               switch (current) {
	                  case 0:
	                     tag = decoded;
	                     break outer;
	                  default:
	                     suffix = decoded;
	                     encoded = "";
	                     step = 0;
	                     continue outer;
	               }
	            }

	            charDone = 0;
	         }
	      }

	      META_SUFFIX = suffix;
	      IGNORED_TAG = tag;
	      // LOGGER is created after both strings are set. openPackStream reads it, so it must
	      // exist before any resource is opened.
	      LOGGER = LogManager.getLogger();
	   }
	}
