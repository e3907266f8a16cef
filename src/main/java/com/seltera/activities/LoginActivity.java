/*
 * Runs the login screen. On create, AutoLoginTask tries to log in the user already held by
 * MainApplication; on success it opens MainActivity, otherwise the logo slides and the login form
 * appears. The email button and the Facebook session callback both start FetchProfileTask, which
 * builds a UserInfoDescriptor and calls the client's login. If that login reports
 * AlreadyExistsException, the flipper shows a password form whose button runs VerifyUserTask, and
 * OldVersionException raises a blocking dialog. Each lifecycle method is passed on to
 * UiLifecycleHelper so the Facebook session stays in step with the activity.
 */
package com.seltera.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.UserInfo;
import com.seltera.UserInfoDescriptor;
import com.seltera.exception.AlreadyExistsException;
import com.seltera.exception.OldVersionException;
import com.seltera.tasks.AsyncTaskWithProgress;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends Activity {
	
	/**
	 * Set true in onResume and false in onPause; the session callback starts a profile fetch only
	 * while it is true, so a session change that arrives while paused starts no task.
	 */
	private boolean isResumed = false;
    private UiLifecycleHelper uiHelper;
    /**
     * One callback instance is given both to uiHelper and to each open request, so every session
     * change reaches the same handler.
     */
    private Session.StatusCallback callback = new SessionStatusCallback();
    /**
     * Only the "email" read permission is requested, because FetchProfileTask reads the email
     * property of the profile.
     */
    private List<String> fbPermissions = Arrays.asList("email");
    private ViewFlipper flipper;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        
        // The helper must exist before any other lifecycle method runs, since each of them calls
        // into it.
        uiHelper = new UiLifecycleHelper(this, callback);
        uiHelper.onCreate(savedInstanceState);
        
        flipper = (ViewFlipper) findViewById(R.id.login_elements_container);
        ImageView buttonEmailLogin = (ImageView) findViewById(R.id.email_login_button);
        buttonEmailLogin.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		EditText textEmail = (EditText) findViewById(R.id.text_login_email);
        		// matches() needs the whole text to fit the pattern, so an empty field or an
        		// address with surrounding text is rejected.
        		if(!validateEmail(textEmail.getText().toString())){
        			Toast.makeText(getApplicationContext(), "Invalid Email Address", Toast.LENGTH_SHORT).show();
        		} else {
        			// false selects the email branch, which reads the email field again rather
        			// than taking it from here.
        			new FetchProfileTask(LoginActivity.this).execute(false);
        		}
        	}
        });
        ImageView buttonFacebookLogin = (ImageView) findViewById(R.id.facebook_login_button);
        buttonFacebookLogin.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		Session session = Session.getActiveSession();
                // A session that is neither opened nor closed is opened for read with the email
                // permission; any other state goes through openActiveSession with the login UI
                // allowed.
                if (!session.isOpened() && !session.isClosed()) {
                    Session.OpenRequest openRequest = new Session.OpenRequest(LoginActivity.this);
                    openRequest.setPermissions(fbPermissions);
                    openRequest.setCallback(callback);
                    session.openForRead(openRequest);
                } else {
                    Session.openActiveSession(LoginActivity.this, true, callback);
                }
        	}
        });
        
        // Started on every create; its result decides between leaving for MainActivity and
        // revealing the form.
        new AutoLoginTask(this).execute();
    }
    
    private boolean validateEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
    
    @Override
    public void onResume() {
        super.onResume();
        uiHelper.onResume();
        isResumed = true;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
        isResumed = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }
    
    private void showOldVersionDialog(String message) {
    	// Not cancelable, so the user must press X, which also finishes this activity, or OK,
    	// which opens the store page and leaves the dialog up.
    	final Dialog dialog = new Dialog(this, R.style.PuzzleDialog);
    	dialog.setContentView(R.layout.alert_dialog);
    	dialog.setCancelable(false);
    	dialog.show();
    	
    	TextView textTitle = (TextView) dialog.findViewById(R.id.text_title);
    	textTitle.setText(R.string.old_version_title);
    	TextView textMessage = (TextView) dialog.findViewById(R.id.text_message);
    	textMessage.setText(message);
    	
    	View buttonX = dialog.findViewById(R.id.x_button);
    	buttonX.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			dialog.dismiss();
    			finish();
    		}
       });
    	
    	View buttonOK = dialog.findViewById(R.id.ok_button);
    	buttonOK.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Intent intent = new Intent(Intent.ACTION_VIEW);
    			intent.setData(Uri.parse("market://details?id=com.seltera"));
    			startActivity(intent);
    		}
       });
    }
    
    /**********************************
     * Animation
     **********************************/
    private void animate() {
    	final View logo = findViewById(R.id.logo);
		DisplayMetrics dm = new DisplayMetrics();
		// Screen height in pixels, used as the lower bound when working out how far to move the
		// logo.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int originalPos[] = new int[2];
		logo.getLocationOnScreen(originalPos);

		// The Y delta is minus (screen height − logo height − logo top − half the logo height).
		// With a 1920 px screen, a 200 px logo and a top at 600, that is −(1720 − 600 − 100) =
		// −1020, an upward move of 1020 px.
		int yDest = dm.heightPixels - logo.getMeasuredHeight();
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -(yDest
				- originalPos[1] - logo.getMeasuredHeight() / 2));
		// Keeps the logo at its end position after the animation; without it the logo would jump
		// back.
		anim.setFillAfter(true);
		anim.setDuration(1000);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// The form is made visible only once the slide has finished.
				findViewById(R.id.login_elements_container).setVisibility(View.VISIBLE);
			}
		});
		logo.startAnimation(anim);
	}
    
    /**********************************
     * Launch other activity
     **********************************/
    private void redirectToMainActivity(){
    	Intent intent = new Intent();
    	intent.setClass(this, MainActivity.class);
    	startActivity(intent);
		// Finishing removes the login screen from the back stack, so Back from MainActivity does
		// not return here.
		finish();
    }
    
	/**********************************
     * Classes
     **********************************/
    private class SessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            // A stored user means AutoLoginTask handles the login, so a fetch starts only when
            // MainApplication holds no user.
            if (isResumed && state.equals(SessionState.OPENED) && MainApplication.get().getUserInfo() == null) {
                new FetchProfileTask(LoginActivity.this).execute(true);
            }
        }
    }
    
    private class FetchProfileTask extends AsyncTaskWithProgress<Boolean,	Void, Void> {

		public FetchProfileTask(Activity activity) {
			super(activity);
		}

		protected void onPreExecute() {
			setMessage(getString(R.string.logging_in));
		}

		@Override
		protected Void doInBackground(Boolean... params) {
			// The single Boolean chooses the source: true reads the Facebook profile, false uses
			// the typed email.
			Boolean isFacebook = params[0];
			UserInfoDescriptor userInfo = null;
			if(isFacebook){
	    		// executeAndWait blocks until the Graph reply arrives, which this background
	    		// thread allows.
	    		Request profileRequest = Request.newMeRequest(Session.getActiveSession(), null);
				Response response = profileRequest.executeAndWait();
				GraphObject graphObject = response.getGraphObject();
				// A reply without a graph object leaves userInfo null, so no login call is made
				// and no exception is stored.
				if(graphObject != null){
					String facebookId = graphObject.getProperty("id").toString();
					String name = graphObject.getProperty("name").toString();
					String email = graphObject.getProperty("email").toString();
					userInfo = new UserInfoDescriptor(email, name, facebookId);
				}
			} else {
	    		EditText textEmail = (EditText) findViewById(R.id.text_login_email);
	    		// Lowercased so VerifyUserTask, which lowercases the same field, sends the same
	    		// address.
	    		String email = textEmail.getText().toString().toLowerCase();
	    		userInfo = new UserInfoDescriptor(email, null, null);
			}
			if(userInfo != null){
				try {
					MainApplication.get().getClient().login(userInfo);
				} catch (Exception e) {
					// Kept in the inherited field rather than thrown, so onException and
					// noExceptions can examine it afterwards on the UI thread.
					exception = e;
				}
			}
			return null;
		}
		
		@Override
		protected void onException() {
			// An existing account switches to the password form; its button is wired here because
			// only this path reveals it.
			if(exception instanceof AlreadyExistsException){
				View passwordLoginButton = findViewById(R.id.password_login_button);
				passwordLoginButton.setOnClickListener(new View.OnClickListener() {
		        	public void onClick(View v) {
		        		EditText textPassword = (EditText) findViewById(R.id.text_password);
		        		EditText textRetypePassword = (EditText) findViewById(R.id.text_retype_password);
		        		String password = textPassword.getText().toString();
		        		String retypePassword = textRetypePassword.getText().toString();
		        		// isBlank also rejects a password made only of spaces; the retype must
		        		// then match exactly.
		        		if(StringUtils.isBlank(password)){
		        			Toast.makeText(LoginActivity.this, "Please enter your password.", Toast.LENGTH_SHORT).show();
		        		} else if(!StringUtils.equals(password, retypePassword)){
		        			Toast.makeText(LoginActivity.this, "Passwords do not match.", Toast.LENGTH_SHORT).show();
		        		} else {
		        			new VerifyUserTask(LoginActivity.this).execute();
		        		}
		        	}
		        });
				// Child 1 of the flipper is the password form.
				flipper.setDisplayedChild(1);
			} else if(exception instanceof OldVersionException) {
				showOldVersionDialog(exception.getMessage());
			}
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Without an exception the login succeeded, or no login call was made, and
			// MainActivity opens.
			if(noExceptions()){
				redirectToMainActivity();
			}
		}

	}
    
	private class AutoLoginTask extends AsyncTaskWithProgress<Void, Void, Boolean> {
		
		protected AutoLoginTask(Activity activity) {
			super(activity);
		}

		protected void onPreExecute() {
			setMessage(getString(R.string.fetching_profile));
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// The user kept by MainApplication from an earlier session, or null when there is
			// none.
			UserInfo userInfo = MainApplication.get().getUserInfo();

			if (userInfo != null) {
				try {
					MainApplication.get().getClient().login(userInfo);
					return true;
				} catch (Exception e) {
					exception = e;
				}
			}
			// Reached both when no user is stored and when login threw; onPostExecute tells them
			// apart with noExceptions.
			return false;
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// true means the stored user logged in. false means there was no stored user, so the
			// login form is revealed by animate(), as it is by onException when the login fails.
			if (noExceptions()) {
				if (result) {
					redirectToMainActivity();
				} else {
					animate();
				}
			}
		}
		
		@Override
		protected void onException() {
			// Any failure other than an old version falls back to showing the login form.
			if(exception instanceof OldVersionException){
				showOldVersionDialog(exception.getMessage());
			} else {
				animate();
			}
		}
	}
	
	private class VerifyUserTask extends AsyncTaskWithProgress<Void, Void, Void>{
		
		public VerifyUserTask(Activity activity) {
			super(activity);
		}
		
		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.verifying));
		}

		@Override
		protected Void doInBackground(Void... params) {
			EditText textEmail = (EditText) findViewById(R.id.text_login_email);
    		String email = textEmail.getText().toString().toLowerCase();
    		EditText textPassword = (EditText) findViewById(R.id.text_password);
    		String password = textPassword.getText().toString();
			try{
				// Sends the lowercased email with the password exactly as typed.
				MainApplication.get().getClient().verifyUser(email, password);
			} catch(Exception e){
				exception = e;
			}
			return null;
		}
		
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (noExceptions()) {
				redirectToMainActivity();
			} else {
				// On failure the password form stays shown, so the user can correct the entry and
				// press the button again.
				Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
   
}
