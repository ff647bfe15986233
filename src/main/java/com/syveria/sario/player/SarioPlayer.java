/*
 * Controls the player character in a tile-based level: key handlers only set intent flags, and
 * updatePhysics turns those flags into velocity, moves the body, resolves it against level tiles
 * and moving Swinger platforms, and picks animations. Power state lives in hasPowerUp and fireForm
 * and is applied through setSmall, setBig and setFire, each of which rebuilds the whole animation
 * set with applyPowerState. handleEntityCollision decides per sprite type whether contact scores,
 * powers up, stomps or hurts, and hurting goes through useItem, which shrinks the player or calls
 * die. After die clears alive, updatePhysics only lets the body fall; after a Pickup sets
 * levelComplete, it lets the player sink until finishLevel sets endingLevel, which stops all
 * updates until reset.
 */
package com.syveria.sario.player;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.syveria.framework.KeyInputEvent;
import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.core.sprite.Obstacle;
import com.syveria.sario.effects.BlinkEffect;
import com.syveria.sario.effects.FlickerEffect;
import com.syveria.sario.entity.Bat;
import com.syveria.sario.entity.Bubble;
import com.syveria.sario.entity.Crab;
import com.syveria.sario.entity.Debris;
import com.syveria.sario.entity.Eel;
import com.syveria.sario.entity.Fireball;
import com.syveria.sario.entity.Fish;
import com.syveria.sario.entity.Flyer;
import com.syveria.sario.entity.Hunter;
import com.syveria.sario.entity.Jelly;
import com.syveria.sario.entity.Mushroom;
import com.syveria.sario.entity.Pickup;
import com.syveria.sario.entity.Player;
import com.syveria.sario.entity.Popup;
import com.syveria.sario.entity.Ray;
import com.syveria.sario.entity.Shell;
import com.syveria.sario.entity.Spinner;
import com.syveria.sario.entity.Swinger;
import com.syveria.sario.entity.Trampoline;
import com.syveria.sario.entity.Turtle;
import com.syveria.sario.objects.CycleTile;
import com.syveria.sario.objects.ItemBlock;
import com.syveria.sario.objects.QuestionBlock;
import com.syveria.sario.objects.ScriptedTile;
import com.syveria.sario.sprite.Direction;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.screens.WorldScreen;
import com.syveria.sario.tiles.SpriteSheet;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Player sprite built on Obstacle; positions use getImageHeight as the horizontal extent and
 * getImageWidth as the vertical one throughout.
 */
public class SarioPlayer extends Obstacle {

	/**
	 * Static, so shared by every instance; while set, die only plays a sound and leaves the player
	 * alive and unchanged.
	 */
	public static boolean invincible = false;

	/**
	 * 1 selects the walk pair, 2 the fast-walk pair and 3 the idle pair through setMoveMode;
	 * applyPowerState reapplies it after rebuilding animations.
	 */
	public int moveMode = 1;
	/**
	 * Set by touching a Pickup; updatePhysics then lets the player sink, and once below the map
	 * bottom finishLevel sets endingLevel, which makes updatePhysics return at once.
	 */
	public boolean levelComplete;
	public boolean endingLevel;
	/**
	 * Gravity added per unit of delta; with delta 16 a falling player gains 0.0007 * 16 = 0.0112
	 * per tick until velocityY reaches the cap of maxWalkSpeed.
	 */
	private float acceleration = 0.0007f;
	/**
	 * Applied only in the branch where no direction is accepted, scaled by delta.
	 */
	private float friction = 0.0004f;
	/**
	 * Used here only as the first downward velocity set by the constructor.
	 */
	private float maxFallSpeed = 0.03f;
	/**
	 * jumpHeight is rebuilt every alive tick as jumpVelocity - |velocityX| * jumpDamping, so at
	 * velocityX 0.2 it becomes -0.34 - 0.092 = -0.432 and running jumps rise faster.
	 */
	private float jumpVelocity = -0.34f;
	private float jumpDamping = 0.46f;
	/**
	 * Target speed while a direction is held; setFastWalk replaces it with 0.2 or 0.1.
	 */
	private float walkThreshold = 0.11f;
	/**
	 * Crouch-run speed stops rising once it passes this value; above brakeThreshold the fast-walk
	 * animations are chosen.
	 */
	private float runThreshold = 0.21f;
	private float brakeThreshold = 0.18f;
	/**
	 * Per-tick speed step used during crouch-running, not scaled by delta, like turnStep below.
	 */
	private float brakeStep = 0.001f;
	private float turnStep = 0.01f;
	/**
	 * Used in this class only as caps on vertical speed: falling stops gaining gravity at this
	 * value, at 0.6 of it in water, and at half of it while sinking after a clear.
	 */
	private float maxWalkSpeed = 0.22f;
	/**
	 * Starting upward velocity for jump and bounceOffEnemy; negative values move up.
	 */
	private float jumpHeight;
	private int frameDuration = 125;
	/**
	 * Frame arrays load when the object is constructed; every index used in applyPowerState must
	 * exist in the array that getTiles returns.
	 */
	private Bitmap[] smallFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Small/Sario_Small.png"), 14, 1).getTiles();
	/**
	 * Left and right animation fields are replaced by applyPowerState on every power change, so
	 * references to them go stale after setSmall, setBig or setFire.
	 */
	private Animation walkLeft;
	private Animation fastWalkLeft;
	Animation idleLeft;
	private Animation standLeft;
	private Animation crouchLeft;
	private Animation throwRight;
	/**
	 * standLeftAnim and standRightAnim hold the animation for the current move mode per facing;
	 * setMoveMode fills them and setAnimation overwrites one of them with each animation it shows.
	 */
	private Animation standLeftAnim;
	private Bitmap[] smallSwimFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Small/Sario_Small_Swim.png"), 8, 1).getTiles();
	private Bitmap[] flipFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Small/Sario_Flip.png"), 4, 1).getTiles();
	private Bitmap[] bigFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Big/Sario_Big.png"), 10, 1).getTiles();
	private Bitmap[] bigSwimFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Big/Sario_Big_Swim.png"), 10, 1).getTiles();
	private Bitmap[] bigRunFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Big/Sario_Big_Run.png"), 4, 1).getTiles();
	private Bitmap[] bigCrouchFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Big/Sario_Big_Crouch.png"), 2, 1).getTiles();
	private Bitmap[] fireFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Fire/Sario_Fire.png"), 10, 1).getTiles();
	private Bitmap[] fireSwimFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Fire/Sario_Fire_Swim.png"), 10, 1).getTiles();
	private Bitmap[] fireRunFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Fire/Sario_Fire_Run.png"), 4, 1).getTiles();
	private Bitmap[] fireCrouchFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Fire/Sario_Fire_Crouch.png"), 2, 1).getTiles();
	private Bitmap[] fireAnimFrames = new SpriteSheet(GameAssets.loadBitmap("sario/Fire/Sario_Fire_Animation.png"), 10, 1).getTiles();
	private Animation walkRight;
	private Animation fastWalkRight;
	private Animation standRight;
	Animation idleRight;
	private Animation crouchRight;
	private Animation throwLeft;
	private Animation standRightAnim;
	private Animation fireLeft;
	private Animation fireRight;
	private Animation swimLeft;
	private Animation swimRight;
	private Animation swimTurnLeft;
	private Animation swimTurnRight;
	/**
	 * Four flip frames at 60 per frame, rebuilt on each applyPowerState call and shown by die.
	 */
	private Animation deathAnim;
	/**
	 * Set by die to the tile row of the top edge, getY() / 16.
	 */
	public int deathColumn;
	public boolean runningLeft;
	public boolean runningRight;
	/**
	 * While true, moveLeft and moveRight change the direction flags but keep the current animation
	 * and facing; reset clears it.
	 */
	public boolean sliding;
	public boolean crouching;
	public boolean jumpHeld;
	/**
	 * Damage immunity counter, lowered by one per unpaused alive tick; useItem does nothing while
	 * it is non-zero, and it also drives the blinking in flipping.
	 */
	public int invulnerableTicks;
	/**
	 * updatePhysics sets this on a free vertical move and clears it on landing on a tile or
	 * platform.
	 */
	public boolean airborne;
	/**
	 * Set in the no-input branch while still moving and cleared when speed snaps to zero or a tile
	 * side is hit; while set, held directions add no speed, so the player first coasts to a stop.
	 */
	public boolean braking;
	public boolean flipping;
	private boolean alive;
	/**
	 * Recomputed every alive tick from map.getRegions(); changes trigger updateAnimation and
	 * switch jumping to swim strokes.
	 */
	private boolean inWater;
	/**
	 * Platform stood on in the last tick; its velocityX is added to the next horizontal move so
	 * the player is carried along.
	 */
	private Swinger ridingPlatform;
	/**
	 * True only after setSmall; useItem then calls die instead of shrinking.
	 */
	private boolean hasPowerUp;
	private boolean fireForm;
	private boolean cleared;
	/**
	 * landedOn, hitRight, hitLeft and hitBelow are outputs of the two platform searches and are
	 * overwritten on every call to them.
	 */
	private boolean landedOn;
	private boolean hitRight;
	private boolean hitLeft;
	private boolean hitBelow;
	/**
	 * Set by queueFireball and consumed, or dropped if no fireball may spawn, in the next alive
	 * updatePhysics tick.
	 */
	private boolean fireballQueued;
	public int lives;
	public boolean facingLeft;

