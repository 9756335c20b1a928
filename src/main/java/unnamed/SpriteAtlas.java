/*
 * Builds a chain of offscreen render passes from a JSON description and runs them each frame. load
 * reads the resource and creates named framebuffers from one array. It then creates layers from
 * another array; each layer reads a source framebuffer and writes a target, and gets extra input
 * entries and parameter values attached right after it is created. Frames live in a name map and
 * layers in an ordered list, both shared by all methods. Frames sized like the screen are also
 * tracked so that resize can rescale them, alongside a rebuilt orthographic projection. update
 * accumulates a wrapping time value and renders every layer in list order, and clear deletes the
 * frames and closes the layers.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.vecmath.Matrix4f;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL11;

public class SpriteAtlas
{
   private Framebuffer screen;
   private ResourceManager resources;
   /**
    * Layers in creation order; update renders them in this order, and applyLayerValues relies on
    * the newest one being last.
    */
   private final List layers;
   /**
    * Framebuffers keyed by the names given in the JSON; addFrame stores through Map.put, so a
    * repeated name replaces the earlier entry, though loadFrame rejects repeats given in object
    * form.
    */
   private final Map frames;
   /**
    * Subset of frames whose size equalled width and height when they were added; resize rescales
    * only these.
    */
   private final List fullscreenFrames;
   private String location;
   private Matrix4f projection;
   /**
    * Current screen size, used as the default size for frames and to decide which frames count as
    * fullscreen.
    */
   private int width;
   private int height;
   /**
    * Accumulated time, kept at or below 20 by update.
    */
   private float elapsed;
   /**
    * Progress value from the previous update call, used to detect when the value wrapped back
    * below its earlier value.
    */
   private float lastProgress;
   /**
    * Result of the static initializer's first decoding pass.
    */
   private static final String key;
   /**
    * Table of 31 strings supplying the JSON keys and error texts used here, filled slot by slot by
    * the static initializer.
    */
   private static final String[] strings;
   
   /**
    * The size is set before load runs, so frames without an explicit size get the window size and
    * are registered as fullscreen. resourceManager2 is only forwarded through load to loadLayer,
    * which uses it to preload textures, while the resources field handles file access.
    */
   public SpriteAtlas(ResourceManager2 resourceManager2, ResourceManager resourceManager, Framebuffer screen, ResourceLocation resourceLocation) throws LoadException
   {
      this.layers = Lists.newArrayList();
      this.frames = Maps.newHashMap();
      this.fullscreenFrames = Lists.newArrayList();
      this.resources = resourceManager;
      this.screen = screen;
      this.elapsed = 0.0F;
      this.lastProgress = 0.0F;
      this.width = screen.windowWidth;
      this.height = screen.windowHeight;
      this.location = resourceLocation.toString();
      updateProjection();
      load(resourceManager2, resourceLocation);
   }
   
   /**
    * Processes the frame array before the layer array, because layers look frames up by name and
    * would fail if their frames were not yet created. Each element failure is wrapped with its
    * index as context, and the outer catch wraps it again and records the resource path, so a
    * thrown LoadException names both the file and the failing element. Either array may be absent,
    * in which case that stage is skipped.
    */
   public void load(ResourceManager2 resourceManager, ResourceLocation resourceLocation) throws LoadException
   {
      JsonParser jsonParser = new JsonParser();
      InputStream inputStream = null;

      try
      {
         // The stream is opened through the resources field, not through the parameter.
         inputStream = resources.getResource(resourceLocation).openStream();
         String string = IOUtils.toString(inputStream, Charsets.UTF_8);
         JsonObject jsonObject = jsonParser.parse(string).getAsJsonObject();
         JsonArray jsonArray;

         if (JsonUtils.isJsonArrayProperty(jsonObject, strings[12]))
         {
            jsonArray = jsonObject.getAsJsonArray(strings[12]);
            int n = 0;

            for (JsonElement element : jsonArray)
            {
               try
               {
                  loadFrame((JsonElement)element);
               }
               catch (Exception exception)
               {
                  LoadException loadException = LoadException.wrap(exception);
                  // The context gets the element index; for example, a failure in the third entry
                  // adds index 2, since n starts at 0 and is incremented only after each success.
                  loadException.addContext(strings[14] + n + "");
                  throw loadException;
               }

               ++n;
            }
         }

         if (JsonUtils.isJsonArrayProperty(jsonObject, strings[13]))
         {
            jsonArray = jsonObject.getAsJsonArray(strings[13]);
            int n = 0;

            for (JsonElement element : jsonArray)
            {
               try
               {
                  loadLayer(resourceManager, (JsonElement)element);
               }
               catch (Exception exception)
               {
                  LoadException loadException = LoadException.wrap(exception);
                  loadException.addContext(strings[15] + n + "");
                  throw loadException;
               }

               ++n;
            }
         }
      }
      catch (Exception exception)
      {
         LoadException loadException = LoadException.wrap(exception);
         loadException.setSource(resourceLocation.getPath());
         throw loadException;
      }
      finally
      {
         // Runs on both success and failure, and closeQuietly tolerates a null stream when opening
         // failed.
         IOUtils.closeQuietly(inputStream);
      }

   }

   /**
    * A frame entry is either a bare string, taken as a name with the current width and height, or
    * an object with a required name and optional size keys that default to the same values. Only
    * the object form checks whether the name is already in frames.
    */
   private void loadFrame(JsonElement jsonElement) throws LoadException
   {
      int frameWidth;
      int frameHeight;
      String name;
      if (JsonUtils.isJsonString(jsonElement))
      {
         name = jsonElement.getAsString();
         frameWidth = this.width;
         frameHeight = this.height;
         addFrame(name, frameWidth, frameHeight);
         return;
      }

      JsonObject jsonObject = JsonUtils.asJsonObject(jsonElement, strings[8]);
      name = JsonUtils.getString(jsonObject, strings[5]);
      // For example, with a 1280 by 720 window, an object giving only a width of 256 yields a 256
      // by 720 frame, which addFrame will not treat as fullscreen.
      frameWidth = JsonUtils.getIntOrDefault(jsonObject, strings[10], this.width);
      frameHeight = JsonUtils.getIntOrDefault(jsonObject, strings[9], this.height);

      try
      {
         if (this.frames.containsKey(name))
            throw new LoadException(name + strings[11]);
      }
      catch (LoadException loadException)
      {
         throw loadException;
      }

      addFrame(name, frameWidth, frameHeight);
   }

   /**
    * Resolves the source and target names through findFrame, so either may be the special name for
    * the screen, and throws before anything is added if either is unknown. It then creates the
    * layer and attaches input entries from one optional array and parameter values from another.
    */
   private void loadLayer(ResourceManager2 resourceManager, JsonElement jsonElement) throws LoadException {
      JsonObject jsonObject = JsonUtils.asJsonObject(jsonElement, strings[19]);
      String name = JsonUtils.getString(jsonObject, strings[5]);
      String sourceName = JsonUtils.getString(jsonObject, strings[24]);
      String targetName = JsonUtils.getString(jsonObject, strings[21]);
      Framebuffer source = findFrame(sourceName);
      Framebuffer target = findFrame(targetName);

      if (source == null) {
         throw new LoadException(strings[17] + sourceName + strings[7]);
      }

      if (target == null) {
         throw new LoadException(strings[30] + targetName + strings[7]);
      }

      // addLayer appends the layer to layers, which is what lets applyLayerValues below find it as
      // the last element.
      DebugOverlay layer = addLayer(name, source, target);
      JsonArray jsonArray = JsonUtils.getJsonArrayOrDefault(jsonObject, strings[20], (JsonArray)null);
      int n;

      Iterator iterator;
      JsonElement element;

      if (jsonArray != null) {
         n = 0;
         iterator = jsonArray.iterator();

         // Walks the entry array, with n as the index reported in error context.
         while(true) {
            if (!iterator.hasNext()) {
               break;
            }

            element = (JsonElement)iterator.next();

            try {
               JsonObject entryObject = JsonUtils.asJsonObject(element, strings[29]);
               String entryName = JsonUtils.getString(entryObject, strings[5]);
               String entrySource = JsonUtils.getString(entryObject, strings[23]);
               Framebuffer entryFrame = findFrame(entrySource);

               // An entry naming no known frame is treated as a texture file. Its location is
               // built by placing the name between two fixed strings, its existence is checked,
               // and it is then preloaded so its texture id can be read.
               if (entryFrame == null) {
                  ResourceLocation resourceLocation = new ResourceLocation(strings[26] + entrySource + strings[25]);

                  try {
                     // Called only to probe existence; a FileNotFoundException becomes a
                     // LoadException naming the entry.
                     this.resources.getResource(resourceLocation);
                  } catch (FileNotFoundException notFound) {
                     throw new LoadException(strings[28] + entrySource + strings[7]);
                  }

                  resourceManager.preload(resourceLocation);
                  PackMeta packMeta = resourceManager.getPackMeta(resourceLocation);
                  // Unlike frame entries, texture entries must state width and height explicitly.
                  int entryWidth = JsonUtils.getInt(entryObject, strings[10]);
                  int entryHeight = JsonUtils.getInt(entryObject, strings[9]);
                  boolean linearFilter = JsonUtils.getBoolean(entryObject, strings[18]);

                  // These calls set filtering on whatever texture is bound to GL_TEXTURE_2D when
                  // they run; this method binds nothing itself.
                  if (linearFilter) {
                     GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
                     GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                  } else {
                     GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
                     GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
                  }

                  layer.addEntry(entryName, packMeta.getTextureId(), entryWidth, entryHeight);
               } else {
                  // A frame entry takes its size from the frame itself.
                  layer.addEntry(entryName, entryFrame, entryFrame.width, entryFrame.height);
               }
            } catch (Exception exception) {
               LoadException loadException = LoadException.wrap(exception);
               loadException.addContext(strings[27] + n + "");
               throw loadException;
            }

            ++n;
         }
      }

      // Parameter values are applied only after all entries are added, each through
      // applyLayerValues against this same layer.
      jsonArray = JsonUtils.getJsonArrayOrDefault(jsonObject, strings[16], (JsonArray)null);
      if (jsonArray != null) {
         n = 0;
         iterator = jsonArray.iterator();

         while(iterator.hasNext()) {
            element = (JsonElement)iterator.next();

            try {
               applyLayerValues(element);
            } catch (Exception exception) {
               LoadException loadException = LoadException.wrap(exception);
               loadException.addContext(strings[22] + n + "");
               throw loadException;
            }

            ++n;
         }
      }

   }

   /**
    * Sets one named parameter on the most recently added layer from an array of up to four floats,
    * choosing the setValue overload by how many values were read. The element must exist in the
    * layer's renderer, or a LoadException naming it is thrown.
    */
   private void applyLayerValues(JsonElement jsonElement) throws LoadException {
      JsonObject jsonObject = JsonUtils.asJsonObject(jsonElement, strings[6]);
      String name = JsonUtils.getString(jsonObject, strings[5]);
      // Takes the last layer, so the result is only right while this is called from loadLayer
      // after addLayer; with an empty layers list, get(-1) throws.
      DebugOverlay layer = (DebugOverlay)this.layers.get(this.layers.size() - 1);
      LayerElement layerElement = layer.getRenderer().findElement(name);
      float[] values = new float[4];
      int n;

      try {
         if (layerElement == null) {
            throw new LoadException(strings[3] + name + strings[7]);
         }
      } catch (Exception exception) {
         throw exception;
      }

      n = 0;
      // The value array is required here, unlike the optional arrays in loadLayer.
      Iterator iterator = JsonUtils.getJsonArray(jsonObject, strings[1]).iterator();

      while(true) {
         while(iterator.hasNext()) {
            JsonElement element = (JsonElement)iterator.next();

            try {
               // A fifth value writes values[4], which throws ArrayIndexOutOfBoundsException; it
               // is caught below and rethrown as a LoadException with index 4 as context.
               values[n] = JsonUtils.asFloat(element, strings[2]);
            } catch (Exception exception) {
               LoadException loadException = LoadException.wrap(exception);
               loadException.addContext(strings[4] + n + "");
               throw loadException;
            }

            ++n;
         }

         try {
            // n is the count of values read; for example, [0.5, 1.0] gives n = 2 and calls the
            // two-argument setValue. An empty array gives n = 0, which matches no case, so nothing
            // is set.
            switch(n) {
               case 1:
                  layerElement.setValue(values[0]);
                  break;
               case 2:
                  layerElement.setValue(values[0], values[1]);
                  break;
               case 3:
                  layerElement.setValue(values[0], values[1], values[2]);
                  break;
               case 4:
                  layerElement.setValue(values[0], values[1], values[2], values[3]);
            }
         } catch (Exception exception) {
            throw exception;
         }

         // The outer loop body always ends here, so it runs once.
         return;
      }
   }

   /**
    * Looks up by name only: unlike findFrame, it does not map the special name to the screen, and
    * it returns null for unknown names.
    */
   public Framebuffer getFrame(String string)
   {
      return (Framebuffer)this.frames.get(string);
   }

   /**
    * Creates the framebuffer with a fully transparent clear color and registers it under the name.
    * Only frames matching the current width and height go into fullscreenFrames, for example 1280
    * by 720 on a 1280 by 720 window, so resize leaves fixed-size frames alone.
    */
   public void addFrame(String string, int width, int height)
   {
      Framebuffer frame = new Framebuffer(width, height, true);
      frame.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      this.frames.put(string, frame);
      if (width == this.width && height == this.height)
      {
         this.fullscreenFrames.add(frame);
      }

   }

   /**
    * Deletes each frame's framebuffer and closes each layer, then empties layers; the frames map
    * and fullscreenFrames keep their entries.
    */
   public void clear() {
      Iterator iterator = this.frames.values().iterator();

      Framebuffer frame;
      while(iterator.hasNext()) {
         frame = (Framebuffer)iterator.next();
         frame.delete();
      }

      iterator = this.layers.iterator();

      while(iterator.hasNext()) {
         ((DebugOverlay)iterator.next()).close();
      }

      this.layers.clear();
   }

   /**
    * Adding at index size() appends at the end, and that position decides the render order in
    * update.
    */
   public DebugOverlay addLayer(String string, Framebuffer source, Framebuffer target) throws LoadException
   {
      DebugOverlay layer = new DebugOverlay(this.resources, string, source, target);
      this.layers.add(this.layers.size(), layer);
      return layer;
   }

   /**
    * Builds an orthographic matrix that maps pixel coordinates to clip space with y pointing down.
    * With a screen width of 800, x = 0 maps to 2/800*0 - 1 = -1 and x = 800 maps to 1. With a
    * height of 600, y = 0 maps to 1 and y = 600 maps to -2/600*600 + 1 = -1.
    */
   private void updateProjection()
   {
      this.projection = new Matrix4f();
      this.projection.setIdentity();
      this.projection.m00 = 2.0F / (float)this.screen.width;
      this.projection.m11 = 2.0F / (float)(-this.screen.height);
      this.projection.m22 = -0.0020001999F;
      this.projection.m33 = 1.0F;
      this.projection.m03 = -1.0F;
      this.projection.m13 = 1.0F;
      this.projection.m23 = -1.0001999F;
   }

   /**
    * Refreshes width and height from the screen, rebuilds the projection and hands it to every
    * layer, then resizes the fullscreen frames to i by j. Frames added later are compared against
    * these new sizes.
    */
   public void resize(int i, int j)
   {
      this.width = this.screen.width;
      this.height = this.screen.height;
      this.updateProjection();
      Iterator iterator = this.layers.iterator();

      DebugOverlay layer;
      while(iterator.hasNext())
      {
         layer = (DebugOverlay)iterator.next();
         layer.setProjection(this.projection);
      }

      iterator = this.fullscreenFrames.iterator();

      Framebuffer frame;
      while(iterator.hasNext())
      {
         frame = (Framebuffer)iterator.next();
         frame.resize(i, j);
      }

   }

   /**
    * delta is treated as a fractional progress value that may wrap back below its previous value,
    * and the time since the last call is added to elapsed. For example, a last value of 0.8 and a
    * new value of 0.3 add 0.2 + 0.3 = 0.5, while 0.3 followed by 0.5 adds 0.2.
    */
   public void update(float delta)
   {
      if (delta < this.lastProgress)
      {
         this.elapsed += 1.0F - this.lastProgress;
         this.elapsed += delta;
      }
      else
      {
         this.elapsed += delta - this.lastProgress;
      }

      this.lastProgress = delta;

      // Keeps elapsed at or below 20, so the value passed to render is at most 1; for example,
      // 20.5 becomes 0.5 and renders with 0.025.
      while(this.elapsed > 20.0F)
      {
         this.elapsed -= 20.0F;
      }

      // Layers render in insertion order, so a layer can read a frame that an earlier layer wrote
      // during the same update.
      for (DebugOverlay layer :(List<DebugOverlay>) this.layers)
      {
         layer.render(elapsed / 20.0F);
      }

   }

   public final String getLocation()
   {
      return this.location;
   }

   /**
    * Resolves the frame names used by layers and entries: null gives null, the name held in
    * strings[0] gives the screen framebuffer, and any other name is looked up in frames, giving
    * null if absent.
    */
   private Framebuffer findFrame(String string) {
      if (string == null) {
         return null;
      } else {
         return string.equals(strings[0]) ? this.screen : (Framebuffer)this.frames.get(string);
      }
   }

   static {
      // The table has 31 slots, indices 0 through 30.
      String[] array = new String[31];
      String[] array2 = array;

      int n = 0;
      String string = "";
      String decodedKey = null;
      // The state machine starts at 30. The first pass stores its result in decodedKey and sets
      // state -1, which the default branch then turns into a store to slot 0.
      int state = 30;

      decoding:
      while(true) {
         int state2 = state;
         char[] chars = string.toCharArray();
         int charsLength = chars.length;
         int i = 0;

         // each character is XORed with a five-value rolling mask
         while (i < charsLength) {
            int mask;
            switch(i % 5) {
               case 0:
                  mask = 9;
                  break;
               case 1:
                  mask = 55;
                  break;
               case 2:
                  mask = 37;
                  break;
               case 3:
                  mask = 104;
                  break;
               default:
                  mask = 67;
            }

            chars[i] = (char)(chars[i] ^ mask);
            ++i;
         }

         string = (new String(chars)).intern();

         // Each state stores the string into slot n, sets n to the next slot and moves to the next
         // state, so slots fill from 0 through 30 in order; state 29 fills slot 30 and leaves the
         // loop.
         switch(state2) {
            case 0:
               array2[n] = string;
               array2 = array;
               n = 2;
               string = "";
               state = 1;
               break;
            case 1:
               array2[n] = string;
               array2 = array;
               n = 3;
               string = "";
               state = 2;
               break;
            case 2:
               array2[n] = string;
               array2 = array;
               n = 4;
               string = "";
               state = 3;
               break;
            case 3:
               array2[n] = string;
               array2 = array;
               n = 5;
               string = "";
               state = 4;
               break;
            case 4:
               array2[n] = string;
               array2 = array;
               n = 6;
               string = "";
               state = 5;
               break;
            case 5:
               array2[n] = string;
               array2 = array;
               n = 7;
               string = "";
               state = 6;
               break;
            case 6:
               array2[n] = string;
               array2 = array;
               n = 8;
               string = "";
               state = 7;
               break;
            case 7:
               array2[n] = string;
               array2 = array;
               n = 9;
               string = "";
               state = 8;
               break;
            case 8:
               array2[n] = string;
               array2 = array;
               n = 10;
               string = "";
               state = 9;
               break;
            case 9:
               array2[n] = string;
               array2 = array;
               n = 11;
               string = "";
               state = 10;
               break;
            case 10:
               array2[n] = string;
               array2 = array;
               n = 12;
               string = "";
               state = 11;
               break;
            case 11:
               array2[n] = string;
               array2 = array;
               n = 13;
               string = "";
               state = 12;
               break;
            case 12:
               array2[n] = string;
               array2 = array;
               n = 14;
               string = "";
               state = 13;
               break;
            case 13:
               array2[n] = string;
               array2 = array;
               n = 15;
               string = "";
               state = 14;
               break;
            case 14:
               array2[n] = string;
               array2 = array;
               n = 16;
               string = "";
               state = 15;
               break;
            case 15:
               array2[n] = string;
               array2 = array;
               n = 17;
               string = "";
               state = 16;
               break;
            case 16:
               array2[n] = string;
               array2 = array;
               n = 18;
               string = "";
               state = 17;
               break;
            case 17:
               array2[n] = string;
               array2 = array;
               n = 19;
               string = "";
               state = 18;
               break;
            case 18:
               array2[n] = string;
               array2 = array;
               n = 20;
               string = "";
               state = 19;
               break;
            case 19:
               array2[n] = string;
               array2 = array;
               n = 21;
               string = "";
               state = 20;
               break;
            case 20:
               array2[n] = string;
               array2 = array;
               n = 22;
               string = "";
               state = 21;
               break;
            case 21:
               array2[n] = string;
               array2 = array;
               n = 23;
               string = "";
               state = 22;
               break;
            case 22:
               array2[n] = string;
               array2 = array;
               n = 24;
               string = "";
               state = 23;
               break;
            case 23:
               array2[n] = string;
               array2 = array;
               n = 25;
               string = "";
               state = 24;
               break;
            case 24:
               array2[n] = string;
               array2 = array;
               n = 26;
               string = "";
               state = 25;
               break;
            case 25:
               array2[n] = string;
               array2 = array;
               n = 27;
               string = "";
               state = 26;
               break;
            case 26:
               array2[n] = string;
               array2 = array;
               n = 28;
               string = "";
               state = 27;
               break;
            case 27:
               array2[n] = string;
               array2 = array;
               n = 29;
               string = "";
               state = 28;
               break;
            case 28:
               array2[n] = string;
               array2 = array;
               n = 30;
               string = "";
               state = 29;
               break;
            case 29:
               array2[n] = string;
               break decoding;
            case 30:
               decodedKey = string;
               string = "";
               state = -1;
               break;
            default:
               array2[n] = string;
               array2 = array;
               n = 1;
               string = "";
               state = 0;
         }
      }

      // Assigned only after the loop, so each static final field is set exactly once.
      key = decodedKey;
      strings = array;
   }
}
