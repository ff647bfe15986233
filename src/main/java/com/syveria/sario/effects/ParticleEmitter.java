/*
 * Creates a fixed burst of gravity-driven Particle objects that all start at one point and use
 * GameAssets.brickParticle, then passes each update and draw call on to every particle in array
 * order. Velocities are set only in the constructor.
 */
package com.syveria.sario.effects;

import android.graphics.Canvas;

import com.syveria.sario.core.GameAssets;

public class ParticleEmitter {
	
	public final int pixelSize = 6;
	
	public boolean paused = false;
	public boolean active = true;
	private boolean visible = true;
	
	private Particle particles[];

	
	public ParticleEmitter (int x, int y, int numParticles) {
		
		particles = new Particle[numParticles];
		
		for (int p = 0; p < particles.length; p++) {
			
			float a =.13f;
			// Random extra speed in [0, 0.08), added to the base 0.13.
			float b = (float)(.4 * .2f * Math.random());
			// Spread the launch angles evenly over an upward arc
			double theta = Math.PI*(.15+(.7 * p / particles.length));
			// Horizontal speed is scaled by 0.6 and vertical speed is negated so particles rise;
			// with 10 particles, p = 5 gives theta = 0.5π, straight up.
			float velocityX = (a+b) *.6f * (float)Math.cos(theta);
			float velocityY = -(a+b) * (float)Math.sin(theta);
			particles[p] = new Particle(x, y, velocityX, velocityY, GameAssets.brickParticle);
		}
	}
	
	
	public void update(int deltaTime) {
		
		for (int p = 0; p < particles.length; p++) {
			
			particles[p].update(deltaTime);
		}
	}
	
	public void draw(Canvas canvas, int x, int y) {
		
		for (int p = 0; p < particles.length; p++) {
			
			particles[p].draw(canvas, x, y);
		}
	}
}
