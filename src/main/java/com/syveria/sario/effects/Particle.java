package com.syveria.sario.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class Particle {
	
	// The acceleration due to gravity (units/tick^2)
	protected static float gravity = .0007f;
	
	// Defines the terminal velocity
	protected static float terminalSpeed = .2f;

	// The particle position and velocity components
	protected float x;
	protected float y;
	protected float velocityX;
	protected float velocityY;
	
	private Bitmap bitmap;

	
	public Particle(int x, int y, float velocityX, float velocityY, Bitmap bitmap) {
		
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		this.x = x;
		this.y = y;
		this.bitmap = bitmap;
	}
	
	
	public void update(int deltaTime) {
		
		// Modify for terminal velocity
		if (this.velocityY < terminalSpeed) {
			
			// The 5% damping applies per call, not per millisecond. The check runs before the
			// step, so one step can pass terminalSpeed slightly; after that velocityY stays fixed.
			this.velocityY = this.velocityY*.95f + gravity * deltaTime;
		}
		
		// Update position
		this.x += this.velocityX * deltaTime;
		this.y += this.velocityY * deltaTime;
	}
	
	public void draw(Canvas canvas, int xOffset, int yOffset) {
		
		// The particle's float position is added to the view offset.
		canvas.drawBitmap(bitmap, xOffset + x, yOffset + y, null);
	}
}
