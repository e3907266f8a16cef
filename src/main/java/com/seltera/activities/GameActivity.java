/*
 * Runs one timed round of the tile puzzle. It downloads the game's picture, plays a 3-2-1-GO
 * countdown on the preview child of a ViewFlipper, then flips to the puzzle child and starts a
 * countdown clock. Touches go to PuzzleView, which moves tiles; each drop that changes the board
 * adds a move, and a solved board ends the round as a win. totalDurationSeconds holds the clock's
 * state: every tick rewrites it with the seconds left, so pauses, dialogs and the one-minute
 * powerup restart the timer from it. Win, loss, retry and level reduction each go through an async
 * task that talks to the server before the screen changes.
 */
package com.seltera.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.seltera.GameInfo;
import com.seltera.GameLevel;
import com.seltera.MainApplication;
import com.seltera.MainApplication.Sounds;
import com.seltera.PurchaseType;
import com.seltera.R;
import com.seltera.UserInfo;
import com.seltera.UserInfoDescriptor;
import com.seltera.client.AppClient;
import com.seltera.tasks.AsyncTaskWithProgress;
import com.seltera.tasks.UpdatePurchaseTask;
import com.seltera.views.PuzzleView;

import java.io.InputStream;
import java.net.URL;

public class GameActivity extends Activity {

	/**
	 * Child indexes inside gameFlipper. isInGame compares the shown child against GAME_VIEW to
	 * decide whether touches, powerups and quitting apply.
	 */
	private static final int PREVIEW_VIEW = 0;
	private static final int GAME_VIEW = 1;

	/**
	 * Below this many seconds left, each tick turns the clock red and plays the tick sound.
	 */
	private static final int hazardTimeInSeconds = 15;

	private static String TAG = GameActivity.class.getSimpleName();

	/**
	 * Every server call uses this object's game id, and its level gives the round's full length in
	 * seconds.
	 */
	private GameInfo gameInfo;

	private ViewFlipper gameFlipper;
	
	private PuzzleView puzzleView;

	private TextView textTimeLeft;

	private CountDownTimer gameTimer;

	private int[] score_array;

	private LinearLayout scoreContainer;

	private TextView textTime;

	private TextView textSwapTiles;

	private TextView textReduceLevel;

	private TextView textMoves;

