/*
 * Sells coin packs and ad removal through in-app billing and shows the user's points, booster unit
 * counts and ad options. init creates the billing helper during onCreate. Once setup succeeds, it
 * queries the inventory and consumes any coin purchase still owned. A completed coin purchase is
 * consumed, and its sku is mapped to an amount that BuyCoinsTask credits on the server. Only then
 * are the local UserInfo, the persisted copy and the views updated. An ad-removal purchase goes
 * through RemoveAdsTask the same way. The helper is disposed and nulled in onDestroy.
 */
package com.seltera.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.UserInfo;
import com.seltera.tasks.AsyncTaskWithProgress;

public class InAppActivity extends Activity {
	static final String SKU_SMALL_COINS = "small_coins";
	static final String SKU_MEDIUM_COINS = "medium_coins";
	static final String SKU_LARGE_COINS = "large_coins";
	static final String SKU_XLARGE_COINS = "xlarge_coins";
	static final String SKU_REMOVE_ADS = "no_ads";
	
	/**
	 * Held from init onward and changed in place by both tasks before it is persisted and redrawn.
	 */
	private UserInfo user;
	private LinearLayout scoreContainer;
	/**
	 * Maps each decimal digit to its drawable, so the index is the digit's value from 0 to 9.
	 */
	private int[] score_array;
	private TextView textTime, textReduceLevel, textSwapTiles;
	private static final String TAG = InAppActivity.class.getSimpleName();

	// (arbitrary) request code for the purchase flow
	final static int RC_REQUEST = 10001;

