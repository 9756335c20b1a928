package unnamed;

import org.apache.commons.lang3.StringUtils;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * A small clickable box that shows the target's level as a row of slashes.
 */
public class ResizeHandleWidget extends GuiWidget<LeveledElement> {

	@Override
	public void render(int i, int j) {
		     
		
		if (!((LeveledElement)(this.target)).disabled && this.screen.minecraft.player==Client.getInstance().player) {
			ResizeHandleWidget.drawHelper.fillRect(7, this.target.getX() -30 + this.target.getWidth(), this.target.getY() + 3, this.target.getX() +this.target.getWidth()- 19, this.target.getY() + 12, -13487566, -14408668);
			int k = this.isOver(i, j) ? (Mouse.isButtonDown(0) ? -16742267 : -1) : -10592674;
			ResizeHandleWidget.drawHelper.setColor(k);
			GL11.glLineWidth(1.0F);
			DrawHelper drawHelper = ResizeHandleWidget.drawHelper;
			DrawHelper.DEFAULT_STATE.setMode(2).apply();
			String resizeText=StringUtils.repeat('/', (((LeveledElement)(this.target)).level+1));
			GlStateManager.pushMatrix();
            ResizeHandleWidget.drawHelper.enableState(32888);
			Client.getInstance().player.font.drawString(resizeText, this.target.getX() + this.target.getWidth()-25-(Client.getInstance().player.font.getStringWidth(resizeText)/4),  this.target.getY() + 11, k);
			ResizeHandleWidget.drawHelper.disableState(32888);
			GlStateManager.popMatrix();
			
		}

		
        
	}
	
	@Override
	public boolean isOver(int i, int j) {
		return !((LeveledElement)(this.target)).disabled
				&& drawHelper.contains(i - this.target.getX() + 30 -this.target.getWidth(), j - this.target.getY() - 3, 0, 0, 9 , 9);
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}
	
	
}
