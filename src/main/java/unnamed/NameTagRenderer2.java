package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class NameTagRenderer2 extends UpdateListener<HiddenOverlayEffect, RenderContext>
{
  private final List<RenderedEntity> renderedEntities = new ArrayList();
  private static final String NAME_TAG_FORMAT;
  
  static {
    char[] chars = "".toCharArray();
    for (int index = 0; chars.length > index; index++)
    {
      switch (index % 5)
      {
      case 0: 
        chars[index] = ((char)(chars[index] ^ 'F'));
        break;
      case 1: 
        chars[index] = ((char)(chars[index] ^ 0x16));
        break;
      case 2: 
        chars[index] = ((char)(chars[index] ^ 0x1));
        break;
      case 3: 
        chars[index] = ((char)(chars[index] ^ '['));
        break;
      default: 
        chars[index] = ((char)(chars[index] ^ '>'));
      }
    }
    NAME_TAG_FORMAT = new String(chars).intern();
  }
  
  @Override
  public void renderNameTags(RenderContext renderContext)
  {
    int flag = Block2.controlFlag;
    this.renderedEntities.clear();
    for (Iterator iterator = client.getEntitiesOfType(WorldEntity.class).iterator(); iterator.hasNext();)
    {
      WorldEntity entity = (WorldEntity)iterator.next();
      int color = -1436656034;
      if ((entity instanceof EntityLlama))
      {
        if (!((HiddenOverlayEffect)eventTarget).getSetting(KeyBindingEntry.class, 2).enabled)
        {
          continue;
        }
        color = -1426128896;
      }
      else if ((entity instanceof ItemEntity))
      {
        if (!((HiddenOverlayEffect)eventTarget).getSetting(KeyBindingEntry.class, 2).enabled)
        {
          continue;
        }
        color = -1442775296;
      }
      else
      {
        // Only players remain; anything else gets no tag
        if (!(entity instanceof EntityPlayer) || !((HiddenOverlayEffect)eventTarget).getSetting(KeyBindingEntry.class, 1).enabled)
        {
          continue;
        }
        color = GameClient.getInstance().playerLists.friends.isFriend((EntityPlayer)entity) ? -1442775045 : entity.isSneaking() ? -1426107051 : -1426063361;
      }
      RenderedEntity renderedEntity = new RenderedEntity(entity, client.getPlayer().distanceTo((Entity5)entity), color);
      // Keep the list sorted farthest first
      int j = 0;
      if (!this.renderedEntities.isEmpty())
      {
        while (j < this.renderedEntities.size())
        {
          if (((RenderedEntity)this.renderedEntities.get(j)).distance < renderedEntity.distance) {
            break;
          }
          j++;
        }
      }
      this.renderedEntities.add(j, renderedEntity);
      if (flag != 0)
        break;
    }
    for (Iterator iterator = this.renderedEntities.iterator(); iterator.hasNext();)
    {
      RenderedEntity renderedEntity = (RenderedEntity)iterator.next();
      double x = ((WorldEntity)renderedEntity.entity).prevX + (renderedEntity.entity.x - ((WorldEntity)renderedEntity.entity).prevX) * renderContext.partialTicks - renderContext.cameraX;
      if (flag != 0)
        return;
      double y = ((WorldEntity)renderedEntity.entity).prevY + (renderedEntity.entity.y - ((WorldEntity)renderedEntity.entity).prevY) * renderContext.partialTicks - renderContext.cameraY - (renderedEntity.entity.isSneaking() ? 0.3D : 0.0D);
      double z = ((WorldEntity)renderedEntity.entity).prevZ + (renderedEntity.entity.z - ((WorldEntity)renderedEntity.entity).prevZ) * renderContext.partialTicks - renderContext.cameraZ;
      
      String entityName = ((HiddenOverlayEffect)eventTarget).getSetting(KeyBindingEntry.class, 4).enabled ? renderedEntity.entity.getDisplayName().getText() : renderedEntity.entity.getName();
      FontRenderer fontHelper = client.rendering.fontRenderer;
      float baseScale = 1.6F;
      float size = 0.026666668F;
      String entityLabel = ((HiddenOverlayEffect)eventTarget).getSetting(KeyBindingEntry.class, 3).enabled ? String.format(NAME_TAG_FORMAT, new Object[] { entityName, Double.valueOf(renderedEntity.entity.getHealth() / 2.0F) }) : entityName;
      GlStateManager.pushMatrix();
      float angle = (float)(((HiddenOverlayEffect)eventTarget).getSetting(SliderSetting.class, 5).value - angleTo(renderedEntity.entity));
      if ((renderedEntity.distance > 6.0F) && (angle > 0.0F))
      {
        size = (float)(size * Math.max(1.0D, renderedEntity.distance / 6.0F * angle / ((HiddenOverlayEffect)eventTarget).getSetting(SliderSetting.class, 5).value));
        GlStateManager.translate(x, y + renderedEntity.entity.getEyeHeight() + Math.max(0.20000000298023224D, renderedEntity.distance / 24.0F * angle / ((HiddenOverlayEffect)eventTarget).getSetting(SliderSetting.class, 5).value) + 0.30000001192092896D, z);
        if (flag != 0) {
          size = 0.026666668F;
          GlStateManager.translate(x, y + renderedEntity.entity.getEyeHeight() + 0.5D, z);
        }
      } else {
        GlStateManager.translate(x, y + renderedEntity.entity.getEyeHeight() + 0.5D, z);
      }
      GL11.glNormal3f(0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(-client.rendering.renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(client.rendering.renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
      GlStateManager.scale(-size, -size, size);
      int halfTagWidth = fontHelper.getStringWidth(entityLabel) / 2;
      GlStateManager.color(0.2F, 0.2F, 0.2F, 1.0F);
      drawHelper.enableClientState(32884);
      drawHelper.putRect(7, -halfTagWidth - 1, 0.0F, halfTagWidth + 2, 10.0F);
      drawHelper.setColor(renderedEntity.color);
      GL11.glLineWidth(1.5F);
      GL11.glDrawArrays(2, 0, drawHelper.buffer.getVertexCount());
      drawHelper.buffer.clear();
      drawHelper.disableClientState(32884);
      GlStateManager.enableTexture();
      fontHelper.drawString(entityLabel, -halfTagWidth, 1, 553648127);
      fontHelper.drawString(entityLabel, -halfTagWidth, 1, -1);
      GlStateManager.disableTexture();
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.popMatrix();
      if (flag != 0) {
        break;
      }
    }
    drawHelper.finish();
  }
  
  private double angleTo(Entity5 entity)
  {
    double dx = entity.x - GameClient.instance.getPlayer().x;
    double dz = entity.z - GameClient.instance.getPlayer().z;
    double dy = client.getPlayer().y + client.getPlayer().getEyeHeight() - (entity.y + entity.getEyeHeight());
    double dh = Math.sqrt(dx * dx + dz * dz);
    double hAngle = client.angleDifference((float)(Math.atan2(dz, dx) * 180.0D / 3.141592653589793D) - 90.0F, GameClient.instance.getPlayer().yaw % 360.0F);
    double vAngle = client.angleDifference((float)(Math.atan2(dy, dh) * 180.0D / 3.141592653589793D), GameClient.instance.getPlayer().pitch % 360.0F);
    return Math.sqrt(hAngle * hAngle + vAngle * vAngle);
  }
}
