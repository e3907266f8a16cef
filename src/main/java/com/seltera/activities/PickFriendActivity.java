/*
 * Lets the user choose an opponent for a new game, either by looking up a registered user by email
 * or by picking a Facebook friend, and opens CreateGameActivity with that person's id, name and
 * image URL. When the user has a Facebook id, FetchFacebookFriendsTask loads the friend list from
 * the Graph "me/friends" path into the sorted set facebookFriends. The random button, the list
 * adapter and its name filter all read that shared set. Tapping a friend who has the app installed
 * starts a game, and tapping any other friend opens a feed dialog inviting them. The email path
 * first checks the address format locally and then asks the client to find the user.
 */
package com.seltera.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.UserInfo;
import com.seltera.exception.NotFoundException;
import com.seltera.model.FacebookFriend;
import com.seltera.tasks.AsyncTaskWithProgress;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PickFriendActivity extends Activity {

    private static String TAG = PickFriendActivity.class.getSimpleName();

    private AQuery aq;

    /**
     * Set of friends loaded by FetchFacebookFriendsTask; it stays null until that task succeeds,
     * and the random button, the adapter and the name filter all read it.
     */
    private ImmutableSortedSet<FacebookFriend> facebookFriends;

    private FriendsListAdapter friendsListAdapter;
    /**
     * Kept as a field so the fetch task can enable it once the friends are known.
     */
    private ImageView randomButton;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pick_friend);

		aq = new AQuery(this);

		initBackButton();
		initEmailSearch();
		initFacebookFriends();
	}

	private void initBackButton() {
		View backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initEmailSearch() {

		ImageView buttonEmailSearch = (ImageView) findViewById(R.id.button_email_search);
		buttonEmailSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText textEmail = (EditText) findViewById(R.id.text_email_search);
				// Only a well-formed address reaches the server lookup; the task reads the address
				// again from this same field.
				if (!validateEmail(textEmail.getText().toString())) {
					Toast.makeText(getApplicationContext(), "Invalid Email Address", Toast.LENGTH_SHORT).show();
				} else {
					new ChallengeEmailFriendTask(PickFriendActivity.this).execute();
				}
			}
		});

	}

	/**
	 * Matches the whole string against Android's built-in email pattern, so text with surrounding
	 * spaces fails.
	 */
	private boolean validateEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	private void initFacebookFriends() {

		// Users without a Facebook id get the friends section hidden and no fetch is started;
		// INVISIBLE still keeps the section's space in the layout.
		if (StringUtils.isBlank(MainApplication.get().getUserInfo().getFacebookId())) {
			findViewById(R.id.facebook_friends_layout).setVisibility(View.INVISIBLE);
		} else {

			randomButton = (ImageView) findViewById(R.id.button_random_friend);
			// Disabled until the fetch succeeds, because the click handler filters
			// facebookFriends, which is null before then.
			randomButton.setEnabled(false);
			randomButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Only friends flagged as installed can be picked at random, so every random
					// pick goes straight to game creation.
					List<FacebookFriend> filtered = Lists.newArrayList(Iterables.filter(facebookFriends, new Predicate<FacebookFriend>() {
						@Override
						public boolean apply(FacebookFriend friend) {
							return friend.isInstalled();
						}
					}));

					// With no installed friends, a dialog explains why; both its close and OK
					// buttons just dismiss it.
					if (filtered == null || filtered.isEmpty()) {
						final Dialog dialog = new Dialog(PickFriendActivity.this, R.style.PuzzleDialog);
						dialog.setContentView(R.layout.alert_dialog);
						dialog.setCancelable(true);
						dialog.show();
						((TextView) dialog.findViewById(R.id.text_title)).setText(R.string.random_no_friends_alert_title);
						((TextView) dialog.findViewById(R.id.text_message)).setText(R.string.random_no_friends_alert_message);
						dialog.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

					} else {

						final Random random = new Random();
						// nextInt(size) yields 0 to size-1, so with 4 installed friends it picks
						// index 0, 1, 2 or 3, each equally likely.
						int randomNumber = random.nextInt(filtered.size());
						FacebookFriend randomFriend = filtered.get(randomNumber);

						// Uses the same three extra keys as redirectToCreateGameActivity.
						Intent intent = new Intent(PickFriendActivity.this, CreateGameActivity.class);
						intent.putExtra("selectedFriendId", randomFriend.getId());
						intent.putExtra("selectedFriendName", randomFriend.getName());
						intent.putExtra("selectedFriendImageUrl", randomFriend.getImageUrl());
						startActivity(intent);
					}
				}
			});

			new FetchFacebookFriendsTask(this).execute();
		}
	}

	/**
	 * Shared by the Facebook path and the email path; CreateGameActivity receives the opponent
	 * through these three extra keys.
	 */
	private void redirectToCreateGameActivity(String friendId, String friendName, String imageUrl) {
		Intent intent = new Intent(this, CreateGameActivity.class);
		intent.putExtra("selectedFriendId", friendId);
		intent.putExtra("selectedFriendName", friendName);
		intent.putExtra("selectedFriendImageUrl", imageUrl);
		startActivity(intent);
	}


	/**
	 * Runs the Graph request off the UI thread, recording any failure in exception instead of
	 * throwing.
	 */
	private class FetchFacebookFriendsTask extends AsyncTaskWithProgress<Void, Void, ImmutableSortedSet<FacebookFriend>> {

		public FetchFacebookFriendsTask(Activity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.fetching_facebook_friends));
		}

		@Override
		protected ImmutableSortedSet<FacebookFriend> doInBackground(Void... params) {
			ImmutableSortedSet<FacebookFriend> result = null;
			try {

				// Uses the currently active Facebook session; the fields parameter limits the
				// reply to the id, the names and the installed flag.
				Request friendsRequest = Request.newGraphPathRequest(Session.getActiveSession(), "me/friends", null);

				Bundle requestParams = new Bundle();
				requestParams.putString("fields", "id,first_name,last_name,installed");
				friendsRequest.setParameters(requestParams);

				Response response = friendsRequest.executeAndWait();

				// A missing key or an absent reply throws here or in the loop and is caught below,
				// which leaves result null.
				JSONArray data = response.getGraphObject().getInnerJSONObject().getJSONArray("data");

				// Sorted by FacebookFriend's natural order; friends that compare equal are kept
				// only once.
				ImmutableSortedSet.Builder<FacebookFriend> friends = ImmutableSortedSet.naturalOrder();
				for(int i = 0; i < data.length();i++) {

					JSONObject jsonObject = data.getJSONObject(i);

					FacebookFriend facebookFriend = new FacebookFriend();
					facebookFriend.setId(jsonObject.getString("id"));
					facebookFriend.setFirstName(jsonObject.getString("first_name"));
					facebookFriend.setLastName(jsonObject.getString("last_name"));

					// The installed flag is optional in the reply; without it the friend keeps
					// whatever flag FacebookFriend starts with.
					if (jsonObject.has("installed")) {
						boolean installed = jsonObject.getBoolean("installed");
						facebookFriend.setInstalled(installed);
					}

					friends.add(facebookFriend);
				}

				result = friends.build();

			} catch (Exception e) {
				exception = e;
			}
			return result;
		}

		@Override
		protected void onPostExecute(ImmutableSortedSet<FacebookFriend> facebookFriends) {
			super.onPostExecute(facebookFriends);
			// The list, click handler and search box are wired only after a successful load, so
			// filtering never sees a null set.
			if (noExceptions() && facebookFriends != null) {
				ListView listView = (ListView) findViewById(R.id.list_facebook_friends);
				// Assigned before the adapter is built, because FriendsListAdapter copies this set
				// in its field initializer.
				PickFriendActivity.this.facebookFriends = facebookFriends;
				randomButton.setEnabled(true);
				friendsListAdapter = new FriendsListAdapter(PickFriendActivity.this);
				listView.setAdapter(friendsListAdapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						MainApplication.get().play(MainApplication.Sounds.CLICK);
						FacebookFriend selectedFriend = (FacebookFriend) parent.getAdapter().getItem(position);
						// The friend comes from the adapter, so the tap maps to the currently
						// filtered list rather than the full set.
						new ChallengeFacebookFriendTask().execute(selectedFriend);
					}
				});


				final EditText searchBox = (EditText) findViewById(R.id.searchBox);
				searchBox.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
					}

					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
						// Each keystroke reruns the name filter with the whole text in the box;
						// clearing the box restores every friend.
						friendsListAdapter.getFilter().filter(s);
					}
				});

			}
		}
	}

	/**
	 * Holds a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView name;
		TextView info;
		ImageView profileImage;
	}


	private class FriendsListAdapter extends BaseAdapter implements Filterable {

		private final LayoutInflater inflater;

		/**
		 * Starts as a copy of the full set; the filter later replaces it with its own result list.
		 */
		private List<FacebookFriend> filteredFriends = Lists.newLinkedList(facebookFriends);

		public FriendsListAdapter(PickFriendActivity pickFriendActivity) {
			inflater = LayoutInflater.from(pickFriendActivity);
		}

		@Override
		public int getCount() {
			return filteredFriends == null ? 0 : filteredFriends.size();
		}

		@Override
		public FacebookFriend getItem(int position) {
			return filteredFriends.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift whenever the filter changes the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A null convertView means no recycled row is available, so a row is inflated and its
			// holder attached.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.facebook_friend_row, parent, false);
				holder.name = (TextView) convertView.findViewById(R.id.txtName);
				holder.info = (TextView) convertView.findViewById(R.id.txtInfo);
				holder.profileImage = (ImageView) convertView.findViewById(R.id.imgProfile);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FacebookFriend friend = getItem(position);

			holder.name.setText(friend.getName());
			holder.info.setText(friend.getInfo());
			// AQuery loads the picture with memory and file caching enabled and uses
			// friend_place_holder as the fallback image.
			aq.id(holder.profileImage).image(friend.getImageUrl(), true, true, 0, R.drawable.friend_place_holder);

			return convertView;
		}

		@Override
		public Filter getFilter() {

			// Created on first use and then reused, so all keystrokes go through one Filter
			// instance.
			if (filter == null)
				filter = new NameFilter();

			return filter;
		}

		private NameFilter filter;

		private class NameFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// Runs on the Filter's worker thread; its result reaches publishResults on the UI
				// thread.
				FilterResults results = new FilterResults();

				if (constraint == null || constraint.length() == 0) {
					results.values = Lists.newArrayList(facebookFriends);
					results.count = facebookFriends.size();
				}
				else {
					// Case-insensitive substring match on the full name: the query "AN" becomes
					// "an" and matches "Joanna Lee".
					final String query = constraint.toString().toLowerCase();
					List<FacebookFriend> matchValues = Lists.newArrayList(Iterables.filter(facebookFriends, new Predicate<FacebookFriend>() {
						@Override
						public boolean apply(FacebookFriend friend) {
							String friendName = friend.getName().toLowerCase();
							return friendName.contains(query);
						}
					}));

					results.values = matchValues;
					results.count = matchValues.size();
				}

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Swapping the list and notifying the adapter redraws the ListView with only the
				// matching friends.
				filteredFriends = (List<FacebookFriend>) results.values;
				notifyDataSetChanged();
			}
		}
	}

	private class ChallengeFacebookFriendTask extends AsyncTask<FacebookFriend, Void, Void> {

		@Override
		protected Void doInBackground(FacebookFriend... params) {

			// Handles exactly one friend, the first parameter.
			FacebookFriend selectedFriend = params[0];

			// Installed friends get a game right away; the others get an invitation posted to
			// their wall.
			if (selectedFriend.isInstalled()) {
				challengeWithNewGame(selectedFriend);
			} else {
				inviteByPostingOnWall(selectedFriend);
			}

			return null;
		}

		private void challengeWithNewGame(FacebookFriend selectedFriend) {
			redirectToCreateGameActivity(selectedFriend.getId(), selectedFriend.getName(), selectedFriend.getImageUrl());
		}

		private void inviteByPostingOnWall(final FacebookFriend selectedFriend) {
			// The feed dialog is built and shown on the UI thread, so this hops back from
			// doInBackground.
			PickFriendActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WebDialog.FeedDialogBuilder builder = new WebDialog.FeedDialogBuilder(PickFriendActivity.this, Session.getActiveSession());
					// Targets the selected friend's feed rather than the user's own.
					builder.setTo(selectedFriend.getId());
					builder.setName("Let's Puzzle Scramble together!");
					builder.setDescription("Hey " + selectedFriend.getFirstName() + ", I would like to challenge you with a fun puzzle to solve. Click here to download the app, sign in with facebook and start puzzling!");
					builder.setLink("http://www.game-site.example");
					builder.setPicture("http://www.game-site.example/img/icon_fb_post.png");

					WebDialog feedDialog = builder.build();
					feedDialog.show();
				}
			});
		}

	}

	/**
	 * Looks up a registered user by email and opens game creation for that user.
	 */
	private class ChallengeEmailFriendTask extends AsyncTaskWithProgress<Void, Void, UserInfo> {

		protected ChallengeEmailFriendTask(Activity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.searching_friend));
		}

		@Override
		protected UserInfo doInBackground(Void... params) {
			UserInfo userInfo = null;

			EditText textEmail = (EditText) findViewById(R.id.text_email_search);
			// Lower-cased before the lookup, so differences in letter case in the typed address do
			// not matter.
			String email = textEmail.getText().toString().toLowerCase();

			try {
				userInfo = MainApplication.get().getClient().findUser(email);
			} catch (Exception e) {
				exception = e;
			}

			return userInfo;
		}

		@Override
		protected void onException() {
			// A not-found result shows the server's message. Any other failure says the search failed.
			if (exception instanceof NotFoundException) {
				Toast toast = Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT);
				toast.show();
			} else {
				Toast.makeText(activity, "The search failed. Please try again.", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(UserInfo userInfo) {
			super.onPostExecute(userInfo);
			// Game creation starts only when a user was found and no failure was recorded.
			if (noExceptions() && userInfo != null) {
				redirectToCreateGameActivity(userInfo.getUserId(), userInfo.getName(), userInfo.getImageUrl());
			}
		}
	}

}
