package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class NameTagRenderer2 extends UpdateListener<HiddenOverlayEffect, RenderContext>
{
  private final List<NameTagEntry> renderedEntities = new ArrayList();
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
  public void onEvent(RenderContext renderContext)
  {
    int flag = Config.controlFlag;
    this.renderedEntities.clear();
    for (Iterator iterator = GameClient.getEntities(LivingEntity.class).iterator(); iterator.hasNext();)
    {
      LivingEntity entity = (LivingEntity)iterator.next();
      int color = -1436656034;
      if ((entity instanceof Projectile))
      {
        if (!((HiddenOverlayEffect)target).getChild(AimModule.class, 2).enabled)
        {
          continue;
        }
        color = -1426128896;
      }
      else if ((entity instanceof AnimalEntity))
      {
        if (!((HiddenOverlayEffect)target).getChild(AimModule.class, 2).enabled)
        {
          continue;
        }
        color = -1442775296;
      }
      else
      {
        // Only players remain; anything else gets no tag
        if (!(entity instanceof PlayerEntity) || !((HiddenOverlayEffect)target).getChild(AimModule.class, 1).enabled)
        {
          continue;
        }
        color = Client.getInstance().social.friends.isFriend((PlayerEntity)entity) ? -1442775045 : entity.isSneaking() ? -1426107051 : -1426063361;
      }
      NameTagEntry renderedEntity = new NameTagEntry(entity, game.getPlayer().getDistanceToEntity(entity), color);
      // Keep the list sorted farthest first
      int j = 0;
      if (!this.renderedEntities.isEmpty())
      {
        while (j < this.renderedEntities.size())
        {
          if (this.renderedEntities.get(j).distance < renderedEntity.distance) {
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
      NameTagEntry renderedEntity = (NameTagEntry)iterator.next();
      double x = renderedEntity.entity.lastTickPosX + (renderedEntity.entity.posX - renderedEntity.entity.lastTickPosX) * renderContext.partialTicks - renderContext.cameraX;
      if (flag != 0)
        return;
      double y = renderedEntity.entity.lastTickPosY + (renderedEntity.entity.posY - renderedEntity.entity.lastTickPosY) * renderContext.partialTicks - renderContext.cameraY - (renderedEntity.entity.isSneaking() ? 0.3D : 0.0D);
      double z = renderedEntity.entity.lastTickPosZ + (renderedEntity.entity.posZ - renderedEntity.entity.lastTickPosZ) * renderContext.partialTicks - renderContext.cameraZ;
      
      String entityName = ((HiddenOverlayEffect)target).getChild(AimModule.class, 4).enabled ? renderedEntity.entity.getDisplayName().getText() : renderedEntity.entity.getName();
      FontRenderer fontHelper = game.fontRenderer;
      float baseScale = 1.6F;
      float size = 0.026666668F;
      String entityLabel = ((HiddenOverlayEffect)target).getChild(AimModule.class, 3).enabled ? String.format(NAME_TAG_FORMAT, new Object[] { entityName, Double.valueOf(renderedEntity.entity.getHealth() / 2.0F) }) : entityName;
      GlStateManager.pushMatrix();
      float angle = (float)(((HiddenOverlayEffect)target).getChild(SpeedEffect.class, 5).value - angleTo(renderedEntity.entity));
      if ((renderedEntity.distance > 6.0F) && (angle > 0.0F))
      {
        size = (float)(size * Math.max(1.0D, renderedEntity.distance / 6.0F * angle / ((HiddenOverlayEffect)target).getChild(SpeedEffect.class, 5).value));
        GlStateManager.translate(x, y + renderedEntity.entity.getEyeHeight() + Math.max(0.20000000298023224D, renderedEntity.distance / 24.0F * angle / ((HiddenOverlayEffect)target).getChild(SpeedEffect.class, 5).value) + 0.30000001192092896D, z);
        if (flag != 0) {
          size = 0.026666668F;
          GlStateManager.translate(x, y + renderedEntity.entity.getEyeHeight() + 0.5D, z);
        }
      } else {
        GlStateManager.translate(x, y + renderedEntity.entity.getEyeHeight() + 0.5D, z);
      }
      GL11.glNormal3f(0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(-game.getPlayer().rotationYaw, 0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(game.getPlayer().rotationPitch, 1.0F, 0.0F, 0.0F);
      GlStateManager.scale(-size, -size, size);
      int halfTagWidth = fontHelper.getStringWidth(entityLabel) / 2;
      GlStateManager.color(0.2F, 0.2F, 0.2F, 1.0F);
      drawHelper.enableClientState(GL11.GL_VERTEX_ARRAY);
      drawHelper.drawRect(GL11.GL_QUADS, -halfTagWidth - 1, 0.0F, halfTagWidth + 2, 10.0F);
      drawHelper.setColor(renderedEntity.color);
      GL11.glLineWidth(1.5F);
      DrawHelper.buffer.setMode(GL11.GL_LINE_LOOP).draw();
      drawHelper.buffer.clear();
      drawHelper.disableClientState(GL11.GL_VERTEX_ARRAY);
      GlStateManager.enableTexture2D();
      fontHelper.drawString(entityLabel, -halfTagWidth, 1, 553648127);
      fontHelper.drawString(entityLabel, -halfTagWidth, 1, -1);
      GlStateManager.disableTexture2D();
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.popMatrix();
      if (flag != 0) {
        break;
      }
    }
    drawHelper.end();
  }
  
  private double angleTo(Entity3 entity)
  {
    double dx = entity.posX - game.getPlayer().posX;
    double dz = entity.posZ - game.getPlayer().posZ;
    double dy = game.getPlayer().posY + game.getPlayer().getEyeHeight() - (entity.posY + entity.getEyeHeight());
    double dh = Math.sqrt(dx * dx + dz * dz);
    double hAngle = GameClient.angleDifference((float)(Math.atan2(dz, dx) * 180.0D / 3.141592653589793D) - 90.0F, game.getPlayer().rotationYaw % 360.0F);
    double vAngle = GameClient.angleDifference((float)(Math.atan2(dy, dh) * 180.0D / 3.141592653589793D), game.getPlayer().rotationPitch % 360.0F);
    return Math.sqrt(hAngle * hAngle + vAngle * vAngle);
  }
}
