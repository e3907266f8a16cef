/*
 * Holds one Facebook friend as read by Jackson, mapping the first_name and last_name JSON keys
 * onto the name fields. From these it derives display text, a profile picture URL and a sort
 * order. equals and hashCode use all four fields.
 */
package com.seltera.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.commons.lang3.StringUtils;

public class FacebookFriend implements Comparable<FacebookFriend> {
    private String id;
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;
    private boolean installed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getInfo() {
        // Text depends only on whether the friend has the app installed.
        return installed ? "Challenge new puzzle!" : "Invite to Puzzle Scramble!";
    }

    public String getImageUrl() {
        // Returns null when the id is null, empty or only whitespace. For id "42" it gives the
        // Graph picture URL for user 42.
        return StringUtils.isNotBlank(id) ? "https://graph.facebook.com/" + id + "/picture?type=square" : null;
    }

    public String getName() {
        // A null name part shows as the text "null", for example "Ann null".
        return firstName + " " + lastName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FacebookFriend that = (FacebookFriend) o;

        if (installed != that.installed) return false;
        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (installed ? 1 : 0);
        return result;
    }

    /**
     * Orders by the full name string, first name then last name. The id and installed flag play no
     * part, so two friends with the same name compare as 0.
     */
    @Override
    public int compareTo(FacebookFriend facebookFriend) {
        return this.getName().compareTo(facebookFriend.getName());
    }
}
