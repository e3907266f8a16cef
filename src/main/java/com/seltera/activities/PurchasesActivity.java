/*
 * Shows the user's coin balance as digit images, along with the counts of time, swap-tiles and
 * reduce-level boosts, and lets the user buy packs of each with coins. Each buy handler reads the
 * price from the tapped option's label and checks the cached UserInfo balance. It then runs
 * BuyPurchaseTask, which records the purchase through the client and, on success, updates,
 * persists and redraws the local user. The buy-more-points button opens InAppActivity.
 */
package com.seltera.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltera.MainApplication;
import com.seltera.PurchaseType;
import com.seltera.R;
import com.seltera.UserInfo;
import com.seltera.tasks.AsyncTaskWithProgress;

public class PurchasesActivity extends Activity {

	/**
	 * Drawables for the digits 0 to 9, indexed by digit value.
	 */
	private int[] score_array;
	private LinearLayout scoreContainer;
	private TextView textTime;
	private TextView textSwapTiles;
	private TextView textReduceLevel;
	/**
	 * Fetched once in init; every balance check and every update uses this same object.
	 */
	private UserInfo user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.purchases);

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawn on every resume, not only at creation, so the shown counts are re-read from user
		// each time the screen returns.
		refreshViews();
	}

	private void init() {

		View backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		user = MainApplication.get().getUserInfo();

		ImageView buyMorePoints = (ImageView)findViewById(R.id.buy_more_points_button);
		buyMorePoints.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inappIntent = new Intent(PurchasesActivity.this, InAppActivity.class);
				startActivity(inappIntent);
			}
		});

		score_array = new int[] {
				R.drawable.score_0,
				R.drawable.score_1,
				R.drawable.score_2,
				R.drawable.score_3,
				R.drawable.score_4,
				R.drawable.score_5,
				R.drawable.score_6,
				R.drawable.score_7,
				R.drawable.score_8,
				R.drawable.score_9,
		};

		scoreContainer = (LinearLayout) findViewById(R.id.score_container);
		textTime = (TextView) findViewById(R.id.text_time);
		textSwapTiles = (TextView) findViewById(R.id.text_swap_tiles);
		textReduceLevel = (TextView) findViewById(R.id.text_reduce_level);
	}

	private void refreshViews() {
		// Cleared first so old digits do not remain next to the new ones.
		scoreContainer.removeAllViews();
		String userPoints = String.valueOf(user.getPoints());
		// Adds one image per digit: 205 points become score_2, score_0 and score_5 side by side.
		for (char scoreNum : userPoints.toCharArray()) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(score_array[Character.getNumericValue(scoreNum)]);
			imageView.setPadding(0, 0, 3, 0);
			scoreContainer.addView(imageView);
		}

		// Scales the row vertically from half to full height about a pivot at x=50, y=0 pixels, so
		// it expands downward from the top while fading in over the same 600 ms.
		ScaleAnimation scale = new ScaleAnimation(1f, 1f, 0.5f, 1f,
				Animation.ABSOLUTE, 50f, Animation.ABSOLUTE, 0f);
		scale.setDuration(600);

		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(600);

		AnimationSet animation = new AnimationSet(false);
		animation.setInterpolator(new BounceInterpolator());
		animation.addAnimation(scale);
		animation.addAnimation(alpha);

		scoreContainer.startAnimation(animation);

		textTime.setText(String.valueOf(user.getTimeUnits()));
		textSwapTiles.setText(String.valueOf(user.getSwapTilesUnits()));
		textReduceLevel.setText(String.valueOf(user.getReduceLevelUnits()));
	}

	/**
	 * The price is parsed from the tapped option's coins label, so the layout text sets the price;
	 * options 1 to 4 grant 1, 3, 5 and 10 time units.
	 */
	public void onBuyTimeClick(View view) {
		int coinsAmount = 0;
		int units = 0;
		switch (view.getId()) {
			case R.id.time1:
				coinsAmount = Integer.valueOf(((TextView) findViewById(R.id.timeCoins1)).getText().toString());
				units = 1;
				break;
			case R.id.time2:
				coinsAmount = Integer.valueOf(((TextView) findViewById(R.id.timeCoins2)).getText().toString());
				units = 3;
				break;
			case R.id.time3:
				coinsAmount = Integer.valueOf(((TextView) findViewById(R.id.timeCoins3)).getText().toString());
				units = 5;
				break;
			case R.id.time4:
				coinsAmount = Integer.valueOf(((TextView) findViewById(R.id.timeCoins4)).getText().toString());
				units = 10;
				break;
		}
		if (isEnoughPoints(coinsAmount)) {
			new BuyPurchaseTask(this, coinsAmount, PurchaseType.TIME, units).execute();
		}
	}

	/**
	 * Same scheme for swap tiles: each label gives the price, and the four options grant 1, 3, 5
	 * or 10 units.
	 */
	public void onBuySwapTilesClick(View view) {
		int coinsAmount = 0;
		int units = 0;
		switch (view.getId()) {
			case R.id.swapTiles1:
				coinsAmount = Integer.valueOf(((TextView) findViewById(R.id.swapTilesPoints1)).getText().toString());
				units = 1;
				break;
			case R.id.swapTiles2:
				coinsAmount = Integer.valueOf(((TextView) findViewById(R.id.swapTilesPoints2)).getText().toString());
				units = 3;
				break;
			case R.id.swapTiles3:
				coinsAmount = Integer.valueOf(((TextView) findViewById(R.id.swapTilesPoints3)).getText().toString());
				units = 5;
				break;
			case R.id.swapTiles4:
				coinsAmount = Integer.valueOf(((TextView) findViewById(R.id.swapTilesPoints4)).getText().toString());
				units = 10;
				break;
		}
		if (isEnoughPoints(coinsAmount)) {
			new BuyPurchaseTask(this, coinsAmount, PurchaseType.SWAP_TILES, units).execute();
		}
	}

	/**
	 * Same scheme for reduce level: each label gives the price, and the four options grant 1, 3, 5
	 * or 10 units.
	 */
	public void onBuyReduceLevelClick(View view) {
		int pointsAmount = 0;
		int units = 0;
		switch (view.getId()) {
			case R.id.reduceLevel1:
				pointsAmount = Integer.valueOf(((TextView) findViewById(R.id.reduceLevelPoints1)).getText().toString());
				units = 1;
				break;
			case R.id.reduceLevel2:
				pointsAmount = Integer.valueOf(((TextView) findViewById(R.id.reduceLevelPoints2)).getText().toString());
				units = 3;
				break;
			case R.id.reduceLevel3:
				pointsAmount = Integer.valueOf(((TextView) findViewById(R.id.reduceLevelPoints3)).getText().toString());
				units = 5;
				break;
			case R.id.reduceLevel4:
				pointsAmount = Integer.valueOf(((TextView) findViewById(R.id.reduceLevelPoints4)).getText().toString());
				units = 10;
				break;
		}
		if (isEnoughPoints(pointsAmount)) {
			new BuyPurchaseTask(this, pointsAmount, PurchaseType.REDUCE_LEVEL, units).execute();
		}
	}

	/**
	 * A balance equal to the price is enough, so 30 points buys a 30-coin pack; any shortfall
	 * shows a toast and returns false.
	 */
	private boolean isEnoughPoints(int coinsAmount) {
		boolean result = false;
		if (user.getPoints() < coinsAmount) {
			Toast.makeText(this, "You don't have enough coins!", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	private class BuyPurchaseTask extends AsyncTaskWithProgress<Void, Void, Void> {

		private int pointsToDeduct;
		private PurchaseType purchaseType;
		private int units;

		private BuyPurchaseTask(Activity activity, int pointsToDeduct, PurchaseType purchaseType, int units) {
			super(activity);

			// Stored as a negative value, so a price of 25 becomes -25 for both buyPurchase and
			// updatePoints.
			this.pointsToDeduct = pointsToDeduct * -1;
			this.purchaseType = purchaseType;
			this.units = units;
		}

		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.adding_amount));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				MainApplication.get().getClient().buyPurchase(pointsToDeduct, purchaseType, units);
			} catch (Exception e) {
				exception = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// The local balance and unit counts change only after the client call succeeds; they
			// are then persisted and redrawn.
			if (noExceptions()) {
				MainApplication.get().play(MainApplication.Sounds.BUY);
				user.updatePoints(pointsToDeduct);
				user.updatePurchaseAmount(purchaseType, units);
				MainApplication.get().persistUser(user);

				refreshViews();
			}
		}
	}
}
