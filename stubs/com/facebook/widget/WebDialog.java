/*
 * Stand-in for the Facebook SDK 3's WebDialog, which no registry serves. It posts nothing: the feed
 * dialog is a plain Dialog that shows the post's name and description.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;

public class WebDialog extends Dialog {

    private WebDialog(Context context, String name, String description) {
        super(context);
        setTitle("Facebook");
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView textName = new TextView(context);
        textName.setText(name);
        TextView textDescription = new TextView(context);
        textDescription.setText(description);
        content.addView(textName);
        content.addView(textDescription);
        setContentView(content);
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private String name;
        private String description;

        public FeedDialogBuilder(Context context, Session session) {
            this.context = context;
        }

        /**
         * setTo, setLink and setPicture are ignored here, and build shows only the name and
         * description; the SDK's feed dialog sends all of these to its web page.
         */
        public FeedDialogBuilder setTo(String id) {
            return this;
        }

        public FeedDialogBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public FeedDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public FeedDialogBuilder setLink(String link) {
            return this;
        }

        public FeedDialogBuilder setPicture(String picture) {
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, name, description);
        }
    }
}
