package com.seltera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Session;
import com.seltera.activities.MainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a device would, from the manifest's launcher, against the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final AtomicInteger players = new AtomicInteger();
    private static GameServer server;

    /** Runs before the app starts, so that its client takes the stand-in server's address. */
    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = GameServer.start(0);
            System.setProperty("seltera.api", server.getAddress());
        }
    }

    /** Each test is a new start of the app, with no sign-in session left from another. */
    @Before
    public void forgetSignInSession() {
        Session.setActiveSession(null);
    }

    protected static String newEmail() {
        return "player" + players.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    /** Lets the main thread run, moving its clock on, until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Starts the activity that the launcher intent names. */
    protected static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.seltera");
        return start(intent);
    }

    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the activity starts another one, and starts that. */
    protected static Activity next(final Activity from) {
        await("an activity to start from " + from, () -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A text of the latest dialog, null for one without it. */
    protected static String dialogText(int id) {
        TextView text = ShadowDialog.getLatestDialog().findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** The logged-in player as the server holds it. */
    protected static UserInfo serverUser() {
        MainApplication app = MainApplication.get();
        return app.getClient().findUser(app.getUserInfo().getUserId());
    }

    /** Coins for the logged-in player, on the server and locally, as InAppActivity credits them. */
    protected static void givePoints(int points) {
        MainApplication app = MainApplication.get();
        app.getClient().buyPoints(points);
        app.getUserInfo().updatePoints(points);
        app.persistUser(app.getUserInfo());
    }

    /** Power-up units for the logged-in player, on the server and locally. */
    protected static void giveUnits(PurchaseType type, int units) {
        MainApplication app = MainApplication.get();
        app.getClient().buyPurchase(0, type, units);
        app.getUserInfo().updatePurchaseAmount(type, units);
        app.persistUser(app.getUserInfo());
    }

    /** A JPEG picture of the given size. */
    protected static byte[] jpeg(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A new friend, made on the server through the app's client, challenges the logged-in player,
     * who stays logged in.
     */
    protected static UserInfo challengeFromNewFriend(GameLevel level) {
        MainApplication app = MainApplication.get();
        UserInfo me = app.getUserInfo();
        String token = app.getAuthToken();
        app.logout();
        app.getClient().login(new UserInfoDescriptor(newEmail(), null, null));
        UserInfo friend = app.getUserInfo();
        app.getClient().createGame(me.getUserId(), level, jpeg(300, 300));
        app.persistUser(me);
        app.persistAuthToken(token);
        return friend;
    }

    /** Starts the app with no user stored and waits for its login form. */
    protected static Activity openLoginForm() {
        Activity login = launch();
        await("the login form", () -> login.findViewById(R.id.login_elements_container).isShown());
        return login;
    }

    /** Logs a new player in by email, as a user would, and returns the main screen. */
    protected static MainActivity loginNewPlayer() {
        Activity login = openLoginForm();
        type(login, R.id.text_login_email, newEmail());
        click(login, R.id.email_login_button);
        return (MainActivity) next(login);
    }
}
