package com.seltera;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * Who a user is: the server's user id, the email, the name and, for Facebook users, the Facebook
 * id. The user id is given by the server and read back from its JSON.
 */
public class UserInfoDescriptor implements Serializable {
    private String userId;
    private String email;
    private String name;
    private String facebookId;

    public UserInfoDescriptor() {
    }

    public UserInfoDescriptor(String email, String name, String facebookId) {
        this.email = email;
        this.name = name;
        this.facebookId = facebookId;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFacebookId() {
        return facebookId;
    }

    /**
     * The Facebook picture of a Facebook user, else null. Derived, so it is not written to JSON.
     */
    @JsonIgnore
    public String getImageUrl() {
        return StringUtils.isNotBlank(facebookId) ? "https://graph.facebook.com/" + facebookId + "/picture?type=square" : null;
    }
}