	public SarioPlayer() {
		super(48, 96);
		fireballQueued = false;
		facingLeft = false;
		alive = true;
		inWater = false;
		hasPowerUp = false;
		fireForm = false;
		// Starts in the air and already falling so the first updates settle the player onto the
		// ground.
		setAirborne(true);
		velocityY = maxFallSpeed;
		jumpHeight = jumpVelocity;
		lives = GameSettings.maxLives;
		// setBig builds the first animation set before any animation field is read.
		setBig();
		// Tile (3, 6) gives x = 2 * 16 = 32 and y = 5 * 16 - (getImageWidth() - 15).
		setTilePosition(3, 6);
	}

	/**
	 * Reverses vertical speed at a quarter of its size: rising at -0.3 becomes falling at 0.075
	 * after a head bump.
	 */
	private void bounceUp() {
		setVelocityY(-getVelocityY() / 4.0f);
	}

	private void fallDeath() {
	}

	/**
	 * From here on updatePhysics returns at its top until reset clears endingLevel.
	 */
	private void finishLevel() {
		endingLevel = true;
	}

	/**
	 * Returns the first platform in map.getSwingers() whose side the horizontal move crosses;
	 * pass-through platforms are skipped. hitLeft means the player came from the platform's left,
	 * having started with its right edge at or left of the platform's previous x; hitRight is the
	 * mirror case. For example, with a player extent of 16, sX 10, prevX 30, current x 28 and eX
	 * 14, the right edge goes from 26 to 30 and crosses 28, so hitLeft is set. Vertical overlap
	 * uses the start y and the platform's current y. Both flags are cleared when nothing is hit.
	 */
	private Swinger findSideCollision(Level map, float sX, float sY, float eX, float eY) {
		for (Swinger platform : map.getSwingers()) {
			// Same axis pairing as the rest of the class: getImageHeight spans x and getImageWidth
			// spans y.
			float width = getImageHeight();
			float height = getImageWidth();
			float platformX = platform.getX();
			float platformY = platform.getY();
			float platformPrevX = platform.getPrevX();
			float platformWidth = platform.getImageHeight();
			float platformHeight = platform.getImageWidth();
			if (sX + width <= platformPrevX && !platform.isPassThrough() && eX + width >= platformX && width + eX <= platformX + platformWidth && platformY + platformHeight > sY && platformY < sY + height) {
				hitLeft = true;
				hitRight = false;
				return platform;
			}
			if (sX >= platformPrevX + platformWidth && !platform.isPassThrough() && eX <= platformX + platformWidth && eX >= platformX && platformY + platformHeight > sY && platformY < sY + height) {
				hitRight = true;
				hitLeft = false;
				return platform;
			}
		}
		hitRight = false;
		hitLeft = false;
		return null;
	}

	/**
	 * Returns the first platform from map.getSwingers() that the vertical move reaches. A landing
	 * requires the start bottom to be at or above the platform's previous top (getPrevY), and it
	 * ignores isPassThrough, so pass-through platforms can still be stood on. Hits from below
	 * count only for solid ones. Both flags are cleared when nothing is hit.
	 */
	private Swinger findVerticalCollision(Level map, float sX, float sY, float eX, float eY) {
		for (Swinger platform : map.getSwingers()) {
			float width = getImageHeight();
			float height = getImageWidth();
			float platformX = platform.getX();
			float platformY = platform.getY();
			float platformPrevY = platform.getPrevY();
			float platformWidth = platform.getImageHeight();
			float platformHeight = platform.getImageWidth();
			// Landing test: the start bottom sY + height was at or above the previous top, the end
			// bottom eY + height reaches the current top, and the start x overlaps the platform.
			if (eY + height >= platformY && sX + width >= platformX && sX <= platformX + platformWidth && height + sY <= platformPrevY) {
				landedOn = true;
				hitBelow = false;
				return platform;
			}
			// Hit from below: the start top was at or below the previous bottom and the end top
			// lies within the platform's current vertical span.
			if (!platform.isPassThrough() && sY >= platformPrevY + platformHeight && eY <= platformY + platformHeight && eY >= platformY && width + sX >= platformX && sX <= platformX + platformWidth) {
				hitBelow = true;
				landedOn = false;
				return platform;
			}
		}
		hitBelow = false;
		landedOn = false;
		return null;
	}

	/**
	 * Float division of velocityX; callers use 20 at the map edges and 2 on a platform side hit.
	 */
	private void scaleVelocity(int factor) {
		setVelocityX(getVelocityX() / factor);
	}

