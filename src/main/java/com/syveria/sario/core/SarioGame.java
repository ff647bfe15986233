/*
 * Binds the game to the framework. The Activity publishes itself in a static field and loads
 * settings, sounds and images when the first screen is requested. It sends the ad and purchase
 * hooks to Ads and Billing, and grants a purchase only when Billing.purchase returns true.
 */
package com.syveria.sario.core;

import android.os.Bundle;

import com.syveria.framework.AndroidGame;
import com.syveria.framework.Screen;
import com.syveria.sario.screens.SplashScreen;
import com.syveria.sario.screens.WorldScreen;
import com.syveria.stubs.Ads;
import com.syveria.stubs.Billing;

/**
 * The game's Activity: loads the settings, sounds and images, then shows the splash.
 */
public class SarioGame extends AndroidGame {

	public static SarioGame activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, because that call already runs getInitScreen and all the
		// loading it starts, and code reached from there finds the Activity in place.
		activity = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public Screen getInitScreen() {
		GameSettings.load();
		new SoundPlayer(this);
		SoundPlayer.load();
		GameAssets.loadAssets();
		return new SplashScreen(this);
	}

	// Ads stop once they were bought off (GameSettings.initialized).
	@Override
	public void showAd() {
		if (!GameSettings.initialized)
			Ads.request("ad");
	}

	@Override
	public void showBanner() {
		if (!GameSettings.initialized)
			Ads.request("banner");
	}

	@Override
	public void hideBanner() {
		// Unlike the show calls, hiding ignores GameSettings.initialized.
		Ads.request("hideBanner");
	}

	@Override
	public void showFullscreenAd() {
		if (!GameSettings.initialized)
			Ads.request("fullscreen");
	}

	@Override
	public boolean isAdShowing() {
		return Ads.isShowing();
	}

	@Override
	public void buyRemoveAds() {
		if (Billing.purchase("remove_ads"))
			GameSettings.initialized = true;
	}

	@Override
	public void buyMoreLives() {
		if (Billing.purchase("more_lives"))
			GameSettings.addMaxLife();
	}

	@Override
	public void buySkipLevel() {
		if (Billing.purchase("skip_level")) {
			GameSettings.levelUp();
			// The WorldScreen is built after levelUp, so it opens at the raised level.
			setScreen(new WorldScreen(this));
		}
	}
}
