/*
 * Process-wide state for the app: preferences storage, the REST client, the signed-in user, the
 * auth token, settings, fonts and a preloaded sound pool. onCreate sets these up, restoring user,
 * token and settings from JSON in SharedPreferences, and then publishes the instance through the
 * static get(). Each persist method updates the in-memory field and commits the same value to
 * preferences, so memory and storage stay in step. logout wipes every stored key.
 */
package com.seltera;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;

import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.bugsense.trace.BugSenseHandler;
import com.seltera.client.AppClient;
import com.seltera.model.Settings;
import com.seltera.utils.JacksonHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.client.RestTemplate;

public class MainApplication extends Application {
	private static final String TAG = MainApplication.class.getSimpleName();
	private static final String PREF_NAME = "SelteRaPref";
	private static final String KEY_USER_JSON = "userJson";
	private static final String KEY_AUTH_TOKEN = "authToken";
	private static final String KEY_SETTINGS_JSON = "settingsJson";

	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	/**
	 * Static handle returned by get(). It is assigned only at the end of onCreate, so get()
	 * returns null until onCreate has run.
	 */
	private static MainApplication me;
	
	private AppClient client;

	private UserInfo userInfo;
    private String authToken;

    private Settings settings;

	private SoundPool soundPool;
	/**
	 * Maps each Sounds constant to the sample id that SoundPool.load returned in initSounds. play
	 * looks sounds up here.
	 */
	private Map<Sounds, Integer> soundsMap = new HashMap<Sounds, Integer>();

	public enum Sounds {
		CLICK,
		SWOOSH,
		BUY,
		WIN,
		LOSE,
		TIME_TICK,
		COUNT
	}
	
	@Override
	public void onCreate() {
		// The preferences and editor must exist before restoreUserData, which reads them and may
		// write default settings through the editor.
		pref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		editor = pref.edit();

		restoreUserData();

		// Instantiate the client
		this.client = new AppClient(new RestTemplate(true));
	
		initializeTypefaces();

		initBugSense();

        initSounds();

		me = this;
	}

	private void initSounds() {
		// Allows up to 16 simultaneous streams on the music stream. Samples load asynchronously,
		// so a play issued before loading finishes may be silent.
		this.soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		this.soundsMap.put(Sounds.CLICK, soundPool.load(this, R.raw.click, 1));
		this.soundsMap.put(Sounds.SWOOSH, soundPool.load(this, R.raw.swoosh, 1));
		this.soundsMap.put(Sounds.BUY, soundPool.load(this, R.raw.buy, 1));
		this.soundsMap.put(Sounds.WIN, soundPool.load(this, R.raw.win, 1));
		this.soundsMap.put(Sounds.LOSE, soundPool.load(this, R.raw.lose, 1));
		this.soundsMap.put(Sounds.TIME_TICK, soundPool.load(this, R.raw.time_tick, 1));
		this.soundsMap.put(Sounds.COUNT, soundPool.load(this, R.raw.count, 1));
	}

	public void play(Sounds sound) {
		// settings is set on startup either from stored JSON or from a fresh default, so this
		// check reads a value that restoreUserData always assigned.
		if (settings.sound) {
            // Plays at full left and right volume, priority 0, no loop (0) and normal rate (1).
            soundPool.play(soundsMap.get(sound),
                    1f, 1f,
                    0, 0,
                    1);
		}
	}

	private void initBugSense() {
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		// Reports exceptions caught in AQuery callbacks to BugSense on a background AsyncTask.
		// Only Exception instances are sent, so other Throwables pass through without a report.
		AQUtility.setExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, final Throwable ex) {
				AsyncTask<Throwable, Void, Void> task = new AsyncTask<Throwable, Void, Void>() {
					@Override
					protected Void doInBackground(Throwable... ex) {
						try {
							Throwable throwable = ex[0];
							if (throwable instanceof Exception) {
								Exception exception = (Exception)throwable;
								BugSenseHandler.sendException(exception);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}
				};
				
				task.execute(ex);
			}
		});
	}

	@Override
	public void onLowMemory() {
		BitmapAjaxCallback.clearCache();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		BugSenseHandler.closeSession(this);
	}
	
	/**
	 * LONDRINA is null until initializeTypefaces runs inside onCreate.
	 */
	public static class Fonts {
		public static Typeface LONDRINA;
	}
	
	public static MainApplication get() {
		return me;
	}

	public AppClient getClient() {
		return client;
	}

    public Settings getSettings() {
        return settings;
    }

	public UserInfo getUserInfo() {
		return userInfo;
	}

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Blank or absent user JSON or token leaves that field null. Absent settings are replaced by a
     * default Settings, which is also saved.
     */
    private void restoreUserData() {
		String userJson = pref.getString(KEY_USER_JSON, null);
		if (StringUtils.isNotBlank(userJson)) {
			userInfo = JacksonHelper.fromJSON(userJson, UserInfo.class);
		}
		
		String authToken = pref.getString(KEY_AUTH_TOKEN, null);
		if (StringUtils.isNotBlank(authToken)) {
			this.authToken = authToken;
		}
		
		String settingsJson = pref.getString(KEY_SETTINGS_JSON, null);
		if (StringUtils.isNotBlank(settingsJson)) {
			this.settings = JacksonHelper.fromJSON(settingsJson, Settings.class);
		} else {
			persistSettings(new Settings());
		}
	}

    /**
     * commit writes synchronously and this field is replaced before the write. The other persist
     * methods follow the same pattern.
     */
    public void persistSettings(Settings settings) {
        this.settings = settings;
        String settingsJson = JacksonHelper.toJSON(settings);
        editor.putString(KEY_SETTINGS_JSON, settingsJson);
        editor.commit();
    }

	public void persistUser(UserInfo userInfo) {
		this.userInfo = userInfo;
		String userJson = JacksonHelper.toJSON(userInfo);
		editor.putString(KEY_USER_JSON, userJson);
		editor.commit();
	}
	
	public void persistAuthToken(String authToken) {
		this.authToken = authToken;
		editor.putString(KEY_AUTH_TOKEN, authToken);
		editor.commit();
	}
	
	/**
	 * editor.clear removes every key, stored settings included. The in-memory settings object
	 * stays, and the next start writes fresh defaults.
	 */
	public void logout() {
		userInfo = null;
		authToken = null;
		editor.clear();
		editor.commit();
	}
    
	private void initializeTypefaces() {
    	Fonts.LONDRINA = Typeface.createFromAsset(getAssets(), "fonts/LondrinaSolid-Regular.otf");
	}

}
