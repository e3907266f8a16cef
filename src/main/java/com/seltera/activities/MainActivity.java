/*
 * Runs the home screen of a puzzle game: it shows the player's points as digit images, the
 * power-up counts, up to five recent friends and the pending games, and offers ways to start a
 * challenge. onCreate looks up and wires the views once, then starts FetchGamesInfoTask. That
 * task's onPostExecute fills the friend slots and the pending-games list and attaches handlers
 * that open other activities. onResume redraws the score, power-up counts and ads from the user
 * info held by MainApplication, so changes made in screens opened from here show on return. The
 * init methods must run before onResume, because refreshScore uses the container and text views
 * they look up.
 */
package com.seltera.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.github.drabedor.showcaseview.ShowcaseView;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.seltera.GameInfo;
import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.UserGamesInfo;
import com.seltera.UserInfo;
import com.seltera.UserInfoDescriptor;
import com.seltera.model.Settings;
import com.seltera.tasks.AsyncTaskWithProgress;
import com.seltera.views.RecentFriendImageView;
import com.seltera.views.quickaction.ActionItem;
import com.seltera.views.quickaction.QuickAction;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends Activity {
	
	private static String TAG = MainActivity.class.getSimpleName(); 
	
	// for storing score number
	private int[] score_array;
	
	// for storing score view (activity score section)
	private LinearLayout scoreContainer;
	
	// for storing powerups as text views
	private TextView textTime;
	private TextView textSwapTiles;
	private TextView textReduceLevel;
	
	/**
	 * Popup menu opened by the settings button; it is built in initTopBarButtons, where the item
	 * IDs below select each action.
	 */
	private QuickAction quickAction;
	
	/**
	 * Bound to this activity in onCreate and used by the list adapter to set row text and load
	 * friend images.
	 */
	private AQuery aq;
	
	// quick action ids
	private static final int ID_SOUND   = 0;
	/**
	 * Each ID is given to one ActionItem and matched in the click listener's switch, so the values
	 * must stay distinct.
	 */
	private static final int ID_ACCOUNT = 1;
	private static final int ID_ABOUT   = 2;
	private static final int ID_FACEBOOK = 3;
	private static final int ID_TWITTER = 4;

	/** 
	 * Initialize the screen.
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        aq = new AQuery(this);
        
        // Every init step runs after setContentView because each one looks up views from that
        // layout; the fetch started last delivers its result later, on the UI thread.
        initCreateNewGame();

        initTopBarButtons();
        
        initScore();
        
        initPowerups();
        
        refreshGamesAndFriends();
    }

	private void initTopBarButtons() {
        final View refreshButton = findViewById(R.id.refresh);
        // Each tap starts a new fetch, whose result rebinds the friend slots and replaces the
        // pending-games adapter.
        refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshGamesAndFriends();
			}
		});
        
        final View settingsButton = findViewById(R.id.settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// quickAction is assigned further down this method, but a click can only arrive
				// after onCreate returns, so it is set by then.
				quickAction.show(v);				
			}
		});
        
        quickAction = new QuickAction(this.getApplicationContext(), LinearLayout.HORIZONTAL);
        
        final Settings settings = MainApplication.get().getSettings();
        
        // The sound item carries an on and an off icon and starts selected when the saved setting
        // has sound off.
        quickAction.addActionItem(new ActionItem(ID_SOUND, "Sound", getResources().getDrawable(R.drawable.icon_sound_on), 
        		getResources().getDrawable(R.drawable.icon_sound_off), !settings.sound));		
        quickAction.addActionItem(new ActionItem(ID_ACCOUNT, "Account", getResources().getDrawable(R.drawable.icon_account)));
        quickAction.addActionItem(new ActionItem(ID_ABOUT,   "About",   getResources().getDrawable(R.drawable.icon_about)));
        quickAction.addActionItem(new ActionItem(ID_FACEBOOK,   "Facebook",   getResources().getDrawable(R.drawable.icon_facebook)));
        quickAction.addActionItem(new ActionItem(ID_TWITTER,   "Twitter",   getResources().getDrawable(R.drawable.icon_twitter)));
        
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				switch (actionId){
					case ID_ACCOUNT: {
						Intent intent = new Intent(MainActivity.this, AccountActivity.class);
						startActivity(intent);
						// finish() closes this screen, so going back from the account screen does
						// not return to it.
						finish();
						break;
					}
					case ID_SOUND: {
						// The listener sees the sound item's state from before the click, where
						// selected means sound off, so it is taken as the new sound setting and saved.
						final boolean isSelected = source.getActionItem(actionId).isSelected();
						toggleSoundSettings(isSelected);
						break;
					}
					case ID_ABOUT: {
						// Opens the site in whatever app handles a browsable VIEW intent.
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setData(Uri.parse("http://www.game-site.example"));
						startActivity(intent);
						break;
					}
					case ID_FACEBOOK: {
						openFacebookPage();
						break;
					}
					case ID_TWITTER: {
						openTwitterPage();
						break;
					}
				}
				
			}
		});
	}

	private void toggleSoundSettings(boolean turnOnSound) {
		final MainApplication mainApplication = MainApplication.get();
		final Settings settings = mainApplication.getSettings();
		// Changes the shared Settings object and persists it, so the choice outlives this screen.
		settings.sound = turnOnSound;
		mainApplication.persistSettings(settings);
	}
	
	private void openFacebookPage(){
		final String facebookPage = "fb://profile/000000000000000";
		// The app-specific URI opens the native app; if no activity handles it, startActivity
		// throws and the catch opens the web page instead.
		try {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookPage)));
		}
		catch (Exception e) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/SampleGameStudio")));
		}
	}
	
	private void openTwitterPage(){
		final String twitterPage = "twitter://user?screen_name=SampleGameStudio";
		try {
		    // Same fallback as for Facebook: app URI first, web profile when it cannot be opened.
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitterPage)));
		}
		catch (Exception e) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/SampleGameStudio")));
		}
	}
	
	private void refreshGamesAndFriends() {
		// An AsyncTask instance can execute only once, so every refresh builds a new one.
		new FetchGamesInfoTask(this).execute();
	}
	
	/**
	 * Fetches on a background thread and keeps any failure in the inherited exception field
	 * instead of throwing, so that onPostExecute can check noExceptions() and skip binding.
	 */
	private class FetchGamesInfoTask extends AsyncTaskWithProgress<Void, Void, UserGamesInfo>{

		public FetchGamesInfoTask(final Activity activity) {
			super(activity);
		}
		
		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.fetching_data));
		};

		@Override
		protected UserGamesInfo doInBackground(Void... params) {
			UserGamesInfo gamesInfo = null;
			try {
				// On failure gamesInfo stays null and exception is set, and the failure case in
				// onPostExecute relies on that pairing.
				gamesInfo = MainApplication.get().getClient().getGamesInfo();
			}
			catch (Exception e) {
				exception = e;
			}
			return gamesInfo;
		}
		
		@Override
		protected void onPostExecute(final UserGamesInfo gamesInfo) {
			// The base class handles its part first; the views are then bound only when the fetch
			// succeeded.
			super.onPostExecute(gamesInfo);
			
			if (noExceptions()){
				final int friends_array[] = {R.id.recent_friend1, R.id.recent_friend2, R.id.recent_friend3, R.id.recent_friend4, R.id.recent_friend5};
				final List<UserInfoDescriptor> recentFriends = gamesInfo.getRecentFriends();
				// The i<=4 bound caps the loop at the five slot IDs; for example, with seven
				// recent friends only the first five are shown, and with two, slots three to five
				// keep what they showed before.
				for (int i=0; i<recentFriends.size() && i<=4; i++){
					final RecentFriendImageView recentFriendView = (RecentFriendImageView)findViewById(friends_array[i]);
					recentFriendView.setFriend(recentFriends.get(i));
					recentFriendView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The friend is read from the view when tapped, so a later refresh
							// that calls setFriend on the same view changes who is challenged.
							final UserInfoDescriptor friendInfo = recentFriendView.getFriendInfo();
							final Intent intent = new Intent(MainActivity.this, CreateGameActivity.class);
							intent.putExtra("selectedFriendId", friendInfo.getUserId());
							intent.putExtra("selectedFriendName", friendInfo.getName());
							intent.putExtra("selectedFriendImageUrl", friendInfo.getImageUrl());
							startActivity(intent);
						}
					});
				}
				
				final List<GameInfo> pendingGames = gamesInfo.getPendingGames();
				final ListView listView = (ListView) findViewById(R.id.list_pending_games);
				// A new adapter replaces the previous list on each refresh.
				listView.setAdapter(new ListViewAdapter(MainActivity.this, R.layout.pending_game_item_row, pendingGames));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						MainApplication.get().play(MainApplication.Sounds.CLICK);
						// The tapped game is taken from the adapter by position and passed whole
						// as the GAME_INFO extra.
						final GameInfo pendingGame = (GameInfo) parent.getAdapter().getItem(position);
						Intent playGameIntent = new Intent(MainActivity.this, GameActivity.class);
						playGameIntent.putExtra("GAME_INFO", pendingGame);
						startActivity(playGameIntent);
					}
				});
			}
		}
	}
	
	@Override
	protected void onResume() {
		// Runs after onCreate and again on every return to this screen, for example after a
		// purchase changed points or power-ups.
		super.onResume();
		
		refreshScore();
		refreshAds();
	}

	private void refreshAds() {
		final UserInfo userInfo = MainApplication.get().getUserInfo();
		final AdView adView = (AdView) findViewById(R.id.adView);
		// Users marked as no-ads get the ad view emptied instead of a new ad request.
		if (!userInfo.isNoAds()){
			AdRequest request = new AdRequest();
			adView.loadAd(request);
		}
		else {
			adView.removeAllViewsInLayout();
		}
	}

	private void refreshScore(){	
		// Clears the previous digit images, which would otherwise pile up on each resume.
		scoreContainer.removeAllViews();
		
		final UserInfo user = MainApplication.get().getUserInfo();
		// One image is added per character of the decimal string; for example, 305 points give the
		// images for 3, 0 and 5.
		final String userPoints =  String.valueOf(user.getPoints());
		
		for (char score_char : userPoints.toCharArray() ) {

			// For a negative total the '-' character has numeric value -1, which the check below
			// turns into a 0 image; the digits 0 to 9 index score_array directly.
			ImageView image_to_set = new ImageView(this);
			
			// get the actual int
			int score_int = Character.getNumericValue(score_char);

			// fail safe...
			if (score_int < 0)
				score_int = 0;

			// set the image resource
			image_to_set.setImageResource(score_array[score_int]);

			// add margin between images
			image_to_set.setPadding(0, 0, 3, 0);

			// add image to container
			scoreContainer.addView(image_to_set);
		}
		
		// Keeps the width and grows the height from half to full around a pivot 50 px from the
		// left at the top edge, together with a fade-in over the same 600 ms.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.5f, 1.0f, 50, 0);
		scaleAnimation.setDuration(600);
		
		Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
		fadeInAnimation.setDuration(600);
		
		AnimationSet animation = new AnimationSet(false);
		animation.setInterpolator(new BounceInterpolator());
		animation.addAnimation(scaleAnimation);
		animation.addAnimation(fadeInAnimation);
		
		scoreContainer.startAnimation(animation);
		
		// Power-up counts are shown as plain numbers next to their icons.
		textTime.setText(String.valueOf(user.getTimeUnits()));
		textSwapTiles.setText(String.valueOf(user.getSwapTilesUnits()));
		textReduceLevel.setText(String.valueOf(user.getReduceLevelUnits()));
	}
	
	private void initCreateNewGame() {
		final TextView slideToChallenge = (TextView)findViewById(R.id.slide_to_challenge);
		slideToChallenge.setTypeface(MainApplication.Fonts.LONDRINA);
		// Fades the label in and out in 400 ms steps, reversing each cycle and repeating without
		// end, after a 20 ms start offset.
		final Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        slideToChallenge.startAnimation(anim);
        
        final ImageView slideButton = (ImageView)findViewById(R.id.slide_button_image);
        // The challenge is started by dragging this image along the slide bar, not by a click.
        slideButton.setOnTouchListener(new SlideButtonTouchListener());
	}
	
	/**
	 * Drag state lives in fields because one listener instance receives the DOWN, MOVE and UP
	 * events of a gesture in separate calls.
	 */
	private class SlideButtonTouchListener implements View.OnTouchListener {
	    private boolean inDragMode;
	    private int selectedImageViewX;
	    private View slideBar;
	    
	    public SlideButtonTouchListener() {
	    	// The slide bar's right edge both limits the drag and decides whether a release counts
	    	// as a completed slide.
	    	slideBar = findViewById(R.id.slide_bar_image);
		}
	    
	    @Override
	    public boolean onTouch(final View view, MotionEvent event) {
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	inDragMode = true;
	        	// Stores how far the finger is from the button's left edge; for example, touching
	        	// at raw x 120 on a button whose left is 100 gives 20.
	        	selectedImageViewX = Math.abs((int)event.getRawX() - view.getLeft());
				view.bringToFront();
	        } 
	        else if (event.getAction() == MotionEvent.ACTION_UP) {      
	        	inDragMode = false;
	        	
	        	// A release within 50 px of the bar's right edge counts as a full slide; with the
	        	// bar ending at 700, any raw x of 650 or more qualifies.
	        	final boolean challengeStarted = event.getRawX() >= (slideBar.getRight() - 50);
	        	
	        	// Animates the button back by its current left offset over 500 ms; since a
	        	// translate only moves the drawing, onAnimationEnd then sets zero margins so the
	        	// view really sits at the start.
	        	final TranslateAnimation resultSlideUp = new TranslateAnimation(0, -view.getLeft(), 0, 0);
	        	resultSlideUp.setDuration(500);
	        	resultSlideUp.setFillEnabled(true);
	        	resultSlideUp.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}					
					@Override
					public void onAnimationEnd(Animation animation) {
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
						layoutParams.setMargins(0, 0, 0, 0);
						view.setLayoutParams(layoutParams);
					}
				});
	        	
	        	view.startAnimation(resultSlideUp);
	        	
	        	// The button springs back either way; only a full slide opens the friend picker.
	        	if (challengeStarted){
	        		final Intent facebookFriendsIntent = new Intent(MainActivity.this, PickFriendActivity.class);
					startActivity(facebookFriendsIntent);
	        	}
	        	
	        } 
	        else if (event.getAction() == MotionEvent.ACTION_MOVE && inDragMode) {        	
	        	// Moves the button only while the new left margin, raw x minus the stored offset,
	        	// is not negative and the finger is left of the bar's end; with offset 20 and the
	        	// finger at 300, the margin becomes 280.
	        	if (event.getRawX() >= selectedImageViewX && event.getRawX() < slideBar.getRight()){
	        		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
		            params.setMargins((int)event.getRawX() - selectedImageViewX, view.getTop(), 0, 0); 
		            view.setLayoutParams(params);
	        	}
	        }
	        // Consuming every event keeps the MOVE and UP events of the gesture coming to this
	        // listener.
	        return true;
	    }
	}
	
	private void initScore() {
		// init score array and score container
		
		score_array = new int[] {R.drawable.score_0,R.drawable.score_1,R.drawable.score_2,R.drawable.score_3,R.drawable.score_4,R.drawable.score_5,R.drawable.score_6,R.drawable.score_7,R.drawable.score_8,R.drawable.score_9};
		
		// score_array must keep position i holding the image for digit i, since refreshScore
		// indexes it by digit value.
		scoreContainer = (LinearLayout)findViewById(R.id.score_container);
		
		// Tapping the score opens the in-app purchase screen.
		scoreContainer.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				final Intent inAppIntent = new Intent(MainActivity.this, InAppActivity.class);
				startActivity(inAppIntent);
			}
		});
	}
	
	private void initPowerups(){
		textTime = (TextView) findViewById(R.id.text_time);
		final View time = findViewById(R.id.time_container);
		// Each of the three power-up containers opens the purchases screen through
		// openPurchasesActivity.
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPurchasesActivity();
			}
		});
		
		textSwapTiles = (TextView) findViewById(R.id.text_swap_tiles);
		findViewById(R.id.swap_tiles_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPurchasesActivity();
			}
		});
		
		textReduceLevel = (TextView) findViewById(R.id.text_reduce_level);
		findViewById(R.id.reduce_level_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPurchasesActivity();
			}
		});
		
		// Starts a tutorial chain in which only the first step gets the one-shot options; hiding
		// each step inserts the next, in the order pending games, recent friends, time, reduce
		// level, swap tiles and slide button.
		final ShowcaseView.ConfigOptions co = new ShowcaseView.ConfigOptions() ;
        co.shotType = ShowcaseView.TYPE_ONE_SHOT ;
        ShowcaseView sv = ShowcaseView.insertShowcaseView(R.id.list_pending_games, this, "Pending Games", "These are the puzzles your friends sent to you, tap on one and try to solve it!", co);
        sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
			@Override
			public void onShowcaseViewHide(ShowcaseView showcaseView) {
				final ShowcaseView sv = ShowcaseView.insertShowcaseView(R.id.recent_friends_container, MainActivity.this, "Recent Friends", "These are the recent friends you played with, tap on one to challenge with a new puzzle!", null);
		        sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
					@Override
					public void onShowcaseViewHide(ShowcaseView showcaseView) {
						final ShowcaseView sv = ShowcaseView.insertShowcaseView(R.id.time_container, MainActivity.this, "Time Power-Up", "Use it to buy extra time while solving a puzzle.", null);
				        sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
							@Override
							public void onShowcaseViewHide(ShowcaseView showcaseView) {
								final ShowcaseView sv = ShowcaseView.insertShowcaseView(R.id.reduce_level_container, MainActivity.this, "Reduce Level", "Use it change the puzzle difficulty during a game.", null);
						        sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
									@Override
									public void onShowcaseViewHide(ShowcaseView showcaseView) {
										final ShowcaseView sv = ShowcaseView.insertShowcaseView(R.id.swap_tiles_container, MainActivity.this, "Swap Tiles", "Use it to swap between tiles during a game (regardless the empty tile).", null);
								        sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
											@Override
											public void onShowcaseViewHide(ShowcaseView showcaseView) {
												ShowcaseView.insertShowcaseView(R.id.slide_button_image, MainActivity.this, "Let's Start!", "Start by challenging one of your friends, slide the arrow to start!", null);	
											}											
											@Override
											public void onShowcaseViewShow(ShowcaseView showcaseView) {}
										});
									}
									@Override
									public void onShowcaseViewShow(ShowcaseView showcaseView) {}
								});
							}
							@Override
							public void onShowcaseViewShow(ShowcaseView showcaseView) {}
						});
					}
					@Override
					public void onShowcaseViewShow(ShowcaseView showcaseView) {}
				});
			}
			@Override
			public void onShowcaseViewShow(ShowcaseView showcaseView) {}
		});
	}
	
	private void openPurchasesActivity() {
		// Plays the click sound before switching screens.
		MainApplication.get().play(MainApplication.Sounds.CLICK);
		Intent purchasesIntent = new Intent(MainActivity.this, PurchasesActivity.class);
		startActivity(purchasesIntent);
	}

	/**
	 * Caches a row's subviews in the row's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder
	{
		TextView name;
		TextView timeSent;
		ImageView image;
		ImageView star1;
		ImageView star2;
		ImageView star3;
	}
	
	private class ListViewAdapter extends ArrayAdapter<GameInfo>
	{
		private final LayoutInflater inflater;
		
		public ListViewAdapter(Activity context, int layoutResourceId, List<GameInfo> pendingGames) {
			super(context, layoutResourceId, pendingGames);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when the list has no recycled one to offer; otherwise the
			// cached holder is reused.
			if (convertView == null){
				holder = new ViewHolder();			
				convertView = inflater.inflate(R.layout.pending_game_item_row, parent, false);			
				holder.name = (TextView)convertView.findViewById(R.id.text_friend_name);
				holder.timeSent = (TextView)convertView.findViewById(R.id.text_time_sent);
				holder.image = (ImageView)convertView.findViewById(R.id.friend_image);
				holder.star1 = (ImageView)convertView.findViewById(R.id.star_1);
				holder.star2 = (ImageView)convertView.findViewById(R.id.star_2);
				holder.star3 = (ImageView)convertView.findViewById(R.id.star_3);
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder)convertView.getTag();
			
			final GameInfo gameInfo = getItem(position);
			aq.id(holder.name).text(gameInfo.getOpponent().getName());
			aq.id(holder.timeSent).text(gameInfo.getCreatedTimestamp());
			
			final String imageUrl = gameInfo.getImageUrl();
			// A blank URL shows the placeholder right away; otherwise AQuery loads the image with
			// memory and file caching, a target width of 150 and a fade-in, with the placeholder
			// as its fallback resource.
			if (StringUtils.isBlank(imageUrl))
				holder.image.setImageResource(R.drawable.friend_place_holder);
			else 
				aq.id(holder.image).image(imageUrl, true, true, 150, R.drawable.friend_place_holder, null, AQuery.FADE_IN);
			

            // A recycled row still shows its last game's stars, so the upper two start off.
            aq.id(holder.star2).image(R.drawable.star_off);
            aq.id(holder.star3).image(R.drawable.star_off);
            // The number of stars lit shows the level: one for EASY, two for NORMAL and three for
            // HARD.
            switch (gameInfo.getLevel()) {            
                case EASY:
                	aq.id(holder.star1).image(R.drawable.star_on);
                	break;                	
                case NORMAL:
                	aq.id(holder.star1).image(R.drawable.star_on);
                	aq.id(holder.star2).image(R.drawable.star_on);
                	break;
                case HARD:
                	aq.id(holder.star1).image(R.drawable.star_on);
                	aq.id(holder.star2).image(R.drawable.star_on);
                	aq.id(holder.star3).image(R.drawable.star_on);
                	break;
            }
			
			// Returns the recycled or new row, now bound to this position's game.
			return convertView;
		}
	}
}
