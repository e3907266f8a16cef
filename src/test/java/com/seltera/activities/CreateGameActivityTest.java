/*
 * Tests CreateGameActivity with a fake gallery content provider and a fake camera result. It
 * covers the error toasts, the preview of a picked picture and its removal, and a refused second
 * challenge, then reads the friend's pending games from the server to check the level, the
 * opponent and that the image arrived as a JPEG.
 */
package com.seltera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltera.AppTestBase;
import com.seltera.GameInfo;
import com.seltera.GameLevel;
import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateGameActivityTest extends AppTestBase {

    /** The gallery: one landscape picture that was taken turned by 90 degrees. */
    public static class Gallery extends ContentProvider {
        /**
         * The file that openFile serves; setUpGallery writes a valid JPEG into it before each
         * test, and a test may overwrite it to feed a broken image.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any query gets the same single row with orientation 90, whatever the projection or
            // selection, so every picked picture reads as turned by a quarter.
            MatrixCursor cursor = new MatrixCursor(new String[] {"orientation"});
            cursor.addRow(new Object[] {90});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is opened afresh on each call, so rewriting it between picks changes what
            // the next pick delivers.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The activity only reads from the gallery, so the write operations do nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void pickPicture(Activity create, int button) {
        click(create, button);
        // getNextStartedActivity takes the picker intent off the queue, and receiveResult hands
        // the chosen uri back to the activity as a gallery app would.
        Intent picker = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
    }

    /** The camera hands back only a small picture, as it does with no output target. */
    private static void takePhoto(Activity create) {
        click(create, R.id.selectFromCamera);
        Intent camera = shadowOf(create).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 160x120 bitmap in the data extra is the form a camera uses when no output file was
        // given.
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    private static Activity openCreateGame(UserInfo friend) {
        Intent intent = new Intent(MainApplication.get(), CreateGameActivity.class);
        intent.putExtra("selectedFriendId", friend.getUserId());
        intent.putExtra("selectedFriendName", friend.getName());
        return start(intent);
    }

    @Before
    public void setUpGallery() throws IOException {
        Gallery.picture = File.createTempFile("picture", ".jpg");
        Gallery.picture.deleteOnExit();
        Files.write(Gallery.picture.toPath(), jpeg(800, 400));
        Robolectric.setupContentProvider(Gallery.class, "gallery");
    }

    @Test
    public void aPictureChallengesTheFriend() throws IOException {
        MainApplication app = MainApplication.get();
        loginNewPlayer();
        // The first player becomes the friend; its token is kept so the test can act as that
        // player at the end.
        UserInfo friend = app.getUserInfo();
        String friendToken = app.getAuthToken();
        app.logout();
        loginNewPlayer();
        UserInfo me = app.getUserInfo();

        Activity create = openCreateGame(friend);
        assertEquals(friend.getName(), ((TextView) create.findViewById(R.id.challenged_friend_name)).getText().toString());
        assertEquals(R.drawable.friend_place_holder, drawableRes((ImageView) create.findViewById(R.id.friend_image)));
        click(create, R.id.challenge_button);
        assertEquals("You must select an image!", ShadowToast.getTextOfLatestToast());

        // Three bytes are no image, so decoding fails, the toast appears and the preview stays
        // hidden.
        Files.write(Gallery.picture.toPath(), new byte[] {1, 2, 3});
        pickPicture(create, R.id.selectFromGallery);
        assertEquals("This image cannot be used.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, create.findViewById(R.id.preview_photo_container).getVisibility());
        Files.write(Gallery.picture.toPath(), jpeg(800, 400));

        pickPicture(create, R.id.selectFromGallery);
        assertEquals(View.VISIBLE, create.findViewById(R.id.preview_photo_container).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.choose_photo_container).getVisibility());
        Bitmap preview = ((BitmapDrawable) ((ImageView) create.findViewById(R.id.previewImage)).getDrawable()).getBitmap();
        // The 800x400 picture with orientation 90 becomes a 400x800 portrait; a 250x500 preview
        // keeps that 1:2 ratio, which shows it was rotated before being scaled down.
        assertEquals(250, preview.getWidth());
        assertEquals(500, preview.getHeight());
        click(create, R.id.preview_x_button);
        assertEquals(View.GONE, create.findViewById(R.id.preview_photo_container).getVisibility());
        assertEquals(View.VISIBLE, create.findViewById(R.id.choose_photo_container).getVisibility());

        // After the preview was cleared, the camera photo is the picture the challenge sends.
        takePhoto(create);
        assertEquals(View.VISIBLE, create.findViewById(R.id.preview_photo_container).getVisibility());
        click(create, R.id.radioHard);
        click(create, R.id.challenge_button);
        assertTrue(next(create) instanceof MainActivity);

        Activity again = openCreateGame(friend);
        pickPicture(again, R.id.selectFromGallery);
        click(again, R.id.challenge_button);
        // The refusal of a second challenge to the same friend arrives asynchronously, so the test
        // waits for its toast instead of reading it at once.
        await("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("You already challenged"));

        // Storing the friend's user and token makes the client's requests carry the friend's id
        // and token, since the authentication interceptor reads both on every request.
        app.persistUser(friend);
        app.persistAuthToken(friendToken);
        GameInfo game = app.getClient().getGamesInfo().getPendingGames().get(0);
        assertEquals(GameLevel.HARD, game.getLevel());
        assertEquals(me.getUserId(), game.getOpponent().getUserId());
        // Opens the stored image and checks for the JPEG start marker 0xFF 0xD8.
        try (InputStream picture = new URL(game.getImageUrl()).openStream()) {
            assertEquals(0xFF, picture.read());
            assertEquals(0xD8, picture.read());
        }
    }

    @Test
    public void youCannotChallengeYourself() {
        loginNewPlayer();
        // The logged-in player is passed as the friend, so both ids are the same.
        Activity create = openCreateGame(MainApplication.get().getUserInfo());
        takePhoto(create);
        click(create, R.id.challenge_button);
        assertEquals("You cannot challenge yourself.", ShadowToast.getTextOfLatestToast());
    }
}