	// The helper object
	IabHelper mHelper;

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			// Consumes at most one owned coin pack per query, checked from small to extra large.
			// Consuming it triggers crediting through mConsumeFinishedListener.
			if (inventory.hasPurchase(SKU_SMALL_COINS)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_SMALL_COINS), mConsumeFinishedListener);
			} else if (inventory.hasPurchase(SKU_MEDIUM_COINS)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_MEDIUM_COINS), mConsumeFinishedListener);
			} else if (inventory.hasPurchase(SKU_LARGE_COINS)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_LARGE_COINS), mConsumeFinishedListener);
			} else if (inventory.hasPurchase(SKU_XLARGE_COINS)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_XLARGE_COINS), mConsumeFinishedListener);
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener removeAdsFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
			if (result.isFailure()) {
				alert("Remove ads cancelled!");
				return;
			} else {
				// The ad-removal sku is not consumed, so it stays owned after purchase.
				removeAds();
			}
		}
	};
	
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener coinsPackFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
			if (result.isFailure()) {
				alert("Coins pack cancelled!");
				return;
			} else {
				// Consuming first lets the same coin sku be bought again, and crediting waits for
				// the consume to succeed.
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(final Purchase purchase, final IabResult result) {
			// Credits the coins that match the consumed sku
			if (result.isSuccess()) {
				int coinsAmount = 0;
				// Example: a consumed medium_coins purchase credits 900. An unrecognised sku
				// leaves the amount at 0, and BuyCoinsTask still runs with it.
				if (purchase.getSku().equals(SKU_SMALL_COINS)) {
					coinsAmount = 300;
				} else if (purchase.getSku().equals(SKU_MEDIUM_COINS)) {
					coinsAmount = 900;
				} else if (purchase.getSku().equals(SKU_LARGE_COINS)) {
					coinsAmount = 3000;
				} else if (purchase.getSku().equals(SKU_XLARGE_COINS)) {
					coinsAmount = 10000;
				}
				new BuyCoinsTask(InAppActivity.this, coinsAmount).execute();
			} else {
				alert("Coins pack cancelled!");
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp);

		init();

	}

	

	@Override
	protected void onResume() {
		super.onResume();

		refreshViews();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The helper gets the first chance at the result and reports whether it was its purchase
		// flow.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	public void onDestroy() {
		super.onDestroy();

		// The helper may be null if the activity is destroyed before it was created.
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}

	private void init() {

		final View backButton = findViewById(R.id.back);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});
		this.user = MainApplication.get().getUserInfo();
		score_array = new int[] { R.drawable.score_0, R.drawable.score_1, R.drawable.score_2, R.drawable.score_3,
				R.drawable.score_4, R.drawable.score_5, R.drawable.score_6, R.drawable.score_7, R.drawable.score_8,
				R.drawable.score_9 };

		scoreContainer = (LinearLayout) findViewById(R.id.score_container);
		textTime = (TextView) findViewById(R.id.text_time);
		textSwapTiles = (TextView) findViewById(R.id.text_swap_tiles);
		textReduceLevel = (TextView) findViewById(R.id.text_reduce_level);
		
		
		

		initInAppHelper();
	}

	private void initInAppHelper() {

		// Passed to IabHelper, which uses this key to verify purchase signatures.
		final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Hook up the helper object to the billing service
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(final IabResult result) {
				if (result.isSuccess()) {
					// Leftover coin purchases are looked up only when billing setup succeeds;
					// otherwise nothing is queried.
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});
	}

	void alert(final String message) {
		// The dialog is shown before its views are looked up, and the back key, the x button and
		// the ok button all close it.
		final Dialog dialog = new Dialog(this, R.style.PuzzleDialog);
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setCancelable(true);
		dialog.show();

		final TextView textTitle = (TextView) dialog.findViewById(R.id.text_title);
		textTitle.setText(R.string.purchase_alert_title);

		final TextView textMessage = (TextView) dialog.findViewById(R.id.text_message);
		textMessage.setText(message);

		dialog.findViewById(R.id.x_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.ok_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
			}
		});
	}

	private void refreshViews() {
		// The old digit images are removed first, so a refresh never shows digits from the
		// previous score.
		scoreContainer.removeAllViews();
		final String userPoints = String.valueOf(user.getPoints());
		// Example: 1205 points become four images, score_1, score_2, score_0 and score_5, in that
		// order.
		for (final char scoreNum : userPoints.toCharArray()) {
			final ImageView imageView = new ImageView(this);
			imageView.setImageResource(score_array[Character.getNumericValue(scoreNum)]);
			imageView.setPadding(0, 0, 3, 0);

			scoreContainer.addView(imageView);
		}

		// Height grows from half to full while width stays unchanged, pivoting at the absolute
		// point 50 px across and 0 down.
		final ScaleAnimation scale = new ScaleAnimation(1f, 1f, 0.5f, 1f, 50f, 0f);
		scale.setDuration(600);

		final Animation alpha = new AlphaAnimation(0f, 1f);
		alpha.setDuration(600);

		final AnimationSet animation = new AnimationSet(false);
		animation.setInterpolator(new BounceInterpolator());
		animation.addAnimation(scale);
		animation.addAnimation(alpha);
		scoreContainer.startAnimation(animation);

		textTime.setText(String.valueOf(user.getTimeUnits()));
		textSwapTiles.setText(String.valueOf(user.getSwapTilesUnits()));
		textReduceLevel.setText(String.valueOf(user.getReduceLevelUnits()));

		// INVISIBLE hides the ad offers but keeps their space in the layout.
		final int adsVisibility = user.isNoAds() ? View.INVISIBLE : View.VISIBLE;
		findViewById(R.id.ads_table).setVisibility(adsVisibility);
	}

	public void onRemoveAdsClick(final View view) {
		mHelper.launchPurchaseFlow(this, SKU_REMOVE_ADS, RC_REQUEST, removeAdsFinishedListener);
	}
	
	public void onBuyCoinsClick(final View view) {
		final int id = view.getId();
		// All four packs share RC_REQUEST and coinsPackFinishedListener; views with other ids are
		// ignored.
		switch (id) {
		case R.id.coin1:
			mHelper.launchPurchaseFlow(this, SKU_SMALL_COINS, RC_REQUEST, coinsPackFinishedListener);
			break;
		case R.id.coin2:
			mHelper.launchPurchaseFlow(this, SKU_MEDIUM_COINS, RC_REQUEST, coinsPackFinishedListener);
			break;
		case R.id.coin3:
			mHelper.launchPurchaseFlow(this, SKU_LARGE_COINS, RC_REQUEST, coinsPackFinishedListener);
			break;
		case R.id.coin4:
			mHelper.launchPurchaseFlow(this, SKU_XLARGE_COINS, RC_REQUEST, coinsPackFinishedListener);
			break;
		
		default:
			break;
		}
		
	}
	
	private void removeAds () {
		new RemoveAdsTask(this).execute();
	}
	
	private class RemoveAdsTask extends AsyncTaskWithProgress<Void, Void, Void> {
		private RemoveAdsTask(final Activity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.removing_ads));
		}

		@Override
		protected Void doInBackground(final Void... voids) {
			try {
				// The server is updated first, and the local flag changes only if this call did
				// not throw.
				MainApplication.get().getClient().removeAds();
			} catch (final Exception e) {
				exception = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void aVoid) {
			super.onPostExecute(aVoid);
			if (noExceptions()) {
				// Persisting the flag locally keeps it after a restart, and refreshViews then
				// hides the ads table.
				user.setNoAds(true);
				MainApplication.get().persistUser(user);
				refreshViews();

			}
		}

	}
	
	private class BuyCoinsTask extends AsyncTaskWithProgress<Void, Void, Void> {
		private int pointsToAdd;

		private BuyCoinsTask(final Activity activity, final int pointsToAdd) {
			super(activity);
			this.pointsToAdd = pointsToAdd; 
		}

		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.adding_points));
		}

		@Override
		protected Void doInBackground(final Void... voids) {
			try {
				// Points are added on the server before the local count changes, so a failed call
				// leaves the local total unchanged.
				MainApplication.get().getClient().buyPoints(pointsToAdd);
			} catch (final Exception e) {
				exception = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void aVoid) {
			super.onPostExecute(aVoid);
			if (noExceptions()) {
				user.updatePoints(pointsToAdd);
				MainApplication.get().persistUser(user);
				refreshViews();

			}
		}

	}

}
