/*
 * Stand-in for the Facebook SDK 3's Request, which no registry serves. It calls no graph server:
 * a request for a path such as "me" or "me/friends" is answered from the plain data file
 * graph.json beside this class.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    private final String graphPath;

    private Request(String graphPath) {
        this.graphPath = graphPath;
    }

    public static Request newMeRequest(Session session, Callback callback) {
        return new Request("me");
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        return new Request(graphPath);
    }

    public void setParameters(Bundle parameters) {
    }

    /**
     * A path the data file lacks answers with no graph object.
     */
    public Response executeAndWait() {
        try (InputStream in = Request.class.getResourceAsStream("graph.json")) {
            JSONObject graph = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONObject answer = graph.optJSONObject(graphPath);
            return new Response(answer == null ? null : new GraphObject(answer));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
