/*
 * Builds a short-lived score icon or text label, sets how it rises according to its kind, and
 * deactivates itself through PopupAnimation when its two-frame animation loops. Kind 0 rises with
 * a velocity that decays to zero; other kinds follow a cosine curve over about 0.8 s. Kind -1 is
 * drawn as text.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;

/**
A score icon or a text that floats up and vanishes when its animation ends.
*/
public class Popup extends Sprite {

	private float elapsed;
	private int baseY;
	private int kind;
	
	/**
	 * Static; each construction reassigns it before the frames are added.
	 */
	private static Bitmap icon;
	
	public Animation floatAnim;

	private String text = "";

	public Popup(int x, int y, int whichType) {
		super(x, y);
		setIgnoreCollision(true);


		baseY = y-5;
		kind = whichType;
		
		velocityY = -0.45f;

		// Unknown kinds, including -1 from the text constructor, fall back to the 100-point icon.
		switch(whichType){
		case 0: icon = GameAssets.score100Icon; break;
		case 1: icon = GameAssets.scoreOneUpIcon; 
					velocityY = -0.25f;
					break;
		case 2: icon = GameAssets.score1000Icon; 
					velocityY = -0.25f;
					break;
		case 3: icon = GameAssets.score200Icon;
				        velocityY = -0.10f;
						break;
		default: icon = GameAssets.score100Icon; break;
		
		}
				
		floatAnim = new PopupAnimation(this);
		
		// Kind 0 lasts 380 + 380 = 760 ms; every other kind lasts 600 + 400 = 1000 ms.
		floatAnim.addFrameWithDuration(icon, (kind==0?380:600));
		floatAnim.addFrameWithDuration(icon,(kind==0?380:400));

		
		
		setAnimation(floatAnim);
	}

	public Popup(int x, int y, String text){
		// Runs the icon constructor with kind -1 for its timing, then stores the text that draw
		// shows.
		this(x,y,-1);
		setIgnoreCollision(true);


		baseY = y-5;
		kind = -1;
		this.text = text;
	}


		@Override
		public void draw(Canvas g, int desX, int desY) {
			
			if (kind == -1)
				LevelRenderer.drawTextOverlay(g, text, desX, desY, 1, 0);
			else
				super.draw(g, desX + (getImageHeight() / 2), desY);
		}

	@Override
	public void update(Level currentLevel, int elapsedTime) {
		advance(elapsedTime);
		if (kind != 0)
		{
			
			// Accumulation stops at 0.8 s, so y settles near baseY-15+15·cos(3.2) ≈ baseY-30.
			if (elapsed < .8) elapsed += (float)elapsedTime/1000;
			
			if (kind > 0)
				y = (float)(baseY-15 + Math.cos(elapsed*4)*15);
			else
				y = (float)(baseY-15 + Math.cos(elapsed*4)*15);
		}
		else {
			// E.g. starting from -0.45, the speed gains 0.032 per update and reaches zero after 15
			// updates.
			y += (velocityY * elapsedTime);
			if (velocityY < 0){
				if (kind != 3){
					velocityY += 0.032f;
				}
				else {
					velocityY *= 0.8f;
				}
			} else {
				velocityY = 0;
			}
		}

	}

}
