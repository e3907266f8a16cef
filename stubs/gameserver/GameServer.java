/*
 * Stand-in for the game's server (https://api.tilegame.example/), which cannot be had here. It is
 * a plain server on 127.0.0.1 that keeps its users and games in memory and answers each call of
 * the app's AppClient as the client expects, using the app's own model classes and Jackson.
 * The lowest client version it takes is the system property gameserver.minVersion (1.0 by
 * default).
 */
package gameserver;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.seltera.GameInfo;
import com.seltera.GameLevel;
import com.seltera.PurchaseType;
import com.seltera.UserInfo;
import com.seltera.UserInfoDescriptor;
import com.seltera.client.AppClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GameServer {
    private static final String CONTENT_JSON = "application/json";

    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final HttpServer server;
    private final String address;
    private final List<Account> accounts = new ArrayList<>();
    // every game ever made, oldest first; a finished game stays as history
    private final List<Game> games = new ArrayList<>();
    private int nextId = 1;

    private static class Account {
        UserInfo user;
        String password;
        String token = UUID.randomUUID().toString();
    }

    private static class Game {
        GameInfo info;
        Account from;
        Account to;
        byte[] image;
        boolean pending = true;
    }

    /** An answer other than 200, with a plain text message. */
    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Port 0 takes any free port. */
    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    /** The base address to give the app in its seltera.api setting. */
    public String getAddress() {
        return address;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("images/")) {
                Game game = findGame(path.substring("images/".length()));
                send(exchange, 200, "image/jpeg", game.image);
            } else if (path.equals("users/login")) {
                login(exchange, body);
            } else if (path.equals("users/verifyUser")) {
                verifyUser(exchange, parseForm(body));
            } else if (path.equals("users/findUser")) {
                String userId = parseForm(exchange.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8)).get("userId");
                Account account = findAccount(userId);
                if (account == null) {
                    throw new Refusal(404, "No player found with " + userId + ".");
                }
                sendJson(exchange, account.user);
            } else {
                Account caller = caller(exchange);
                if (caller == null) {
                    throw new Refusal(401, "Please log in.");
                }
                handleCall(exchange, path, caller, body);
            }
        } catch (Refusal refusal) {
            send(exchange, refusal.status, "text/plain", refusal.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The calls of a logged-in user. */
    private void handleCall(HttpExchange exchange, String path, Account caller, byte[] body) throws IOException, Refusal {
        UserInfo user = caller.user;
        if (path.equals("users/updateUser")) {
            JsonNode details = mapper.readTree(body);
            user.setName(details.path("name").asText());
            String password = details.path("password").asText("");
            if (!password.trim().isEmpty()) {
                caller.password = password;
            }
            sendOk(exchange);
        } else if (path.equals("users/gamesInfo")) {
            sendJson(exchange, gamesInfo(caller));
        } else if (path.equals("users/removeAds")) {
            user.setNoAds(true);
            sendOk(exchange);
        } else if (path.equals("games/create")) {
            createGame(exchange, parseMultipart(exchange, body), caller);
        } else if (path.equals("games/remove")) {
            Map<String, String> form = parseForm(body);
            Game game = findPendingGame(form.get("gameId"), caller);
            game.pending = false;
            int points = Boolean.parseBoolean(form.get("finished")) ? game.info.getLevel().getScore() : 0;
            user.updatePoints(points);
            sendJson(exchange, points);
        } else if (path.equals("games/reduceLevel")) {
            Game game = findPendingGame(parseForm(body).get("gameId"), caller);
            if (game.info.getLevel() == GameLevel.EASY) {
                throw new Refusal(409, "Cannot reduce level from easy.");
            }
            game.info.reduceLevel();
            user.updatePurchaseAmount(PurchaseType.REDUCE_LEVEL, -1);
            sendJson(exchange, game.info.getLevel());
        } else if (path.equals("purchases/update")) {
            Map<String, String> form = parseForm(body);
            user.updatePurchaseAmount(PurchaseType.fromId(Integer.parseInt(form.get("type"))), Integer.parseInt(form.get("units")));
            sendOk(exchange);
        } else if (path.equals("purchases/buyPurchase")) {
            Map<String, String> form = parseForm(body);
            user.updatePoints(Integer.parseInt(form.get("points")));
            user.updatePurchaseAmount(PurchaseType.fromId(Integer.parseInt(form.get("type"))), Integer.parseInt(form.get("units")));
            sendOk(exchange);
        } else if (path.equals("purchases/buyPoints")) {
            user.updatePoints(Integer.parseInt(parseForm(body).get("points")));
            sendOk(exchange);
        } else {
            throw new Refusal(404, "Unknown call " + path);
        }
    }

    /**
     * A valid user id and token pair logs that user in again; a Facebook id finds or makes its
     * user; a new email makes a user; a known email must log in with its password.
     */
    private void login(HttpExchange exchange, byte[] body) throws IOException, Refusal {
        String minVersion = System.getProperty("gameserver.minVersion", "1.0");
        String version = exchange.getRequestHeaders().getFirst(AppClient.X_CLIENT_VERSION);
        if (compareVersions(version, minVersion) < 0) {
            throw new Refusal(417, "This version is too old. Please update the app to version " + minVersion + " or newer.");
        }
        Account account = caller(exchange);
        if (account == null) {
            JsonNode request = mapper.readTree(body);
            String email = request.path("email").asText(null);
            String name = request.path("name").asText(null);
            String facebookId = request.path("facebookId").asText(null);
            if (facebookId != null) {
                account = findAccount(facebookId);
                if (account == null) {
                    account = newAccount(email, name, facebookId);
                }
            } else if (findAccount(email) == null) {
                account = newAccount(email, email.substring(0, email.indexOf('@')), null);
            } else {
                throw new Refusal(409, "This email is already registered. Please enter your password.");
            }
        }
        sendUser(exchange, account);
    }

    private void verifyUser(HttpExchange exchange, Map<String, String> form) throws IOException, Refusal {
        Account account = findAccount(form.get("email"));
        if (account == null) {
            throw new Refusal(404, "No player found with " + form.get("email") + ".");
        }
        if (account.password == null) {
            account.password = form.get("password");
        } else if (!account.password.equals(form.get("password"))) {
            throw new Refusal(403, "Wrong password.");
        }
        sendUser(exchange, account);
    }

    private void createGame(HttpExchange exchange, Map<String, byte[]> parts, Account caller) throws IOException, Refusal {
        Account friend = findAccount(new String(parts.get("toUser"), StandardCharsets.UTF_8));
        if (friend == null) {
            throw new Refusal(404, "This friend does not play yet.");
        }
        for (Game game : games) {
            if (game.pending && game.from == caller && game.to == friend) {
                throw new Refusal(409, "You already challenged " + friend.user.getName() + ". Wait until they play it.");
            }
        }
        Game game = new Game();
        String gameId = String.valueOf(nextId++);
        GameLevel level = GameLevel.fromLevelNum(Integer.parseInt(new String(parts.get("level"), StandardCharsets.UTF_8)));
        game.info = new GameInfo(gameId, descriptor(caller), level, address + "images/" + gameId,
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        game.from = caller;
        game.to = friend;
        game.image = parts.get("imageFile");
        games.add(game);
        sendOk(exchange);
    }

    /**
     * The caller's pending games, and up to five players they exchanged games with, newest first.
     */
    private Map<String, Object> gamesInfo(Account caller) {
        List<GameInfo> pendingGames = new ArrayList<>();
        Set<Account> friends = new LinkedHashSet<>();
        for (int i = games.size() - 1; i >= 0; i--) {
            Game game = games.get(i);
            if (game.to == caller) {
                friends.add(game.from);
                if (game.pending) {
                    pendingGames.add(0, game.info);
                }
            } else if (game.from == caller) {
                friends.add(game.to);
            }
        }
        List<UserInfoDescriptor> recentFriends = new ArrayList<>();
        for (Account friend : friends) {
            if (recentFriends.size() < 5) {
                recentFriends.add(descriptor(friend));
            }
        }
        Map<String, Object> info = new HashMap<>();
        info.put("recentFriends", recentFriends);
        info.put("pendingGames", pendingGames);
        return info;
    }

    private Account newAccount(String email, String name, String facebookId) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("userId", String.valueOf(nextId++));
        fields.put("email", email);
        fields.put("name", name);
        fields.put("facebookId", facebookId);
        Account account = new Account();
        account.user = mapper.convertValue(fields, UserInfo.class);
        accounts.add(account);
        return account;
    }

    private UserInfoDescriptor descriptor(Account account) {
        return mapper.convertValue(account.user, UserInfoDescriptor.class);
    }

    /** By user id, email or Facebook id. */
    private Account findAccount(String key) {
        for (Account account : accounts) {
            UserInfo user = account.user;
            if (key != null && (key.equals(user.getUserId()) || key.equals(user.getEmail()) || key.equals(user.getFacebookId()))) {
                return account;
            }
        }
        return null;
    }

    private Game findGame(String gameId) throws Refusal {
        for (Game game : games) {
            if (game.info.getGameId().equals(gameId)) {
                return game;
            }
        }
        throw new Refusal(404, "No such game.");
    }

    /** A game sent to the caller and not played yet. */
    private Game findPendingGame(String gameId, Account caller) throws Refusal {
        Game game = findGame(gameId);
        if (!game.pending || game.to != caller) {
            throw new Refusal(404, "No such game.");
        }
        return game;
    }

    private Account caller(HttpExchange exchange) {
        Account account = findAccount(exchange.getRequestHeaders().getFirst(AppClient.X_USER_ID));
        String token = exchange.getRequestHeaders().getFirst(AppClient.X_AUTH_TOKEN);
        return account != null && account.token.equals(token) ? account : null;
    }

    private static int compareVersions(String version, String other) {
        String[] a = version == null ? new String[0] : version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Each part's content by its name. */
    private static Map<String, byte[]> parseMultipart(HttpExchange exchange, byte[] body) {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int end = indexOf(body, delimiter, partStart);
            int contentStart = indexOf(body, headerEnd, partStart);
            if (end < 0 || contentStart < 0) {
                break;
            }
            String headers = new String(body, partStart, contentStart - partStart, StandardCharsets.ISO_8859_1);
            int nameStart = headers.indexOf("name=\"") + "name=\"".length();
            String name = headers.substring(nameStart, headers.indexOf('"', nameStart));
            contentStart += headerEnd.length;
            byte[] content = new byte[end - 2 - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            parts.put(name, content);
            start = end;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void sendUser(HttpExchange exchange, Account account) throws IOException {
        exchange.getResponseHeaders().add(AppClient.X_AUTH_TOKEN, account.token);
        sendJson(exchange, account.user);
    }

    private void sendJson(HttpExchange exchange, Object value) throws IOException {
        send(exchange, 200, CONTENT_JSON, mapper.writeValueAsBytes(value));
    }

    private static void sendOk(HttpExchange exchange) throws IOException {
        send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
