package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResourceReloader2
  implements Tickable, Dispatchable
{
  private static final Logger LOGGER;
  private static final Gson GSON;
  private static final ParameterizedType MAP_TYPE;
  public static final TextureInfo DEFAULT_LOCATION;
  final CachedEntryMap cache = new CachedEntryMap();
  private final ResourceRenderer renderer;
  private final ResourceManager resourceManager;
  private static final String STRING_CONSTANT;
  private static final String[] STRINGS;
  
  public ResourceReloader2(ResourceManager resourceManager, GameSettings settings)
  {
    this.resourceManager = resourceManager;
    this.renderer = new ResourceRenderer(this, settings);
  }
  
  @Override
  public void onResourceManagerReload(ResourceManager resourceManager)
  {
    int flag = Config.controlFlag;
    this.renderer.reload();
    this.cache.clear();
    for (Iterator domainIterator = resourceManager.getDomains().iterator(); domainIterator.hasNext();)
    {
      String domain = (String)domainIterator.next();
      try
      {
        for (Iterator resourceIterator = resourceManager.getResources(new ResourceLocation(domain, STRINGS[0])).iterator(); resourceIterator.hasNext();)
        {
          TextureData resource = (TextureData)resourceIterator.next();
          try
          {
            Map<String, SoundList> entries = parseMap(resource.getInputStream());
            for (Iterator entryIterator = entries.entrySet().iterator(); entryIterator.hasNext();)
            {
              Map.Entry<String, SoundList> entry = (Map.Entry)entryIterator.next();
              try
              {
                loadEntry(new ResourceLocation(domain, (String)entry.getKey()), (SoundList)entry.getValue());
              }
              catch (RuntimeException exception)
              {
                throw exception;
              }
              if (flag != 0) {
                break;
              }
            }
          }
          catch (RuntimeException runtimeexception)
          {
            LOGGER.warn(STRINGS[1], runtimeexception);
          }
          if (flag != 0) {
            break;
          }
        }
      }
      catch (IOException exception) {}
      if (flag != 0) {
        break;
      }
    }
  }
  
  protected Map parseMap(InputStream jsonStream) {
    try
    {
      return (Map)GSON.fromJson(new InputStreamReader(jsonStream), MAP_TYPE);
    }
    finally
    {
      IOUtils.closeQuietly(jsonStream);
    }
  }
  
  private void loadEntry(ResourceLocation location, SoundList entry)
  {
    int flag = Config.controlFlag;
    boolean missing = !this.cache.containsKey(location);
    Texture texture;
    if ((missing) || (entry.isReplace()))
    {
      if (!missing) {
        LOGGER.debug(STRINGS[8], new Object[] { location });
      }
      texture = new Texture(location, 1.0D, 1.0D, entry.getType());
      this.cache.register(texture);
    }
    else
    {
      texture = (Texture)this.cache.getObject(location);
    }
    for (EntryPart part : (List<EntryPart>)entry.getParts())
    {
      String name = part.getName();
      ResourceLocation fallbackLocation = new ResourceLocation(name);
      String domain;
      if (name.contains("")) {
        domain = fallbackLocation.getDomain();
      } else {
        domain = location.getDomain();
      }
      Object object;
      switch (PartTypeSwitch.caseIndex[part.getPartType().ordinal()])
      {
      case 1: 
        fallbackLocation = new ResourceLocation(domain, STRINGS[3] + fallbackLocation.getPath() + STRINGS[5]);
        InputStream inputstream = null;
        try
        {
          inputstream = this.resourceManager.getResource(fallbackLocation).getInputStream();
        }
        catch (FileNotFoundException exception)
        {
          LOGGER.warn(STRINGS[7], new Object[] { fallbackLocation, location });
          continue;
        }
        catch (IOException ioexception)
        {
          LOGGER.warn(STRINGS[6] + fallbackLocation + STRINGS[2] + location, ioexception);
          continue;
        }
        finally
        {
          IOUtils.closeQuietly(inputstream);
        }
        object = new TextureLayer(new TextureInfo(fallbackLocation, part.getFirstValue(), part.getSecondValue(), part.isFlagged()), part.getWeight());
        break;
      case 2: 
        object = new ResourceLayer(this, domain, part);
        break;
      default: 
        throw new IllegalStateException(STRINGS[4]);
      }
      texture.addLayer((Identified)object);
      if (flag != 0) {
        break;
      }
    }
  }
  
  public Texture getTexture(ResourceLocation location) { return (Texture)this.cache.getObject(location); }
  
  public void addListener(Entity4 listener) {
    this.renderer.addListener(listener);
  }
  
  public void addListener(Entity4 listener, int index) {
    this.renderer.addListener(listener, index);
  }
  
  public void setEntityAlpha(PlayerEntity player, float alpha) {
    this.renderer.setEntityAlpha(player, alpha);
  }
  
  public void startRendering() {
    this.renderer.startRendering();
  }
  
  public void stopRendering() {
    this.renderer.stopRendering();
  }
  
  public void flushRendering() {
    this.renderer.flushRendering();
  }
  
  @Override
  public void tick() {
    this.renderer.tick();
  }
  
  public void finishRendering() {
    this.renderer.finishRendering();
  }
  
  public void setPartialAlpha(TextureType type, float alpha)
  {
    if ((type == TextureType.MASTER) && (alpha <= 0.0F)) {
      stopRendering();
    }
    this.renderer.setPartialAlpha(type, alpha);
  }
  
  public void removeListener(Entity4 listener) {
    this.renderer.removeListener(listener);
  }
  
  public Texture getRandomTextureOf(TextureType... types)
  {
    int flag = Config.controlFlag;
    List<Texture> l = Lists.newArrayList();
    for (Iterator iterator = this.cache.getKeys().iterator(); iterator.hasNext();)
    {
      ResourceLocation location = (ResourceLocation)iterator.next();
      Texture texture = (Texture)this.cache.getObject(location);
      if (ArrayUtils.contains(types, texture.getType()))
      {
        l.add(texture);
      }
      if (flag != 0) {
        break;
      }
    }
    
    if (l.isEmpty()) {
      return null;
    }
    return (Texture)l.get(new Random().nextInt(l.size()));
  }
  
  public boolean hasListener(Entity4 listener) {
    return this.renderer.hasListener(listener);
  }
  
  static
  {
    String[] strings = new String[10];
    String constant = null;
    int step = 9;
    for (;;)
    {
      char[] chars = "".toCharArray();
      for (int index = 0; chars.length > index; index++)
      {
        switch (index % 5)
        {
        case 0: 
          chars[index] = ((char)(chars[index] ^ '^'));
          break;
        case 1: 
          chars[index] = ((char)(chars[index] ^ 0x3));
          break;
        case 2: 
          chars[index] = ((char)(chars[index] ^ 'U'));
          break;
        case 3: 
          chars[index] = ((char)(chars[index] ^ 'r'));
          break;
        default: 
          chars[index] = ((char)(chars[index] ^ '/'));
        }
      }
      String decoded = new String(chars).intern();
      if (step == 9)
      {
        constant = decoded;
        step = -1;
        continue;
      }
      strings[step + 1] = decoded;
      if (step == 8) {
        break;
      }
      step++;
    }
    STRING_CONSTANT = constant;
    STRINGS = strings;
    LOGGER = LogManager.getLogger();
    GSON = new GsonBuilder().registerTypeAdapter(SoundList.class, new EntryAdapter()).create();
    MAP_TYPE = new EntryMapType();
    DEFAULT_LOCATION = new TextureInfo(new ResourceLocation(STRINGS[9]), 0.0D, 0.0D, false);
  }
}