	// game state
	private int numOfMoves = -1;
	/**
	 * Seconds left on the clock. It stays -1 until the game view first appears, which keeps
	 * onResume from starting a timer during the countdown. After that, each tick overwrites it,
	 * and WinTask and LoseTask send it to the server as the time value.
	 */
	private int totalDurationSeconds = -1;
	/**
	 * Set once the game is won or its time is up, so onResume no longer restarts the timer. A
	 * retry clears it.
	 */
	private boolean gameEnded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);

		// A GameInfo must arrive in the GAME_INFO extra; the tasks started from init and the
		// powerup handlers use it without a null check.
		gameInfo = (GameInfo) getIntent().getSerializableExtra("GAME_INFO");

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resumes the round from the seconds saved by the last tick. For example, if the activity
		// is paused with 42,300 ms left, the last tick stored 42, so a fresh 42,000 ms timer
		// starts.
		if (totalDurationSeconds >= 0 && !gameEnded) {
			startTimer();
		}

		// Refreshing here also picks up changes made in PurchasesActivity, such as new powerup
		// counts or an ad-free purchase, when the user comes back.
		refreshAds();
		refreshScore();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops the clock while the activity is hidden; the remaining seconds stay in
		// totalDurationSeconds for onResume. gameTimer is still null if the game view was never
		// reached.
		if (gameTimer != null) {
			gameTimer.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour. Back only opens the quit dialog while the puzzle is
		// shown, and does nothing during the countdown preview.
		handleQuit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored and reported as unhandled unless the puzzle child is shown. Down
		// grabs a tile, move drags it, and up drops it.
		boolean toReturn = false;

		super.onTouchEvent(event);

		if (isInGame()) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				puzzleView.dragTile(event.getX(), event.getY());
				toReturn = true;
				break;
			case MotionEvent.ACTION_DOWN:
				puzzleView.grabTile(event.getX(), event.getY());
				toReturn = true;
				break;
			case MotionEvent.ACTION_UP:
				// Only a drop that changed the board plays the sound and counts as a move.
				boolean hasChanged = puzzleView.dropTile(event.getX(), event.getY());
				// the tile has been draged to another location
				if (hasChanged) {

					MainApplication.get().play(Sounds.SWOOSH);

					updateMoves();
				}

				// The solved check runs after every release, whether or not this drop changed the
				// board.
				if (puzzleView.checkSolved()) {
					onGameEnded(true);
				}

				toReturn = true;
				break;
			}
		}

		return toReturn;
	}

	/**
	 * Wires the views and powerup buttons, then starts the picture download. The rest of setup
	 * continues in PrepareGameTask.onPostExecute and the countdown it starts.
	 */
	private void init() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleQuit();
			}
		});

		// init view
		gameFlipper = (ViewFlipper) findViewById(R.id.game_switcher);
		
		puzzleView = (PuzzleView) findViewById(R.id.puzzle_view);
		textTimeLeft = (TextView) findViewById(R.id.text_time_left);
		textMoves = (TextView) findViewById(R.id.text_moves);

		resetMoves();

		initScore();

		initPowerups();

		// prepare game
		new PrepareGameTask(this).execute();
	}

	/**
	 * Setting -1 lets the pre-increment leave the count at 0 and show "0". updateMoves uses the
	 * same pre-increment to reach 1, 2 and so on.
	 */
	private void resetMoves() {
		numOfMoves = -1;
		textMoves.setText(String.valueOf(++numOfMoves));
	}

	private void initScore() {
		// Holds one drawable per digit, indexed by the digit's value from 0 to 9.
		score_array = new int[] { R.drawable.score_0, R.drawable.score_1, R.drawable.score_2, R.drawable.score_3,
				R.drawable.score_4, R.drawable.score_5, R.drawable.score_6, R.drawable.score_7, R.drawable.score_8,
				R.drawable.score_9 };

		scoreContainer = (LinearLayout) findViewById(R.id.score_container);
	}

	/**
	 * Each of the three powerup buttons plays a click, then acts only while the puzzle is shown. A
	 * use is spent and saved locally first, so the label read right after shows the new count.
	 */
	private void initPowerups() {
		textTime = (TextView) findViewById(R.id.text_time);
		View timePowerup = findViewById(R.id.time_container);
		timePowerup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				MainApplication.get().play(Sounds.CLICK);

				// we need to check if we are still in game view -- if not, this
				// click is invalid
				if (isInGame()) {
					UserInfo userInfo = MainApplication.get().getUserInfo();

					// With no units left, the timer is paused and the purchase prompt is shown
					// instead.
					if (userInfo.getTimeUnits() <= 0) {
						showNotEnoughPowerups();
					} else {
						updateLocalUserPowerups(userInfo, PurchaseType.TIME);

						// The server learns of the spent unit in the background; the local count
						// was already lowered.
						new UpdatePurchaseTask(GameActivity.this, PurchaseType.TIME).execute();
						textTime.setText(String.valueOf(userInfo.getTimeUnits()));
						increaseTimerByOneMinute();
					}
				}
			}

			// Spins the clock label once over one second around the point (40, 30) in the label's
			// pixels. It then adds a minute to the seconds left and restarts the timer, so 37 s
			// left becomes a 97 s countdown.
			private void increaseTimerByOneMinute() {
				RotateAnimation ra1 = new RotateAnimation(0.0f, 360.0f, 40.0f, 30.0f);

				ra1.setDuration(1000);
				textTimeLeft.startAnimation(ra1);
				totalDurationSeconds += 60;

				startTimer();
			}
		});

		textSwapTiles = (TextView) findViewById(R.id.text_swap_tiles);
		findViewById(R.id.swap_tiles_container).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MainApplication.get().play(Sounds.CLICK);

				// we need to check if we are still in game view -- if not, this
				// click is invalid
				if (isInGame()) {

					UserInfo userInfo = MainApplication.get().getUserInfo();

					if (userInfo.getSwapTilesUnits() <= 0) {
						showNotEnoughPowerups();
					} else {
						updateLocalUserPowerups(userInfo, PurchaseType.SWAP_TILES);

						new UpdatePurchaseTask(GameActivity.this, PurchaseType.SWAP_TILES).execute();
						textSwapTiles.setText(String.valueOf(userInfo.getSwapTilesUnits()));

						// Swap mode is switched on in PuzzleView before the explanation dialog
						// appears.
						puzzleView.enableSwapTiles();

						// cancel previous timer -- we need to ask him about
						// this powerup
						gameTimer.cancel();

						// Both buttons of this non-cancelable dialog just restart the timer from
						// the seconds saved by the last tick and close it.
						final Dialog dialogYesNo = new Dialog(GameActivity.this, R.style.PuzzleDialog);
						dialogYesNo.setContentView(R.layout.alert_dialog);
						dialogYesNo.setCancelable(false);
						dialogYesNo.show();

						TextView textTitle = (TextView) dialogYesNo.findViewById(R.id.text_title);
						textTitle.setText(R.string.swap_tiles_alert_title);

						TextView textMessage = (TextView) dialogYesNo.findViewById(R.id.text_message);
						textMessage.setText(R.string.swap_tiles_alert_message);

						dialogYesNo.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								startTimer();
								dialogYesNo.dismiss();
							}
						});
						dialogYesNo.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								startTimer();
								dialogYesNo.dismiss();
							}
						});
					}
				}
			}
		});

		textReduceLevel = (TextView) findViewById(R.id.text_reduce_level);
		findViewById(R.id.reduce_level_container).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				MainApplication.get().play(Sounds.CLICK);

				// we need to check if we are still in game view -- if not, this
				// click is invalid
				if (isInGame()) {
					// The level cannot go below EASY, so no unit is spent there.
					if (GameLevel.EASY.equals(gameInfo.getLevel())) {
						Toast.makeText(GameActivity.this, "Cannot reduce level from easy.", Toast.LENGTH_SHORT).show();
					} else {
						UserInfo userInfo = MainApplication.get().getUserInfo();

						if (userInfo.getReduceLevelUnits() <= 0) {
							showNotEnoughPowerups();
						} else {
							updateLocalUserPowerups(userInfo, PurchaseType.REDUCE_LEVEL);

							// The server side of this powerup runs through ReduceLevelTask. The
							// current timer keeps running until that task restarts it.
							new ReduceLevelTask(GameActivity.this).execute();
							textReduceLevel.setText(String.valueOf(userInfo.getReduceLevelUnits()));
						}
					}
				}
			}
		});
	}

	/**
	 * Shared by all three powerups when their count is zero. It pauses the clock while the prompt
	 * is shown.
	 */
	private void showNotEnoughPowerups() {

		// cancel previous timer -- we need to ask him about resetting this
		// powerup
		gameTimer.cancel();

		final Dialog dialogAlert = new Dialog(GameActivity.this, R.style.PuzzleDialog);
		dialogAlert.setContentView(R.layout.alert_dialog);
		dialogAlert.setCancelable(false);
		dialogAlert.show();

		TextView textTitle = (TextView) dialogAlert.findViewById(R.id.text_title);
		textTitle.setText(R.string.no_items_title);

		TextView textMessage = (TextView) dialogAlert.findViewById(R.id.text_message);
		textMessage.setText(R.string.get_more);

		// X resumes the round from the seconds saved by the last tick.
		dialogAlert.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				startTimer();
				dialogAlert.dismiss();
			}
		});
		// OK leaves the timer stopped and opens PurchasesActivity. The round resumes through
		// onResume when the user returns, with refreshed counts.
		dialogAlert.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialogAlert.dismiss();

				Intent intent = new Intent(GameActivity.this, PurchasesActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Lowers the stored count for the given powerup by one and saves the user locally; the server
	 * is updated separately.
	 */
	private void updateLocalUserPowerups(UserInfo userInfo, PurchaseType purchaseType) {
		// update local counters
		userInfo.updatePurchaseAmount(purchaseType, -1);

		// persist
		MainApplication.get().persistUser(userInfo);
	}

	/**
	 * Ads load only for users without the no-ads purchase; for the others, the ad view's children
	 * are removed.
	 */
	private void refreshAds() {
		UserInfo userInfo = MainApplication.get().getUserInfo();

		AdView adView = (AdView) findViewById(R.id.adView);
		if (!userInfo.isNoAds()) {
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		} else {
			adView.removeAllViewsInLayout();
		}
	}

	/**
	 * Rebuilds the score row from the current points, one digit image each; for example, 120
	 * points gives images for 1, 2 and 0. It then animates the row in and refreshes the three
	 * powerup labels.
	 */
	private void refreshScore() {
		scoreContainer.removeAllViews();

		UserInfo userInfo = MainApplication.get().getUserInfo();
		String points = String.valueOf(userInfo.getPoints());

		for (char c : points.toCharArray()) {
			ImageView image = new ImageView(this);

			// non-digit characters (e.g. a minus sign) are shown as 0
			int number = Character.getNumericValue(c);
			if (number < 0) {
				number = 0;
			}

			image.setImageResource(score_array[number]);
			image.setPadding(0, 0, 3, 0);
			scoreContainer.addView(image);
		}

		// Grows the row from half to full height around a pivot 50 px from its left edge at the
		// top, while fading it in; both run over 600 ms.
		ScaleAnimation animation1 = new ScaleAnimation(1.0f, 1.0f, 0.5f, 1.0f, 50.0f, 0.0f);
		animation1.setDuration(600);

		AlphaAnimation animation2 = new AlphaAnimation(0, 1);
		animation2.setDuration(600);

		AnimationSet set = new AnimationSet(false);
		set.setInterpolator(new BounceInterpolator());
		set.addAnimation(animation1);
		set.addAnimation(animation2);
		scoreContainer.startAnimation(set);

		textTime.setText(String.valueOf(userInfo.getTimeUnits()));
		textSwapTiles.setText(String.valueOf(userInfo.getSwapTilesUnits()));
		textReduceLevel.setText(String.valueOf(userInfo.getReduceLevelUnits()));
	}

	/**
	 * Called after each drop that changed the board. The resulting count is what WinTask and
	 * LoseTask send to the server.
	 */
	private void updateMoves() {
		textMoves.setText(String.valueOf(++numOfMoves));
	}

	/**
	 * This always makes a new timer and overwrites gameTimer. The old one is cancelled first, or
	 * both would tick and end the game.
	 */
	private void startTimer() {
		if (gameTimer != null) {
			gameTimer.cancel();
		}
		// The duration is whatever seconds are left at this point, as saved by the last tick or
		// set by a powerup, retry or level change. It ticks once a second.
		gameTimer = new CountDownTimer(totalDurationSeconds * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// updating the current left time
				int currentTime = (int) (millisUntilFinished / 1000);
				// The milliseconds are floored to whole seconds and saved, so any restart resumes
				// from here; 42,300 ms left saves 42.
				totalDurationSeconds = currentTime;

				if (currentTime < hazardTimeInSeconds) {

					MainApplication.get().play(Sounds.TIME_TICK);

					textTimeLeft.setTextColor(Color.RED);
				} else {
					textTimeLeft.setTextColor(Color.WHITE);
				}

				// Shows minutes and seconds with two digits each, so 125 s left shows 02:05.
				textTimeLeft.setText(String.format("%02d:%02d", (currentTime % 3600) / 60, (currentTime % 60)));
			}

			@Override
			public void onFinish() {
				// The clock reaching zero ends the round as a loss.
				textTimeLeft.setTextColor(Color.WHITE);
				textTimeLeft.setText("00:00");
				onGameEnded(false);
			}
		}.start();
	}

	/**
	 * Shows 3, 2, 1 and GO on the preview child, one image every 900 ms, each with the same
	 * fade-and-scale animation. 900 ms after GO, about 3.6 s after the start, the flipper switches
	 * to the game view. Only then is the downloaded bitmap handed to PuzzleView.
	 */
	private void showGamePreview(final Bitmap bitmap) {
		// fade and scale animation for the countdown
		final Animation animFadeScale = AnimationUtils.loadAnimation(this, R.anim.alpha_scale);

		final ImageView countdown = (ImageView) findViewById(R.id.imageCountdown);

		// start the countdown
		MainApplication.get().play(Sounds.COUNT);
		countdown.setImageResource(R.drawable.count_3);
		countdown.startAnimation(animFadeScale);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				countdown.setImageResource(R.drawable.count_2);
				countdown.startAnimation(animFadeScale);
				Handler handler2 = new Handler();
				handler2.postDelayed(new Runnable() {
					public void run() {
						countdown.setImageResource(R.drawable.count_1);
						countdown.startAnimation(animFadeScale);
						Handler handler3 = new Handler();
						handler3.postDelayed(new Runnable() {
							public void run() {
								countdown.setImageResource(R.drawable.count_go);
								countdown.startAnimation(animFadeScale);
								Handler handler4 = new Handler();
								handler4.postDelayed(new Runnable() {
									public void run() {
										// switch to the game view
										gameFlipper.setDisplayedChild(GAME_VIEW);
										// start the game and its timer once the
										// game view starts to appear
										gameFlipper.getInAnimation().setAnimationListener(new AnimationListener() {

											@Override
											public void onAnimationStart(Animation animation) {
												// The round starts with the flipper's in-animation.
												// The puzzle is built from the picture, the clock is
												// set to the level's full time, and the timer
												// begins, but only while the puzzle child is shown.
												if (isInGame()) {
													puzzleView.newGame(gameInfo, bitmap);
													totalDurationSeconds = gameInfo.getLevel().getTime();
													startTimer();
												}
											}

											@Override
											public void onAnimationRepeat(Animation animation) {
											}

											@Override
											public void onAnimationEnd(Animation animation) {
											}
										});
									}
								}, 900);
							}
						}, 900);
					}
				}, 900);
			}
		}, 900);
	}

	/**
	 * True from the moment the flipper is switched to the puzzle child.
	 */
	private boolean isInGame() {
		return gameFlipper.getDisplayedChild() == GAME_VIEW;
	}

	/**
	 * Game has ended -- a win is reported to the server, otherwise the
	 * time's up dialog is shown
	 */
	private void onGameEnded(boolean win) {
		gameEnded = true;
		if (win) {
			new WinTask(this).execute();
		} else {
			handleTimesUp();
		}
	}

	/**
	 * Acts only in the game view. The clock is paused while the dialog asks; X resumes from the
	 * saved seconds, and OK reports the round as lost through LoseTask.
	 */
	private void handleQuit() {

		if (isInGame()) {
			gameTimer.cancel();

			final Dialog dialogYesNo = new Dialog(GameActivity.this, R.style.PuzzleDialog);
			dialogYesNo.setContentView(R.layout.alert_dialog);
			dialogYesNo.setCancelable(false);
			dialogYesNo.show();

			TextView textTitle = (TextView) dialogYesNo.findViewById(R.id.text_title);
			textTitle.setText(R.string.quit_game_title);

			TextView textMessage = (TextView) dialogYesNo.findViewById(R.id.text_message);
			textMessage.setText(R.string.are_you_sure);

			dialogYesNo.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					startTimer();
					dialogYesNo.dismiss();
				}
			});
			dialogYesNo.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {

					new LoseTask(GameActivity.this).execute();
				}
			});
		}
	}

	/**
	 * Shown when the clock runs out. X reports a loss. OK closes the dialog and offers a retry,
	 * which costs two points.
	 */
	private void handleTimesUp() {

		MainApplication.get().play(Sounds.LOSE);

		final Dialog dialogYesNo = new Dialog(GameActivity.this, R.style.PuzzleDialog);
		dialogYesNo.setContentView(R.layout.alert_dialog);
		dialogYesNo.setCancelable(false);
		dialogYesNo.show();

		TextView textTitle = (TextView) dialogYesNo.findViewById(R.id.text_title);
		textTitle.setText(R.string.time_up_title);

		TextView textMessage = (TextView) dialogYesNo.findViewById(R.id.text_message);
		textMessage.setText(R.string.try_again);

		dialogYesNo.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				new LoseTask(GameActivity.this).execute();
			}
		});
		dialogYesNo.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialogYesNo.dismiss();

				// if enough points for retry -- then let him retry otherwise
				// notify him

				UserInfo userInfo = MainApplication.get().getUserInfo();

				// A retry needs at least 2 points because TryAgainTask takes 2; exactly 2 leaves
				// 0. With 1 point, this cancelable alert appears, and either of its buttons
				// reports a loss.
				if (userInfo.getPoints() < 2) {
					final Dialog dialogAlert = new Dialog(GameActivity.this, R.style.PuzzleDialog);
					dialogAlert.setContentView(R.layout.alert_dialog);
					dialogAlert.setCancelable(true);
					dialogAlert.show();

					TextView textTitle = (TextView) dialogAlert.findViewById(R.id.text_title);
					textTitle.setText(R.string.no_points_for_try_again_alert_title);

					TextView textMessage = (TextView) dialogAlert.findViewById(R.id.text_message);
					textMessage.setText(R.string.no_points_for_try_again_alert_message);

					dialogAlert.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							new LoseTask(GameActivity.this).execute();
						}
					});
					dialogAlert.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							new LoseTask(GameActivity.this).execute();
						}
					});
				} else {
					new TryAgainTask(GameActivity.this).execute();
				}
			}
		});
	}

	/**
	 * Async task which prepares a game : get the image.
	 */
	private class PrepareGameTask extends AsyncTaskWithProgress<Void, Void, Bitmap> {

		public PrepareGameTask(Activity context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.preparing_game));
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Downloads and decodes the game's picture off the main thread. Any failure is stored
			// in exception, and the bitmap stays null.
			Bitmap bitmap = null;
			try {
				// download the proper picture
				URL imageUrl = new URL(gameInfo.getImageUrl());
				InputStream in = imageUrl.openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				this.exception = e;
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// The countdown and game start only when noExceptions reports that the download raised
			// nothing.
			if (noExceptions()) {
				showGamePreview(result);
			}
		}
	}

	/**
	 * Async task which handles the win and computes the points.
	 */
	private class WinTask extends AsyncTaskWithProgress<Void, Void, Integer> {

		public WinTask(Activity context) {
			super(context);
		}

		/**
		 * The clock stops before the result is sent, so totalDurationSeconds keeps the seconds
		 * left at the last tick.
		 */
		@Override
		protected void onPreExecute() {
			// cancel the timer
			gameTimer.cancel();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// The server receives the game id, the seconds left, the move count and the win flag,
			// and returns the points awarded.
			Integer points = null;
			try {
				AppClient client = MainApplication.get().getClient();

				// send the game info through Internet -- get the points
				points = client.finishGame(gameInfo.getGameId(), totalDurationSeconds, numOfMoves, true);
			} catch (Exception e) {
				this.exception = e;
			}

			return points;
		}

		@Override
		protected void onPostExecute(Integer points) {
			super.onPostExecute(points);

			// On success, the awarded points are added to the local user, saved, and shown in the
			// win dialog.
			if (noExceptions()) {

				// get userInfo from persistance - might have changed
				UserInfo userInfo = MainApplication.get().getUserInfo();
				userInfo.updatePoints(points);

				// persist
				MainApplication.get().persistUser(userInfo);

				handleWin(points);
			}
		}

		/**
		 * This non-cancelable dialog has two exits, and each one finishes this activity. X returns
		 * to MainActivity and clears the screens above it. The challenge button opens
		 * CreateGameActivity with the opponent's id, name and picture URL as extras.
		 */
		private void handleWin(int points) {
			MainApplication.get().play(Sounds.WIN);

			final Dialog dialog = new Dialog(GameActivity.this, R.style.PuzzleDialog);
			dialog.setContentView(R.layout.win_dialog);
			dialog.setCancelable(false);
			dialog.show();

			TextView textWinAmount = (TextView) dialog.findViewById(R.id.text_win_amount);
			textWinAmount.setText(String.valueOf(points));

			View xButton = dialog.findViewById(R.id.x_button);
			xButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(GameActivity.this, MainActivity.class);
					// clear the previous Gameplay instance
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

					dialog.dismiss();
					GameActivity.this.finish();
				}
			});

			View challengeBackButton = dialog.findViewById(R.id.challenge_back_button);
			challengeBackButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(GameActivity.this, CreateGameActivity.class);

					UserInfoDescriptor userInfo = gameInfo.getOpponent();

					intent.putExtra("selectedFriendId", userInfo.getUserId());
					intent.putExtra("selectedFriendName", userInfo.getName());
					intent.putExtra("selectedFriendImageUrl", userInfo.getImageUrl());

					startActivity(intent);

					dialog.dismiss();
					GameActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Async task which handles the lose action.
	 */
	private class LoseTask extends AsyncTaskWithProgress<Void, Void, Void> {

		public LoseTask(Activity context) {
			super(context);
		}

		/**
		 * Reports the round as lost, sending the same time and move values that WinTask sends.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				AppClient client = MainApplication.get().getClient();

				// send the game info through Internet
				client.finishGame(gameInfo.getGameId(), totalDurationSeconds, numOfMoves, false);

			} catch (Exception e) {
				this.exception = e;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which closes this activity
			// when MainActivity is already below it in the task; this activity is not finished
			// directly here.
			if (noExceptions()) {
				// go to Main page
				Intent intent = new Intent(GameActivity.this, MainActivity.class);
				// clear the previous Gameplay instance
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	}

	/**
	 * Async task which handles the try again action.
	 */
	private class TryAgainTask extends AsyncTaskWithProgress<Void, Void, Void> {

		public TryAgainTask(Activity context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.preparing_game));
		}

		/**
		 * Charges the two retry points on the server. The local balance is lowered only after that
		 * succeeds.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				AppClient client = MainApplication.get().getClient();

				// substract 2 points for replay button
				client.buyPoints(-2);

			} catch (Exception e) {
				this.exception = e;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Restarts the same game. It clears gameEnded so onResume may restart the clock again,
			// builds a new puzzle with a null bitmap, zeroes the move count and gives the level's
			// full time.
			if (noExceptions()) {
				// get userInfo from persistance - might have changed
				UserInfo userInfo = MainApplication.get().getUserInfo();
				userInfo.updatePoints(-2);

				// persist
				MainApplication.get().persistUser(userInfo);

				gameEnded = false;
				puzzleView.newGame(gameInfo, null);

				resetMoves();
				totalDurationSeconds = gameInfo.getLevel().getTime();

				startTimer();
			}
		}
	}

	/**
	 * Async task which handles the reduce level action.
	 */
	private class ReduceLevelTask extends AsyncTaskWithProgress<Void, Void, Void> {

		public ReduceLevelTask(Activity context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.reducing_game_level));
		}

		/**
		 * Asks the server to lower this game's level. The local level and the board change only
		 * after that succeeds.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				AppClient client = MainApplication.get().getClient();

				client.reduceGameLevel(gameInfo.getGameId());

			} catch (Exception e) {
				this.exception = e;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (noExceptions()) {
				// The level is lowered first, so the new puzzle and the full time both use the
				// lower level.
				gameInfo.reduceLevel();

				puzzleView.newGame(gameInfo, null);

				resetMoves();
				totalDurationSeconds = gameInfo.getLevel().getTime();

				startTimer();
			}
		}
	}

}
