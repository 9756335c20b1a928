/*
 * Draws and hit-tests a small box inset from the target's right edge, both only while the target
 * is not disabled. render also requires the click GUI to be the current screen, and it takes its
 * colour from isOver and the left mouse button.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * A small clickable box that shows the target's level as a row of slashes.
 */
public class ResizeHandleWidget extends AbstractWidget<LeveledElement> {

	@Override
	public void render(int mouseX, int mouseY) {
		     
		
		if (!((LeveledElement)(this.target)).disabled && Game.getInstance().currentScreen==Client.getInstance().clickGui) {
			drawHelper.drawGradientRect(7, this.target.getX() -30 + this.target.getWidth(), this.target.getY() + 3, this.target.getX() +this.target.getWidth()- 19, this.target.getY() + 12, -13487566, -14408668);
			int color = this.isOver(mouseX, mouseY) ? (Mouse.isButtonDown(0) ? -16742267 : -1) : -10592674;
			drawHelper.setColor(color);
			GL11.glLineWidth(1.0F);
			DrawHelper.buffer.setMode(2).draw();
			// One slash more than the level, so level 0 still shows one slash and level 2 shows
			// three.
			String resizeText=StringUtils.repeat('/', (((LeveledElement)(this.target)).level+1));
			GlStateManager.pushMatrix();
            drawHelper.enableClientState(32888);
			Client.getInstance().clickGui.font.drawString(resizeText, this.target.getX() + this.target.getWidth()-25-(Client.getInstance().clickGui.font.getWidth(resizeText)/4),  this.target.getY() + 11, color);
			drawHelper.disableClientState(32888);
			GlStateManager.popMatrix();
			
		}

		
        
	}
	
	@Override
	public boolean isOver(int mouseX, int mouseY) {
		// Tests a 9 by 9 area whose corner is 30 left of the target's right edge and 3 below its
		// top, which is the left end of the drawn box.
		return !((LeveledElement)(this.target)).disabled
				&& drawHelper.isInside(mouseX - this.target.getX() + 30 -this.target.getWidth(), mouseY - this.target.getY() - 3, 0, 0, 9 , 9);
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
