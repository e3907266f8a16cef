/*
 * Lets the player pick a photo from the gallery or the camera, choose a difficulty and send the
 * challenge to the friend whose id, name and image URL arrive as intent extras. The photo passes
 * through onActivityResult into loadBitmap, which decodes a downsampled, upright bitmap sized to
 * fit 500x500 and stores it in selectedImageBitmap. The challenge button requires that bitmap and
 * a friend other than the current user. It then compresses the bitmap to JPEG bytes and hands them
 * to SendChallengeTask, which calls the client off the main thread and returns to MainActivity on
 * success.
 */
package com.seltera.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.seltera.GameLevel;
import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.exception.AlreadyExistsException;
import com.seltera.tasks.AsyncTaskWithProgress;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

public class CreateGameActivity extends Activity {

	private static final String TAG = CreateGameActivity.class.getSimpleName();
	private static final int PICK_IMAGE = 1;
	private String selectedFriendId;
	private View choosePhotoContainer;
	private View previewPhotoContainer;
	private Bitmap selectedImageBitmap;
	/**
	 * JPEG bytes of the selected bitmap, refreshed just before each send so they always match the
	 * current preview.
	 */
	private byte[] scaledImageBytes;
	private AQuery aq;

	/**
	 * Stays EASY unless a difficulty radio button is checked.
	 */
	private GameLevel gameLevel = GameLevel.EASY;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_game);
		
		aq = new AQuery(this);
		final Intent intent = getIntent();
		selectedFriendId = intent.getStringExtra("selectedFriendId");
		final String selectedFriendName = intent.getStringExtra("selectedFriendName");
		final String friendImageUrl = intent.getStringExtra("selectedFriendImageUrl");

		createBackButton();
		createFriendDetails(selectedFriendName, friendImageUrl);
		createImageSelectionOptions();

		final ImageView buttonStartGame = (ImageView) findViewById(R.id.challenge_button);
		buttonStartGame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// StringUtils.equals is null-safe, so a missing friend id matches a missing user
				// id and is also rejected as a self-challenge.
				if (selectedImageBitmap == null) {
					Toast.makeText(CreateGameActivity.this, "You must select an image!", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.equals(selectedFriendId, MainApplication.get().getUserInfo()
						.getUserId())) {
					Toast.makeText(CreateGameActivity.this, "You cannot challenge yourself.", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Compression must finish before the task starts because doInBackground reads
					// scaledImageBytes.
					compressSelectedBitmap();
					new SendChallengeTask(CreateGameActivity.this).execute();
				}

			}
		});

	}

	private void createBackButton() {
		final View backButton = findViewById(R.id.back);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				CreateGameActivity.this.finish();
			}
		});
	}

	private void createFriendDetails(final String friendName, final String friendImageUrl) {
		aq.id(R.id.challenged_friend_name).text(friendName);
		
		// A blank or null URL skips the network load and shows the placeholder directly.
		if (StringUtils.isBlank(friendImageUrl)) {
			final ImageView friendImage = (ImageView) findViewById(R.id.friend_image);
			friendImage.setImageResource(R.drawable.friend_place_holder);
		} else {
			// Loads with memory and file caching, no target width, the placeholder as fallback on
			// failure and a fade-in animation.
			aq.id(R.id.friend_image).image(friendImageUrl, true, true, 0, R.drawable.friend_place_holder, null,
					AQuery.FADE_IN);
		}
	}

	private void compressSelectedBitmap() {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 70 trades some detail for a smaller upload.
		selectedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		scaledImageBytes = stream.toByteArray();
	}

	private void createImageSelectionOptions() {
		choosePhotoContainer = findViewById(R.id.choose_photo_container);
		previewPhotoContainer = findViewById(R.id.preview_photo_container);

		// gallery
		final ImageView selectFromGallery = (ImageView) findViewById(R.id.selectFromGallery);
		selectFromGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				final Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// The gallery and the camera share the PICK_IMAGE request code, so
				// onActivityResult handles both the same way.
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
			}
		});

		// camera
		final ImageView selectFromCamera = (ImageView) findViewById(R.id.selectFromCamera);
		selectFromCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {

				// create Intent to take a picture and return control to the
				// calling application
				final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, PICK_IMAGE);
			}
		});

		// close preview button
		final ImageView closePreview = (ImageView) findViewById(R.id.preview_x_button);
		closePreview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (selectedImageBitmap != null) {
					// Recycling frees the pixel memory at once; the field is nulled so the
					// challenge button again demands a new image.
					selectedImageBitmap.recycle();
					selectedImageBitmap = null;
				}
				choosePhotoContainer.setVisibility(View.VISIBLE);
				previewPhotoContainer.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PICK_IMAGE:
				Log.d(TAG, "selected image uri " + data.getDataString());
				// A result with a content Uri is decoded at full quality through loadBitmap.
				if (data.getData() != null) {
					loadBitmap(data.getData());
				} else {
					// a capture with no output target hands back only a small picture
					selectedImageBitmap = (Bitmap) data.getParcelableExtra("data");
				}
				// If decoding failed or no thumbnail was returned, the chooser stays visible and
				// the preview is not shown.
				if (selectedImageBitmap == null) {
					break;
				}
				final ImageView previewImage = (ImageView) findViewById(R.id.previewImage);
				previewImage.setImageBitmap(selectedImageBitmap);
				choosePhotoContainer.setVisibility(View.GONE);
				previewPhotoContainer.setVisibility(View.VISIBLE);

				break;
			}
		}
	}

	// Decodes the image downsampled, turned upright and scaled to fit 500x500
	public void loadBitmap(final Uri selectedImageUri) {
		try {
			// Read first so the bounds below can be swapped for rotated photos before choosing a
			// sample size.
			final int orientation = getOrientation(selectedImageUri);
			InputStream s = getContentResolver().openInputStream(selectedImageUri);

			int width, height;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the dimensions without allocating pixels, so a large
			// photo is never fully decoded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(s, null, options);
			s.close();

			// A 90 or 270 degree photo is stored sideways, so its width and height swap once it is
			// turned upright.
			if (orientation == 90 || orientation == 270) {
				width = options.outHeight;
				height = options.outWidth;
			} else {
				width = options.outWidth;
				height = options.outHeight;
			}

			Bitmap bitmap = null;
			if (width > 500 || height > 500) {
				final float widthRatio = (float) width / 500;
				final float heightRatio = (float) height / 500;
				final float maxRatio = Math.max(widthRatio, heightRatio);

				options.inJustDecodeBounds = false;
				// Example: a 3000x2000 photo at 90 degrees becomes 2000x3000, with ratios 4 and 6,
				// so the sample size is 6. The decoder may round this down to a power of two, so
				// the decoded bitmap can still exceed 500 and the final scaling catches that.
				options.inSampleSize = (int) maxRatio;
				s = getContentResolver().openInputStream(selectedImageUri);
				bitmap = BitmapFactory.decodeStream(s, null, options);
				s.close();
			} else {
				s = getContentResolver().openInputStream(selectedImageUri);
				bitmap = BitmapFactory.decodeStream(s);
				s.close();
			}
			// getOrientation returns -1 when no orientation is known, which skips rotation like 0
			// does.
			if (orientation > 0) {
				final Matrix matrix = new Matrix();
				matrix.postRotate(orientation);

				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}

			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// Scales so the longer side becomes exactly 500 and keeps the aspect ratio, enlarging
			// small images too. Example: a rotated 500x750 gives ratios 1.0 and 1.5, so the result
			// is 333x500. A 400x300 image gives a maximum ratio of 0.8 and becomes 500x375.
			if (width != 500 || height != 500) {
				final float widthRatio = (float) width / 500;
				final float heightRatio = (float) height / 500;
				final float maxRatio = Math.max(widthRatio, heightRatio);
				width = (int) (width / maxRatio);
				height = (int) (height / maxRatio);

				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

			}

			// The previous selection is recycled only after the new bitmap decoded successfully.
			if (selectedImageBitmap != null) {
				selectedImageBitmap.recycle();
			}
			selectedImageBitmap = bitmap;
		} catch (final Exception e) {
			Log.e(TAG, "cannot load the image " + selectedImageUri, e);
			Toast.makeText(this, "This image cannot be used.", Toast.LENGTH_SHORT).show();
		}
	}

	public int getOrientation(final Uri photoUri) {
		// Asks the content provider for the orientation column of this Uri.
		final Cursor cursor = getContentResolver().query(photoUri, new String[] { "orientation" }, null, null, null);

		try {
			// Zero or several rows mean the orientation is unknown, so -1 is returned.
			if (cursor.getCount() != 1) {
				return -1;
			}

			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			// The cursor is closed on every return path.
			cursor.close();
		}
	}

	public void onRadioButtonClicked(final View view) {
		// The click sound plays on every call, but only a button that ends up checked changes the
		// level.
		MainApplication.get().play(MainApplication.Sounds.CLICK);
		// Is the button now checked?
		final boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radioEasy:
			if (checked) {
				gameLevel = GameLevel.EASY;
			}
			break;
		case R.id.radioNormal:
			if (checked) {
				gameLevel = GameLevel.NORMAL;
			}
			break;
		case R.id.radioHard:
			if (checked) {
				gameLevel = GameLevel.HARD;
			}
			break;
		}
	}

	private class SendChallengeTask extends AsyncTaskWithProgress<Void, Void, Void> {

		private SendChallengeTask(final Activity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			setMessage(getString(R.string.sending_challenge));
		}

		@Override
		protected Void doInBackground(final Void... voids) {
			try {
				MainApplication.get().getClient()
						.createGame(selectedFriendId, gameLevel, scaledImageBytes);
			} catch (final Exception e) {
				// The error is kept in the task's inherited exception field rather than thrown, so
				// the outcome is handled after the background work.
				exception = e;
			}
			return null;
		}

		@Override
		protected void onException() {

			// Only an AlreadyExistsException gets a message; any other failure shows nothing here.
			if (exception instanceof AlreadyExistsException) {
				
				Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(final Void aVoid) {
			super.onPostExecute(aVoid);
			if (noExceptions()) {
				final Intent intent = new Intent(CreateGameActivity.this, MainActivity.class);
				// CLEAR_TOP removes the activities above an existing MainActivity in the task,
				// including this one, so the user lands back on the main screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				CreateGameActivity.this.startActivity(intent);
			}
		}

	}

}
