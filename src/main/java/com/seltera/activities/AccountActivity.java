/*
 * Profile screen where the signed-in user edits their name and password or logs out. Saving
 * validates the fields, then runs a progress-showing background task that stores the new name
 * locally and sends the details to the server. Back navigation, a successful save and the back
 * button all restart MainActivity and finish this screen, while logout goes to LoginActivity.
 */
package com.seltera.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.UserDetails;
import com.seltera.UserInfo;
import com.seltera.tasks.AsyncTaskWithProgress;

import org.apache.commons.lang3.StringUtils;

public class AccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account);

        init();
    }

    /**
     * Back does not pop the stack. It starts a new MainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        goBackToMainActivity();
    }

    private void init() {
        View backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackToMainActivity();
            }
        });

        // Assumes a signed-in user. A null UserInfo here would throw on getName.
        UserInfo userInfo = MainApplication.get().getUserInfo();

        final EditText textName = (EditText)findViewById(R.id.text_name);
        textName.setText(userInfo.getName());

        final EditText textPassword = (EditText)findViewById(R.id.text_password);

        final EditText textRetypePassword = (EditText)findViewById(R.id.text_retype_password);

        findViewById(R.id.account_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = textName.getText().toString();
                // Rejects an empty or whitespace-only name before any password checks.
                if (StringUtils.isBlank(name)) {
                    Toast.makeText(AccountActivity.this, "Please enter your name.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String password = textPassword.getText().toString();
                String retypePassword = textRetypePassword.getText().toString();
                // The password may be left empty. If both fields are empty they match, and an
                // empty password is sent with the new name.
                if (!StringUtils.equals(password, retypePassword)) {
                    Toast.makeText(AccountActivity.this, "Passwords do not match.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    UserDetails userDetails = new UserDetails(name, password);
                    new UpdateUserTask(AccountActivity.this, userDetails).execute();
                }
            }
        });

        findViewById(R.id.account_logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.get().logout();
                Intent i = new Intent(AccountActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Runs the profile update off the UI thread. The base class shows progress and collects any
     * exception.
     */
    private class UpdateUserTask extends AsyncTaskWithProgress<Void, Void, Void> {

        private UserDetails userDetails;

        protected UpdateUserTask(Activity activity, UserDetails userDetails) {
            super(activity);
            this.userDetails = userDetails;
        }

        @Override
        protected void onPreExecute() {
            setMessage(getString(R.string.updating_profile));
        }

        /**
         * The name is saved locally before the server call, so if updateUser throws, the local
         * copy keeps the new name while the server may not.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                MainApplication application = MainApplication.get();
                UserInfo userInfo = application.getUserInfo();
                userInfo.setName(userDetails.getName());
                application.persistUser(userInfo);
                application.getClient().updateUser(userDetails);
            } catch (Exception e) {
                // Stored for the base class instead of thrown, so onPostExecute can check it
                // through noExceptions.
                this.exception = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            super.onPostExecute(response);
            // Leaves the screen only on success. On failure the user stays here with their input
            // intact.
            if (noExceptions()) {
                goBackToMainActivity();
            }
        }
    }

    /**
     * Starts a new MainActivity and finishes this one, so this screen is not left on the back
     * stack.
     */
    private void goBackToMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
