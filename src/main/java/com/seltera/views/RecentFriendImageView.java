/*
 * A round avatar that shows a recent friend. setFriend stores the friend, makes the view visible
 * and loads the friend's picture. If no picture is given, it shows a local placeholder instead.
 */
package com.seltera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.androidquery.AQuery;
import com.seltera.R;
import com.seltera.UserInfoDescriptor;

import org.apache.commons.lang3.StringUtils;

public class RecentFriendImageView extends RoundedImageView {

  private UserInfoDescriptor friendInfo;
  private AQuery aq = new AQuery(this);

  public RecentFriendImageView(Context context) {
    this(context, null);
  }

  public RecentFriendImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecentFriendImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * friendInfo must not be null, since its image URL is read at once.
   */
  public void setFriend(UserInfoDescriptor friendInfo) {
    this.friendInfo = friendInfo;
    setVisibility(View.VISIBLE);

    String friendImageUrl = friendInfo.getImageUrl();
    if (StringUtils.isBlank(friendImageUrl)) {
      setImageResource(R.drawable.friend_place_holder);
    } else {
      // Fetches with memory and file caching, no target width and a fade-in, and uses the
      // placeholder if loading fails.
      aq.id(this).image(friendImageUrl, true, true, 0, R.drawable.friend_place_holder, null, AQuery.FADE_IN);
    }
  }

  public UserInfoDescriptor getFriendInfo() {
    return friendInfo;
  }
}
