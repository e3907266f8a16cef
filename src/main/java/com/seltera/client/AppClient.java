/*
 * Wraps the game server's REST calls in one class. Each public method builds a URL from the API
 * base and a path, sends JSON or form data through the RestTemplate it was given, and returns the
 * response body or ignores it. The constructor changes that template before any call: it sets the
 * HTTP client and timeouts, an error handler that turns some status codes into app exceptions, and
 * an authentication interceptor. Only login and verifyUser store a user and auth token in the
 * application. The other calls add no headers of their own.
 */
package com.seltera.client;

import android.util.Log;

import com.seltera.GameLevel;
import com.seltera.MainApplication;
import com.seltera.PurchaseType;
import com.seltera.UserDetails;
import com.seltera.UserGamesInfo;
import com.seltera.UserInfo;
import com.seltera.UserInfoDescriptor;

import java.util.Collections;
import java.util.List;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public class AppClient {
    // Read when the client is made, so a start can point the app at another server.
    private final String API = System.getProperty("seltera.api", "https://api.tilegame.example/");
    private static final String TAG = AppClient.class.getSimpleName();

    private static final String PATH_USERS = "users";
    private static final String PATH_GAMES = "games";
    private static final String PATH_PURCHASES = "purchases";

    public static final String X_USER_ID = "X-USER-ID";
    public static final String X_AUTH_TOKEN = "X-AUTH-TOKEN";
    public static final String X_CLIENT_VERSION = "X-CLIENT-VERSION";

    /**
     * Sent only by login, as the X-CLIENT-VERSION header. The error handler maps a 417 reply to
     * OldVersionException.
     */
    private String clientVersion = "1.0";

    private final RestTemplate restTemplate;

    /**
     * Changes the passed template itself, so any other code holding the same template gets these
     * settings too.
     */
    public AppClient(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
        
        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory(HttpsClient.getNewHttpClient());
        // Times are in milliseconds: a 60 s read timeout and a 10 s connect timeout.
        factory.setReadTimeout(60000);
        factory.setConnectTimeout(10000);
        
        restTemplate.setRequestFactory(factory);
        restTemplate.setErrorHandler(new CustomResponseErrorHandler());
        // Replaces the template's interceptors with this single one.
        restTemplate.setInterceptors(Collections.singletonList(new AuthenticationInterceptor()));
    }

    /**
     * Posts the descriptor as the request body. The response must carry at least one X-AUTH-TOKEN
     * header value, and only the first is stored. The user is persisted before the token.
     */
    public void login(UserInfoDescriptor requestUserInfo) {
        final String url = API + PATH_USERS + "/login";

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add(X_CLIENT_VERSION, clientVersion);
        HttpEntity<UserInfoDescriptor> requestEntity = new HttpEntity<>(requestUserInfo, requestHeaders);

        ResponseEntity<UserInfo> response = restTemplate.exchange(url, HttpMethod.POST, requestEntity, UserInfo.class);
        final UserInfo userInfo = response.getBody();
        List<String> tokens = response.getHeaders().get(X_AUTH_TOKEN);
        MainApplication.get().persistUser(userInfo);
        MainApplication.get().persistAuthToken(tokens.get(0));
    }

    public void verifyUser(String email, String password) {
        final String url = API + PATH_USERS + "/verifyUser";

        // A LinkedMultiValueMap with plain string values is sent as an HTML form, not as JSON.
        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("email", email);
        parameters.add("password", password);
        ResponseEntity<UserInfo> response = restTemplate.postForEntity(url, parameters, UserInfo.class);
        final UserInfo userInfo = response.getBody();
        List<String> tokens = response.getHeaders().get(X_AUTH_TOKEN);
        MainApplication.get().persistUser(userInfo);
        // Stores the result the same way as login, but sends no client version header.
        MainApplication.get().persistAuthToken(tokens.get(0));
    }

    public UserInfo findUser(String userId) {
        // RestTemplate fills {userId} from the extra argument and encodes it, so an id with spaces
        // or '&' stays one query value.
        final String url = API + PATH_USERS + "/findUser?userId={userId}";
        return restTemplate.getForObject(url, UserInfo.class, userId);
    }

    public void updateUser(UserDetails userDetails) {
        final String url = API + PATH_USERS + "/updateUser";
        // The reply body is read as a string and then dropped.
        restTemplate.postForEntity(url, userDetails, String.class);
    }

    public void createGame(String toUserId, GameLevel gameLevel, final byte[] imageData) {
        final String url = API + PATH_GAMES + "/create";

        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("toUser", toUserId);
        // Sends the level's number as text, for example level 3 becomes "3".
        parameters.add("level", String.valueOf(gameLevel.getLevelNum()));
        // The byte-array part makes the request multipart. Overriding getFilename makes that part
        // go out as a file named image.jpeg rather than as a plain field.
        parameters.add("imageFile", new ByteArrayResource(imageData) {
            @Override
            public String getFilename() throws IllegalStateException {
                return "image.jpeg";
            }
        });
        Log.d(TAG, "to user: " + toUserId);
        Log.d(TAG, "level: " + gameLevel);
        restTemplate.postForEntity(url, parameters, String.class);
    }

    public UserGamesInfo getGamesInfo() {
        // Lives under the users path, not the games path.
        final String url = API + PATH_USERS + "/gamesInfo";
        return restTemplate.getForObject(url, UserGamesInfo.class);
    }

    public void updatePurchaseAmount(PurchaseType type) {
        final String url = API + PATH_PURCHASES + "/update";

        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("type", String.valueOf(type.getId()));
        // Always sends -1 units for the given type id.
        parameters.add("units", String.valueOf(-1));

        restTemplate.postForEntity(url, parameters, String.class);
    }

    public void buyPurchase(int points, PurchaseType type, int units) {
        final String url = API + PATH_PURCHASES + "/buyPurchase";

        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("points", String.valueOf(points));
        parameters.add("type", String.valueOf(type.getId()));
        parameters.add("units", String.valueOf(units));

        restTemplate.postForEntity(url, parameters, String.class);
    }

    public void buyPoints(int pointsToBuy) {
        final String url = API + PATH_PURCHASES + "/buyPoints";

        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("points", String.valueOf(pointsToBuy));

        restTemplate.postForEntity(url, parameters, String.class);
    }

    public void reduceGameLevel(String gameId) {
        final String url = API + PATH_GAMES + "/reduceLevel";

        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("gameId", gameId);

        // The reply is read as a GameLevel, then dropped.
        restTemplate.postForEntity(url, parameters, GameLevel.class);
    }

    public int finishGame(String gameId, int time, int moves, boolean finished) {
        final String url = API + PATH_GAMES + "/remove";

        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("gameId", gameId);
        parameters.add("time", String.valueOf(time));
        parameters.add("moves", String.valueOf(moves));
        parameters.add("finished", String.valueOf(finished));

        // The server must answer with a numeric body, because it is unboxed to the int this method
        // returns.
        ResponseEntity<Integer> response = restTemplate.postForEntity(url, parameters, Integer.class);
        return response.getBody();
    }

    public void removeAds() {
        final String url = API + PATH_USERS + "/removeAds";
        // Posts with no body and no parameters.
        restTemplate.postForEntity(url, null, String.class);
    }
}