	/**
	 * While sliding, neither animation nor facing changes.
	 */
	public void moveLeft() {
		// Only flags and animation change here; updatePhysics turns runningLeft into speed on
		// later ticks.
		runningLeft = true;
		runningRight = false;
		if (!sliding) {
			setAnimation(standLeftAnim);
			facingLeft = true;
		}
	}

	public void moveRight() {
		runningRight = true;
		runningLeft = false;
		if (!sliding) {
			setAnimation(standRightAnim);
			facingLeft = false;
		}
	}

	public void jump() {
		// In water every new press gives a stroke, even while airborne, at 0.46 of jumpHeight:
		// standing still that is -0.34 * 0.46 = -0.1564. On land a jump needs the ground. jumpHeld
		// blocks repeats until releaseJump.
		if (inWater && !jumpHeld) {
			jumpHeld = true;
			velocityY = jumpHeight * 0.46f;
			airborne = true;
			SoundPlayer.playJump();
		} else if (!airborne && !jumpHeld) {
			jumpHeld = true;
			SoundPlayer.playJump();
			airborne = true;
			velocityY = jumpHeight;
		}
	}

	public void queueFireball() {
		// Outside fire form the request is dropped at once.
		if (fireForm) {
			fireballQueued = true;
		}
	}

	public void crouch() {
		crouching = true;
	}

	public void stopMovingLeft() {
		runningLeft = false;
		// In the air the current animation is kept; only the flag changes.
		if (!airborne) {
			setAnimation(idleLeft);
			facingLeft = true;
		}
	}

	public void stopMovingRight() {
		runningRight = false;
		if (!airborne) {
			setAnimation(idleRight);
			facingLeft = false;
		}
	}

	public void standUp() {
		crouching = false;
	}

	public void releaseJump() {
		jumpHeld = false;
		// Divides vertical speed whichever way it points: rising at -0.4 becomes -0.16, cutting
		// the jump short, and a fall slows as well.
		velocityY = getVelocityY() / 2.5f;
	}

	public boolean isFinished() {
		return levelComplete;
	}

	public boolean isAirborne() {
		return airborne;
	}

	/**
	 * True while the player runs, slides or is in the air.
	 */
	public boolean isMoving() {
		return velocityX != 0.0f || airborne;
	}

	public boolean isPoweredUp() {
		return hasPowerUp;
	}

	public boolean isFire() {
		return fireForm;
	}

	public int getDeathColumn() {
		return deathColumn;
	}

	public void setTilePosition(int tileX, int tileY) {
		// Tiles are 1-based and 16 pixels wide; y is raised by the sprite's vertical extent less
		// 15 so the feet end near the bottom of the tile row.
		setX((float) ((tileX - 1) * 16));
		setY((float) ((tileY - 1) * 16 - (getImageWidth() - 15)));
	}

	/**
	 * The keys handled here undo the presses handled in onKeyPressed. Input is ignored while
	 * dead, after clearing, or while paused.
	 */
	@Override
	public void onKeyReleased(KeyInputEvent evt) {
		if (!isAlive() || levelComplete || GameScreen.paused) {
			return;
		}
		int keyCode = evt.keyCode;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			stopMovingLeft();
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			stopMovingRight();
		}
		if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
			standUp();
		}
		if (keyCode == KeyEvent.KEYCODE_SPACE) {
			releaseJump();
		}
	}

	@Override
	public void setAnimation(Animation a) {
		if (!alive) {
			return;
		}
		// Records the argument as the current animation for the facing, so applyPowerState and
		// later turns reuse it.
		if (facingLeft) {
			standLeftAnim = a;
		} else {
			standRightAnim = a;
		}
		// keep the feet on the same line when the frame height changes
		if (getAnimation() != null) {
			int oldHeight = getAnimation().getHeight();
			int newHeight = a.getHeight();
			// Example: going from a frame 32 tall to one 64 tall moves y up by 32, so the bottom
			// edge stays on the same line.
			if (newHeight > oldHeight) {
				setY(getY() - (newHeight - oldHeight));
			} else if (oldHeight > newHeight) {
				setY(oldHeight + getY() - newHeight);
			}
		} else {
			System.out.println("Sario Null Animation");
		}
		super.setAnimation(a);
	}

	/**
	 * Releases the enemies carried by a bumped block: each Jelly, Crab, Ray, Player, Spinner or
	 * Turtle child is kicked, scores 200 and gets a type 3 popup. Removal happens in a second loop
	 * so the children collection is not changed while it is being iterated; other child types stay
	 * in place.
	 */
	public void collectPickups(Enemy tile, Level map) {
		LinkedList<Sprite> removeList = new LinkedList<Sprite>();
		for (Sprite entity : tile.getChildren()) {
			if (!(entity instanceof Jelly || entity instanceof Crab || entity instanceof Ray || entity instanceof Player || entity instanceof Spinner || entity instanceof Turtle)) continue;
			entity.onKicked();
			GameStats.addScore(200);
			map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 3));
			removeList.add(entity);
		}
		for (Sprite sprite : removeList) {
			tile.getChildren().remove(sprite);
		}
	}

	public void update(Level map, float delta) {
		// Normal unpaused tick; a paused call additionally clears both direction flags first.
		updatePhysics(map, delta, false);
	}

	/**
	 * Steps run in a fixed order: pause handling, the end and clear states, then for a live player
	 * the fireball, water check, horizontal speed, blink countdown, gravity, horizontal
	 * resolution, fall-out check, tile landing and finally platform landing; a dead player only
	 * falls.
	 */
	public void updatePhysics(Level map, float delta, boolean paused) {
		if (paused) {
			runningLeft = false;
			runningRight = false;
		}
		if (endingLevel) {
			return;
		}
		if (levelComplete) {
			super.advance((int) delta);
			// While sinking after a clear, gravity is a tenth of normal and stops growing at
			// maxWalkSpeed / 2 = 0.11.
			if (getVelocityY() < maxWalkSpeed / 2.0f) {
				setVelocityY(getVelocityY() + acceleration * delta / 10.0f);
			}
			setY(getY() + getVelocityY() * delta);
			if (getY() > LevelRenderer.tileToPixel(map.getHeight())) {
				finishLevel();
			}
		} else {
			if (alive) {
				// The fireball is a Mushroom spawned just inside the facing edge, 14% of the
				// height plus 12 pixels down, moving at -2 or 2; Mushroom.canSpawn can refuse it.
				if (fireballQueued && Mushroom.canSpawn() && !levelComplete && fireForm) {
					fireballQueued = false;
					map.getSpawned().add(new Mushroom((int) (facingLeft ? x - 6.0f : x + (float) getImageHeight() - 6.0f), (int) (y + getImageWidth() * 0.14f + 12.0f), facingLeft ? -2 : 2, inWater));
					if (facingLeft) {
						setAnimation(fireLeft);
					} else {
						setAnimation(fireRight);
					}
					SoundPlayer.playFireball();
				} else {
					// A request that could not fire is dropped rather than retried on the next
					// tick.
					fireballQueued = false;
				}
				// check whether the player's centre lies inside one of the level regions (in tiles)
				boolean inWaterCheck = false;
				for (int i = 0; i < map.getRegions().size(); ++i) {
					Rect water = map.getRegions().get(i);
					// The region top is raised by one row, so a region with top 5 and bottom 8
					// tests rows 4 to 7 and a centre just above the water counts as inside.
					Rect waterTile = new Rect(water.left, water.top - 1, water.right, water.bottom);
					// The centre is converted to tile coordinates by dividing by 16 before the
					// test.
					if (!waterTile.contains((int) (x + getImageHeight() / 2) / 16, (int) (y + getImageWidth() / 2) / 16)) continue;
					inWaterCheck = true;
					break;
				}
				if (inWaterCheck != inWater) {
					inWater = inWaterCheck;
					updateAnimation();
				}
				// About a 3% chance per unpaused tick of a bubble effect at the top-left corner.
				if (inWater && !GameScreen.paused && Math.random() > 0.97) {
					map.getSpawned().add(new com.syveria.sario.effects.Bubble((int) getX(), (int) getY()));
				}
				jumpHeight = jumpVelocity - Math.abs(velocityX) * jumpDamping;
				// Holding a direction without crouching nudges speed by turnStep toward
				// walkThreshold: from rest at 0.11 that takes about eleven ticks, then it hovers
				// within one step; reversing from 0.11 to -0.11 takes about 22.
				if (!braking && runningLeft && !crouching) {
					if ((double) velocityX < -walkThreshold) {
						velocityX += turnStep;
					} else if ((double) velocityX > -walkThreshold) {
						velocityX -= turnStep;
					}
				} else if (!braking && runningRight && !crouching) {
					if ((double) velocityX > walkThreshold) {
						velocityX -= turnStep;
					} else if ((double) velocityX < walkThreshold) {
						velocityX += turnStep;
					}
				} else if (runningLeft && crouching && !braking) {
					if ((double) velocityX > -walkThreshold) {
						velocityX -= turnStep;
					} else if ((double) velocityX > -runThreshold) {
						if ((double) velocityX < -brakeThreshold) {
							setMoveMode(2);
						}
						velocityX -= brakeStep;
					}
				} else if (runningRight && crouching && !braking) {
					if ((double) velocityX < walkThreshold) {
						velocityX += turnStep;
					} else if ((double) velocityX < runThreshold) {
						if ((double) velocityX > brakeThreshold) {
							setMoveMode(2);
						}
						velocityX += brakeStep;
					}
				} else {
					setMoveMode(1);
					if (velocityX != 0.0f) {
						braking = true;
						if (velocityX > -0.05f && velocityX < 0.05f) {
							velocityX = 0.0f;
							braking = false;
						} else if (velocityX > 0.005f) {
							velocityX -= friction * delta;
						} else if (velocityX < -0.005f) {
							velocityX += friction * delta;
						}
					}
				}
				if (!GameScreen.paused) {
					// Blinks four ticks on and four off while invulnerableTicks counts down;
					// pausing hides the blink and freezes the counter.
					flipping = invulnerableTicks % 8 == 7 || invulnerableTicks % 8 == 6 || invulnerableTicks % 8 == 5 || invulnerableTicks % 8 == 4;
					if (invulnerableTicks != 0) {
						--invulnerableTicks;
					}
				} else {
					flipping = false;
				}
				// Gravity is added only while below the cap, so one step can pass it; in water the
				// pull is 0.3 of normal and the cap 0.6 * 0.22 = 0.132.
				if (getVelocityY() < (inWater ? 0.6f : 1.0f) * maxWalkSpeed) {
					setVelocityY((inWater ? 0.3f : 1.0f) * acceleration * delta + getVelocityY());
				}
				// getWidth is used as a counter here, lowered by one per alive tick and held at
				// zero.
				if (getWidth() != 0) {
					setWidth(getWidth() - 1);
				}
				float oldX = getX();
				float newX = oldX + getVelocityX() * delta;
				if (ridingPlatform != null) {
					newX += ridingPlatform.getVelocityX() * delta;
				}
				float oldY = getY();
				float newY = oldY + getVelocityY() * delta;
				// Tiles are checked per axis, the horizontal move from the current y and the
				// vertical move from the current x, so a wall stops x without blocking the fall
				// and the reverse.
				ArrayList<Point> collisionTilesHorizontal = LevelRenderer.findCollidingTiles(map, this, getX(), getY(), newX, getY());
				ArrayList<Point> collisionTilesVertical = LevelRenderer.findCollidingTiles(map, this, getX(), getY(), getX(), newY);
				int horizontalBricks = collisionTilesHorizontal.size();
				int verticalBricks = collisionTilesVertical.size();
				Swinger hit = findSideCollision(map, oldX, oldY, newX, newY);
				Swinger hitV = findVerticalCollision(map, oldX, oldY, newX, newY);
				// landedOn comes from the findVerticalCollision call just above, so the carried
				// platform is always the one landed on this tick.
				if (landedOn) {
					ridingPlatform = hitV;
				} else {
					ridingPlatform = null;
				}
				// The bounds use the position before the move, and the edge clamp also cuts speed
				// to a twentieth; inside the bounds tiles are handled first and platform sides
				// after.
				if (oldX < 0.0f) {
					setX((float) LevelRenderer.tileToPixel(0));
					scaleVelocity(20);
				} else if (oldX > (float) (LevelRenderer.tileToPixel(map.getWidth()) - 21)) {
					setX((float) (LevelRenderer.tileToPixel(map.getWidth()) - 21));
					scaleVelocity(20);
				} else {
					if (horizontalBricks == 0) {
						setX(newX);
					} else if (horizontalBricks >= 1) {
						// Only the first colliding tile decides the side; the player is set
						// against its left or right edge, and speed is cleared unless standing on
						// a platform.
						Point point = collisionTilesHorizontal.get(0);
						Direction tileCollisionDirection = Sprite.horizontalDirection(map.getTile(point.x, point.y), this);
						setMoveMode(1);
						braking = false;
						if (tileCollisionDirection == Direction.EAST) {
							setX((float) (LevelRenderer.tileToPixel(point.x) - getImageHeight()));
						} else if (tileCollisionDirection == Direction.WEST) {
							setX((float) LevelRenderer.tileToPixel(point.x + 1));
						}
						if (!landedOn) {
							setVelocityX(0.0f);
						}
					}
					// A platform side hit halves speed and places the player one pixel outside the
					// platform.
					if (hit != null) {
						scaleVelocity(2);
						if (hitLeft) {
							setX(hit.getX() - getImageHeight() - 1.0f);
						} else if (hitRight) {
							setX(hit.getX() + hit.getImageHeight() + 1.0f);
						}
					}
				}
				// delta is truncated to an int for the animation step.
				super.advance((int) delta);
				// Falling below the map bottom kills the player, unless a clear is in progress,
				// and returns before any landing is resolved.
				if (oldY > (float) (LevelRenderer.tileToPixel(map.getHeight()) - getImageWidth() + 30)) {
					System.out.println("Sario ist runtergefallen :(");
					if (!levelComplete && !endingLevel) {
						die();
					}
					return;
				}
				// set only when standing on a tile; platform handling below is then skipped
				boolean verticalHandled = false;
				// Nothing below or above: the move is taken, the player counts as airborne and
				// gets the air or swim frame.
				if (verticalBricks == 0) {
					setY(newY);
					setAirborne(true);
					updateIdleAnimation();
				} else if (verticalBricks >= 1) {
					// As with the sides, the first tile decides whether this is a landing or a
					// head bump.
					Point point = collisionTilesVertical.get(0);
					Direction tileCollisionDirection = Sprite.verticalDirection(map.getTile(point.x, point.y), this);
					updateAnimation();
					if (tileCollisionDirection == Direction.NORTH) {
						// A landing puts the feet on the tile row; touching any CycleTile among
						// the landed tiles kills instead.
						setAirborne(false);
						setY((float) (LevelRenderer.tileToPixel(point.y) - getImageWidth()));
						for (Point point2 : collisionTilesVertical) {
							Enemy tile = map.getTile(point2.x, point2.y);
							if (!(tile instanceof CycleTile)) continue;
							die();
							return;
						}
						verticalHandled = true;
					} else if (tileCollisionDirection == Direction.SOUTH) {
						// A head bump calls onLanded on every touched tile, releases the children
						// of block tiles first, and places the player just under the row before
						// bouncing down.
						Enemy tile;
						for (Point point2 : collisionTilesVertical) {
							tile = map.getTile(point2.x, point2.y);
							if (tile == null) continue;
							if (tile instanceof QuestionBlock || tile instanceof ItemBlock || tile instanceof ScriptedTile) {
								collectPickups(tile, map);
							}
							tile.onLanded();
						}
						setY((float) LevelRenderer.tileToPixel(point.y + 1));
						SoundPlayer.playBump();
						bounceUp();
					}
				}
				// Platforms are considered only when no tile landing happened this tick.
				if (hitV != null && !verticalHandled) {
					updateAnimation();
					if (landedOn) {
						// A bouncing platform hands its own vertical speed to the player, and its
						// jump starts only if it is not already jumping.
						if (hitV.isBouncing()) {
							setVelocityY(hitV.getVelocityY());
							setY(hitV.getY() - getImageWidth());
							setAirborne(false);
							if (!hitV.isJumping()) {
								hitV.startJump();
							}
							return;
						}
						setAirborne(false);
						// Here ridingPlatform is the same object as hitV, because landedOn was set.
						if (hitV instanceof Trampoline) {
							ridingPlatform.onSquashed();
						}
						setY(hitV.getY() - getImageWidth());
						return;
					}
					// A platform hit from below pushes the player one pixel under it and reverses
					// the rise.
					if (hitBelow) {
						SoundPlayer.playBump();
						setY(hitV.getY() + hitV.getImageWidth() + 1.0f);
						bounceUp();
					}
				}
			} else {
				// Dead: no input and no collision, gravity at 0.7 strength until maxWalkSpeed.
				super.advance((int) delta);
				if (getVelocityY() < maxWalkSpeed) {
					setVelocityY(getVelocityY() + 0.7f * acceleration * delta);
				}
				setY(getY() + getVelocityY() * delta);
				if (getY() > LevelRenderer.tileToPixel(map.getHeight())) {
					fallDeath();
				}
			}
		}
	}

	public void handleEntityCollision(Level map, Sprite entity) {
		// Contact is ignored when dead, after a clear, with passive or inactive sprites (a
		// Fireball passes even then), without overlap, or with a Popup. The first matching case
		// handles the contact and returns; hostile contact that matches no case ends in useItem
		// and hurts the player. Stomp cases need the player airborne and falling, velocityY > 0.
		if (!alive || levelComplete || !(!entity.isPassive() && entity.isActive() || entity instanceof Fireball) || !collides(this, entity) || entity instanceof Popup) {
			return;
		}
		if (entity instanceof Pickup) {
			// Starts the clear: input stops, the player lines up with the pickup's x and starts
			// sinking at 0.075, which updatePhysics continues.
			GameScreen.statusText = "Level" + WorldScreen.selectedLevel + " is Cleared!!!";
			invulnerableTicks = 0;
			flipping = false;
			entity.deactivate();
			levelComplete = true;
			facingLeft = false;
			setAnimation(idleRight);
			setX(entity.getX());
			setVelocityX(0.0f);
			setVelocityY(0.075f);
			SoundPlayer.playRiseStub();
			SoundPlayer.stopMusic();
			if (GameAssets.levelStarEnabled) {
				SoundPlayer.playWarp();
			} else {
				SoundPlayer.playStageClear();
			}
			return;
		}
		if (entity instanceof Shell) {
			entity.deactivate();
			SoundPlayer.playCoin();
			GameStats.addScore(100);
			GameStats.addCoins(1);
			for (int xx = 0; xx < 2; ++xx) {
				for (int yy = 0; yy < 2; ++yy) {
					// Four blink effects in a 2 by 2 grid of 8-pixel cells, each jittered up to 8
					// pixels.
					map.getSpawned().add(new BlinkEffect(Math.round(entity.getX()) + xx * 8 + (int) (Math.random() * 8.0), Math.round(entity.getY()) + yy * 8 + (int) (Math.random() * 8.0), 0.0f, 0.0f, 5));
				}
			}
			map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 0));
			return;
		}
		if (entity instanceof Flyer && ((Flyer) entity).finished) {
			// Both Flyer kinds give 40 ticks of immunity and 1000 points; the reversed kind also
			// adds a life below the maximum.
			invulnerableTicks = 40;
			entity.deactivate();
			if (((Flyer) entity).getReversed()) {
				if (lives < GameSettings.maxLives) {
					SoundPlayer.playBonusLife();
					++lives;
					map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 1));
				} else {
					SoundPlayer.playBonusLife();
					map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 2));
				}
			} else if (hasPowerUp) {
				// Without the reversed flag, this only grows the player when hasPowerUp is set.
				// The 1000 points are given in every case.
				setBig();
				SoundPlayer.playCoin();
				map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 2));
			}
			GameStats.addScore(1000);
			return;
		}
		if (entity instanceof Debris && ((Debris) entity).done) {
			// A finished Debris gives fire form, 40 ticks of immunity and 1000 points.
			invulnerableTicks = 40;
			entity.deactivate();
			SoundPlayer.playRiseStub();
			setFire();
			SoundPlayer.playSarioPowerUp();
			GameStats.addScore(1000);
			map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 2));
			return;
		}
		if (entity instanceof Jelly && isAirborne() && getVelocityY() > 0.0f) {
			((Jelly) entity).onSquashed();
			bounceOffEnemy();
			for (int xx = 0; xx < 8; ++xx) {
				map.getSpawned().add(new FlickerEffect((int) (x + Math.random() * 16.0 - 8.0) + 4, (int) (y + (double) getImageWidth() - Math.random() * 8.0) + 4, (float) (Math.random() * 2.0 - 1.0) / 20.0f, (float) Math.random() * -1.0f / 20.0f, 10));
			}
			GameStats.addScore(200);
			map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 3));
			return;
		}
		// Also needs the enemy's top below the player's bottom less 3: with y 100 and a height of
		// 32, entity y must exceed 129. No score is given.
		if ((entity instanceof Bat || entity instanceof Fish) && isAirborne() && getVelocityY() > 0.0f && entity.getY() > getY() + getImageWidth() - 3.0f) {
			entity.onSquashed();
			bounceOffEnemy();
			SoundPlayer.playKick();
			for (int xx = 0; xx < 8; ++xx) {
				map.getSpawned().add(new FlickerEffect((int) (x + Math.random() * 16.0 - 8.0) + 4, (int) (y + (double) getImageWidth() - Math.random() * 8.0) + 4, (float) (Math.random() * 2.0 - 1.0) / 20.0f, (float) Math.random() * -1.0f / 20.0f, 10));
			}
			return;
		}
		if (entity instanceof Eel && isAirborne() && getVelocityY() > 0.0f) {
			bounceOffEnemy();
			// A non-upright Eel is replaced by a new Player entity at its spot for 200 points; an
			// upright one is squashed for 100.
			if (!((Eel) entity).upright) {
				entity.deactivate();
				map.getSpawned().add(new Player(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), true, false));
				GameStats.addScore(200);
				map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 3));
			} else {
				((Eel) entity).onSquashed();
				GameStats.addScore(100);
				map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 0));
			}
			return;
		}
		if (entity instanceof Crab && isAirborne() && getVelocityY() > 0.0f) {
			bounceOffEnemy();
			// Both branches squash; only the score and popup type differ, 100 when upright and 200
			// otherwise.
			if (((Crab) entity).upright) {
				((Crab) entity).onSquashed();
				GameStats.addScore(100);
				map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 0));
			} else {
				((Crab) entity).onSquashed();
				GameStats.addScore(200);
				map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 3));
			}
			return;
		}
		if (entity instanceof Ray && isAirborne() && getVelocityY() > 0.0f) {
			((Ray) entity).onSquashed();
			bounceOffEnemy();
			// The spawned Player entity takes the facing of the stomped Ray.
			map.getSpawned().add(new Player(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), true, ((Ray) entity).isFacingLeft()));
			map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 3));
			GameStats.addScore(200);
			return;
		}
		if (entity instanceof Spinner && isAirborne() && getVelocityY() > 0.0f) {
			((Spinner) entity).onSquashed();
			useItem();
			return;
		}
		if (entity instanceof Player) {
			if (isAirborne() && getVelocityY() > 0.0f) {
				// without horizontal speed the kick direction depends on which half was hit
				boolean kickRight = getVelocityX() == 0.0f ? (facingLeft ? x < entity.getX() + (float) (entity.getImageHeight() / 2) : x + getImageHeight() < entity.getX() + (float) (entity.getImageHeight() / 2)) : getVelocityX() > 0.0f;
				((Player) entity).steer(kickRight, getVelocityX());
				bounceOffEnemy();
			} else if (!isAirborne() && !((Player) entity).getWalking()) {
				// A ground kick of a resting entity goes in the direction of horizontal speed and
				// moves the player 3 pixels the other way.
				boolean kickRight = getVelocityX() > 0.0f;
				((Player) entity).steer(kickRight, getVelocityX());
				SoundPlayer.playKick();
				GameStats.addScore(100);
				if (kickRight) {
					setX(getX() - 3.0f);
				} else {
					setX(getX() + 3.0f);
				}
			} else if (!isAirborne()) {
				useItem();
			}
			return;
		}
		if (entity instanceof Turtle && isAirborne() && getVelocityY() > 0.0f) {
			// During the Turtle's cooldown the contact is ignored entirely, including damage.
			if (entity instanceof Turtle && ((Turtle) entity).getCooldown() > 0) {
				return;
			}
			entity.onSquashed();
			bounceOffEnemy();
			map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 3));
			GameStats.addScore(200);
			return;
		}
		// A Hunter also needs the player's top more than 13 pixels above its own.
		if (entity instanceof Hunter && isAirborne() && getVelocityY() > 0.0f && this.y < entity.getY() - 13.0f) {
			entity.onSquashed();
			bounceOffEnemy();
			map.getSpawned().add(new Popup(Math.round(entity.getX()), Math.round(entity.getY() + 13.0f), 2));
			GameStats.addScore(1000);
			return;
		}
		// Of these sprites only the entity Bubble, not the effects Bubble spawned in water, hurts
		// the player.
		if (entity instanceof Mushroom || entity.isIgnoreCollision()) {
			if (!(entity instanceof Bubble)) return;
			useItem();
			return;
		}
		useItem();
	}

	@Override
	public void onKeyPressed(KeyInputEvent evt) {
		if (!isAlive() || levelComplete || GameScreen.paused) {
			return;
		}
		int keyCode = evt.keyCode;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			moveLeft();
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			moveRight();
		}
		if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
			crouch();
		}
		if (keyCode == KeyEvent.KEYCODE_SPACE) {
			jump();
		}
		if (keyCode == KeyEvent.KEYCODE_S && isFire()) {
			queueFireball();
		}
	}

	public void setAirborne(boolean airborne) {
		this.airborne = airborne;
	}

	/**
	 * 0 builds the small set, 1 the big set and 2 the fire set. Other values rebuild only
	 * deathAnim. fireLeft and fireRight exist only after power 2. The call ends by reapplying
	 * moveMode and showing the animation for the current facing.
	 */
	public void applyPowerState(int power) {
		// deathAnim is built for every power value so die can always show it.
		deathAnim = new Animation().setFrameDuration(60L).addFrame(flipFrames[0]).setFrameDuration(60L).addFrame(flipFrames[1]).setFrameDuration(60L).addFrame(flipFrames[2]).setFrameDuration(60L).addFrame(flipFrames[3]);
		if (power == 0) {
			// The small set reuses one sheet for both facings; throwLeft and throwRight are the
			// frames updateAnimation shows while braking.
			idleLeft = new Animation(frameDuration).addFrame(smallFrames[3]);
			walkLeft = new Animation(frameDuration).addFrame(smallFrames[5]).addFrame(smallFrames[1]).addFrame(smallFrames[4]).addFrame(smallFrames[3]).addFrame(smallFrames[2]).addFrame(smallFrames[1]);
			fastWalkLeft = new Animation(frameDuration).addFrame(smallFrames[5]).addFrame(smallFrames[1]).addFrame(smallFrames[4]).addFrame(smallFrames[3]).addFrame(smallFrames[2]).addFrame(smallFrames[1]);
			crouchLeft = new Animation(frameDuration).addFrame(smallFrames[1]);
			standLeft = new Animation(frameDuration).addFrame(smallFrames[0]);
			throwRight = new Animation(frameDuration * 2).addFrame(smallFrames[6]);
			idleRight = new Animation(frameDuration).addFrame(smallFrames[10]);
			walkRight = new Animation(frameDuration).addFrame(smallFrames[12]).addFrame(smallFrames[8]).addFrame(smallFrames[11]).addFrame(smallFrames[10]).addFrame(smallFrames[9]).addFrame(smallFrames[8]);
			fastWalkRight = new Animation(frameDuration).addFrame(smallFrames[12]).addFrame(smallFrames[8]).addFrame(smallFrames[11]).addFrame(smallFrames[10]).addFrame(smallFrames[9]).addFrame(smallFrames[8]);
			crouchRight = new Animation(frameDuration).addFrame(smallFrames[7]);
			standRight = new Animation(frameDuration).addFrame(smallFrames[7]);
			throwLeft = new Animation(frameDuration * 2).addFrame(smallFrames[13]);
			swimLeft = new Animation(frameDuration).addFrame(smallSwimFrames[0]).addFrame(smallSwimFrames[1]).addFrame(smallSwimFrames[2]).addFrame(smallSwimFrames[3]);
			swimRight = new Animation(frameDuration).addFrame(smallSwimFrames[4]).addFrame(smallSwimFrames[5]).addFrame(smallSwimFrames[6]).addFrame(smallSwimFrames[7]);
			swimTurnLeft = new Animation(frameDuration * 2).addFrame(smallSwimFrames[0]).addFrame(smallSwimFrames[1]);
			swimTurnRight = new Animation(frameDuration * 2).addFrame(smallSwimFrames[4]).addFrame(smallSwimFrames[5]);
		}
		if (power == 1) {
			idleLeft = new Animation(3000L).addFrame(bigFrames[1]);
			walkLeft = new Animation(frameDuration).addFrame(bigFrames[2]).addFrame(bigFrames[1]).addFrame(bigFrames[3]).addFrame(bigFrames[1]);
			// Fast walk runs faster, at frameDuration - 30 = 95 per frame.
			fastWalkLeft = new Animation(frameDuration - 30).addFrame(bigRunFrames[0]).addFrame(bigRunFrames[1]);
			crouchLeft = new Animation(frameDuration).addFrame(bigCrouchFrames[0]);
			standLeft = new Animation(frameDuration).addFrame(bigFrames[0]);
			throwRight = new Animation(frameDuration * 2).addFrame(bigFrames[4]);
			idleRight = new Animation(frameDuration).addFrame(bigFrames[6]);
			walkRight = new Animation(frameDuration).addFrame(bigFrames[7]).addFrame(bigFrames[6]).addFrame(bigFrames[8]).addFrame(bigFrames[6]);
			fastWalkRight = new Animation(frameDuration - 30).addFrame(bigRunFrames[2]).addFrame(bigRunFrames[3]);
			crouchRight = new Animation(frameDuration).addFrame(bigCrouchFrames[1]);
			standRight = new Animation(frameDuration).addFrame(bigFrames[5]);
			throwLeft = new Animation(frameDuration * 2).addFrame(bigFrames[9]);
			swimLeft = new Animation(frameDuration).addFrame(bigSwimFrames[0]).addFrame(bigSwimFrames[1]).addFrame(bigSwimFrames[2]).addFrame(bigSwimFrames[3]).addFrame(bigSwimFrames[4]).addFrame(bigSwimFrames[3]).addFrame(bigSwimFrames[2]);
			swimRight = new Animation(frameDuration).addFrame(bigSwimFrames[5]).addFrame(bigSwimFrames[6]).addFrame(bigSwimFrames[7]).addFrame(bigSwimFrames[8]).addFrame(bigSwimFrames[9]).addFrame(bigSwimFrames[8]).addFrame(bigSwimFrames[7]);
			swimTurnLeft = new Animation(frameDuration * 2).addFrame(bigSwimFrames[0]).addFrame(bigSwimFrames[1]);
			swimTurnRight = new Animation(frameDuration * 2).addFrame(bigSwimFrames[5]).addFrame(bigSwimFrames[6]);
		} else if (power == 2) {
			idleLeft = new Animation(frameDuration).addFrame(fireFrames[1]);
			walkLeft = new Animation(frameDuration).addFrame(fireFrames[2]).addFrame(fireFrames[1]).addFrame(fireFrames[3]).addFrame(fireFrames[1]);
			fastWalkLeft = new Animation(frameDuration - 30).addFrame(fireRunFrames[0]).addFrame(fireRunFrames[1]);
			crouchLeft = new Animation(frameDuration).addFrame(fireCrouchFrames[0]);
			standLeft = new Animation(frameDuration).addFrame(fireFrames[0]);
			throwRight = new Animation(frameDuration * 2).addFrame(fireFrames[4]);
			idleRight = new Animation(frameDuration).addFrame(fireFrames[6]);
			walkRight = new Animation(frameDuration).addFrame(fireFrames[7]).addFrame(fireFrames[6]).addFrame(fireFrames[8]).addFrame(fireFrames[6]);
			fastWalkRight = new Animation(frameDuration - 30).addFrame(fireRunFrames[2]).addFrame(fireRunFrames[3]);
			crouchRight = new Animation(frameDuration).addFrame(fireCrouchFrames[1]);
			standRight = new Animation(frameDuration).addFrame(fireFrames[5]);
			throwLeft = new Animation(frameDuration * 2).addFrame(fireFrames[9]);
			swimLeft = new Animation(frameDuration).addFrame(fireSwimFrames[0]).addFrame(fireSwimFrames[1]).addFrame(fireSwimFrames[2]).addFrame(fireSwimFrames[3]).addFrame(fireSwimFrames[4]).addFrame(fireSwimFrames[3]).addFrame(fireSwimFrames[2]);
			swimRight = new Animation(frameDuration).addFrame(fireSwimFrames[5]).addFrame(fireSwimFrames[6]).addFrame(fireSwimFrames[7]).addFrame(fireSwimFrames[8]).addFrame(fireSwimFrames[9]).addFrame(fireSwimFrames[8]).addFrame(fireSwimFrames[7]);
			swimTurnLeft = new Animation(frameDuration * 2).addFrame(fireSwimFrames[0]).addFrame(fireSwimFrames[1]);
			swimTurnRight = new Animation(frameDuration * 2).addFrame(fireSwimFrames[5]).addFrame(fireSwimFrames[6]);
			fireLeft = new ToggleAction(this).setFrameDuration(50L).addFrame(fireAnimFrames[4]).addFrame(fireAnimFrames[3]).addFrame(fireAnimFrames[2]).addFrame(fireAnimFrames[1]).addFrame(fireAnimFrames[0]);
			fireRight = new ToggleAction(this).setFrameDuration(50L).addFrame(fireAnimFrames[9]).addFrame(fireAnimFrames[8]).addFrame(fireAnimFrames[7]).addFrame(fireAnimFrames[6]).addFrame(fireAnimFrames[5]);
		}
		// Reapplying the mode points the facing slots at the newly built animations instead of the
		// previous form's; a moveMode outside 1 to 3 leaves them unchanged.
		setMoveMode(moveMode);
		// Showing the animation here triggers the foot alignment in setAnimation when the new form
		// has a different height.
		setAnimation(facingLeft ? standLeftAnim : standRightAnim);
	}

	public void setFastWalk(boolean fast) {
		if (fast) {
			// Replaces the starting value 0.11 either way.
			walkThreshold = 0.2f;
		} else {
			walkThreshold = 0.1f;
		}
	}

	public void setLives(int lives) {
		this.lives = lives;
	}

	/**
	 * Values other than 1, 2 and 3 are stored but change no animation slot.
	 */
	public void setMoveMode(int mode) {
		moveMode = mode;
		if (mode == 1) {
			standLeftAnim = walkLeft;
			standRightAnim = walkRight;
		}
		if (mode == 2) {
			standLeftAnim = fastWalkLeft;
			standRightAnim = fastWalkRight;
		}
		if (mode == 3) {
			standLeftAnim = idleLeft;
			standRightAnim = idleRight;
		}
	}

	/**
	 * Clears the per-life flags and counters but keeps lives, power state and position;
	 * Mushroom.liveCount is zeroed so fireball spawning starts over. setAnimation runs after alive
	 * is set, since it ignores calls while dead.
	 */
	public void reset() {
		System.out.println("Sario Reset");
		setVelocityY(0.06f);
		setVelocityX(0.0f);
		sliding = false;
		runningRight = false;
		runningLeft = false;
		crouching = false;
		jumpHeld = false;
		alive = true;
		endingLevel = false;
		levelComplete = false;
		airborne = true;
		facingLeft = false;
		braking = false;
		inWater = false;
		invulnerableTicks = 0;
		flipping = false;
		Mushroom.liveCount = 0;
		setAnimation(idleRight);
	}

	public int getLives() {
		return lives;
	}

	public void setSmall() {
		// hasPowerUp marks the small form, in which the next hit kills.
		hasPowerUp = true;
		fireForm = false;
		applyPowerState(0);
	}

	public void setBig() {
		hasPowerUp = false;
		fireForm = false;
		applyPowerState(1);
	}

	public void setFire() {
		hasPowerUp = false;
		fireForm = true;
		applyPowerState(2);
	}

	public boolean isFlipping() {
		return flipping;
	}

	public boolean isCleared() {
		return cleared;
	}

	public boolean isLandedOn() {
		return landedOn;
	}

	public void useItem() {
		// Fire form drops to big, big drops to small with 120 ticks of immunity, and small dies;
		// die itself checks invincible.
		if (invulnerableTicks != 0) {
			return;
		}
		if (hasPowerUp) {
			die();
		} else {
			if (fireForm) {
				setBig();
			} else {
				setSmall();
			}
			SoundPlayer.playSarioPowerDown();
			SoundPlayer.playPowerDown();
			invulnerableTicks = 120;
		}
	}

	/**
	 * At full lives the bonus turns into 1000 points. The popup appears at
	 * ScreenManager.player's position.
	 */
	public void gainLife() {
		if (getLives() < GameSettings.maxLives) {
			setLives(getLives() + 1);
			// The popup goes into GameScreen.levelMap, not a map passed by the caller.
			GameScreen.levelMap.getSpawned().add(new Popup(Math.round(ScreenManager.player.getX()), Math.round(ScreenManager.player.getY() + 13.0f), 1));
		} else {
			GameStats.addScore(1000);
			GameScreen.levelMap.getSpawned().add(new Popup(Math.round(ScreenManager.player.getX()), Math.round(ScreenManager.player.getY() + 13.0f), 2));
		}
		SoundPlayer.playBonusLife();
	}

	public void bounceOffEnemy() {
		// Lifts the player 5 pixels and gives half of jumpHeight, or jumpHeight / 1.4 when
		// crouching: from -0.34 that is -0.17 or about -0.243.
		airborne = true;
		SoundPlayer.playStomp();
		setY(y - 5.0f);
		if (!crouching) {
			setVelocityY(jumpHeight / 2.0f);
		} else {
			setVelocityY(jumpHeight / 1.4f);
		}
	}

	public void updateAnimation() {
		// With no direction, standing and swim frames give way to the idle frame for the facing.
		if (!(runningRight || runningLeft)) {
			if (getAnimation() == standLeft || getAnimation() == swimTurnLeft || getAnimation() == swimLeft) {
				setAnimation(idleLeft);
			}
			if (getAnimation() == standRight || getAnimation() == swimTurnRight || getAnimation() == swimRight) {
				// Right-facing swaps add the width difference to x so the right edge stays in
				// place; a 16 to 14 wide switch moves x right by 2.
				setX(getX() + getImageHeight() - idleRight.getWidth());
				setAnimation(idleRight);
			}
		} else if (!braking) {
			if (runningRight) {
				setX(getX() + getImageHeight() - walkRight.getWidth());
				setAnimation(walkRight);
			} else if (runningLeft) {
				setAnimation(walkLeft);
			}
		} else if (runningRight) {
			setAnimation(throwRight);
		} else if (runningLeft) {
			setAnimation(throwLeft);
		}
	}

	public void updateIdleAnimation() {
		if (GameScreen.paused) {
			return;
		}
		if (facingLeft) {
			// In water the stroke frames show while rising and the turn frames while sinking; the
			// checks below enforce the same pairing for whatever was chosen.
			if (inWater) {
				if (velocityY < 0.0f) {
					setAnimation(swimLeft);
				} else {
					setAnimation(swimTurnLeft);
				}
			} else {
				setAnimation(standLeft);
			}
		} else if (inWater) {
			setX(getX() + getImageHeight() - swimRight.getWidth());
			if (velocityY < 0.0f) {
				setAnimation(swimRight);
			} else {
				setAnimation(swimTurnRight);
			}
		} else {
			setAnimation(standRight);
		}
		if (velocityY > 0.0f && getAnimation() == swimRight) {
			setAnimation(swimTurnRight);
		}
		if (velocityY < 0.0f && getAnimation() == swimTurnRight) {
			setAnimation(swimRight);
		}
		if (velocityY > 0.0f && getAnimation() == swimLeft) {
			setAnimation(swimTurnLeft);
		}
		if (velocityY < 0.0f && getAnimation() == swimTurnLeft) {
			setAnimation(swimLeft);
		}
	}

	public boolean isAlive() {
		return alive;
	}

	public void die() {
		// The death animation and the small form are applied before alive is cleared, because
		// setAnimation ignores calls once dead. The upward velocity of -0.25 then plays out in the
		// dead branch of updatePhysics.
		if (!invincible) {
			flipping = false;
			SoundPlayer.stopMusic();
			deathColumn = (int) getY() / 16;
			--lives;
			airborne = false;
			setSmall();
			setAnimation(deathAnim);
			alive = false;
			System.out.println("Sario has died.");
			setVisible(false);
			velocityY = -0.25f;
			velocityX = 0.0f;
			SoundPlayer.playDie();
		} else {
			SoundPlayer.playPowerDown();
		}
	}
}
