package com.github.drabedor.showcaseview;

public final class R {
    public static final class anim {
        public static final int alpha_scale=0x7f040000;
        public static final int grow_from_bottom=0x7f040001;
        public static final int grow_from_topright_to_bottomleft=0x7f040002;
        public static final int shrink_from_bottomleft_to_topright=0x7f040003;
    }
    public static final class attr {
        /**  attribute to specify background color 
 <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".</p>
          */
        public static final int backgroundColor=0x7f010000;
        /**  attribute to specify subtext color 
 <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".</p>
          */
        public static final int detailTextColor=0x7f010001;
        /**  attribute to specify title color 
 <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".</p>
          */
        public static final int titleTextColor=0x7f010002;
        /**  attribute to specify ShowcaseView background color of the button at the bottom 
 <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".</p>
          */
        public static final int buttonBackgroundColor=0x7f010003;
        /**  attribute to specify ShowcaseView foreground color of the button at the bottom 
 <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".</p>
          */
        public static final int buttonForegroundColor=0x7f010004;
        /**  attribute to specify ShowcaseView button text 
 <p>Must be a string value, using '\\' to escape special characters such as
 '"' or '\'.</p>
          */
        public static final int buttonText=0x7f010005;
        public static final int showcaseViewStyle=0x7f010006;
        public static final int show_pictures=0x7f010007;
        /**  A comma separated list of extra fields to query when fetching friends information. 
 <p>Must be a string value.</p>
          */
        public static final int extra_fields=0x7f010008;
        public static final int show_title_bar=0x7f010009;
        /**  The text to display as the title of the picker. 
 <p>Accepts a reference to a string resource.</p>
          */
        public static final int title_text=0x7f01000a;
        public static final int done_button_background=0x7f01000d;
        /**  The background of the title bar of the picker. 
 <p>Accepts a reference to a drawable resource.</p>
          */
        public static final int title_bar_background=0x7f01000c;
        /**  The text to display for the done button. 
 <p>Accepts a reference to a string resource.</p>
          */
        public static final int done_button_text=0x7f01000b;
        /**  Whether or not the picker should allow multiple selections. 
 <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
          */
        public static final int multi_select=0x7f01000e;
        /**  The radius in meters around the center of the search. 
 <p>Must be an integer value.</p>
          */
        public static final int radius_in_meters=0x7f01000f;
        /**  The maximum number of places to return. 
 <p>Must be an integer value.</p>
          */
        public static final int results_limit=0x7f010010;
        /**  A string used to filter results by place name. 
 <p>Must be a string value.</p>
          */
        public static final int search_text=0x7f010011;
        /**  Whether or not the picker should show the search box. 
 <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
          */
        public static final int show_search_box=0x7f010012;
        /**  The string to use as the 'Confirm Logout' button. 
 <p>Accepts a reference to a string resource.</p>
          */
        public static final int confirm_logout=0x7f010013;
        /**  The string to use as the 'Fetch User Info' label. 
 <p>Accepts a reference to a string resource.</p>
          */
        public static final int fetch_user_info=0x7f010014;
        /**  The string to use as the 'Log In' button label. 
 <p>Accepts a reference to a string resource.</p>
          */
        public static final int login_text=0x7f010015;
        /**  The string to use as the 'Log Out' button label. 
 <p>Accepts a reference to a string resource.</p>
          */
        public static final int logout_text=0x7f010016;
        /**  The size preset for this profile picture. 
 <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>small</code></td><td>-1</td><td></td></tr>
<tr><td><code>normal</code></td><td>-2</td><td></td></tr>
<tr><td><code>large</code></td><td>-3</td><td></td></tr>
</table>
          */
        public static final int preset_size=0x7f010017;
        /**  Whether to crop the square profile picture or not. 
 <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
          */
        public static final int is_cropped=0x7f010018;
        public static final int customFont=0x7f010019;
        /**  dimension of the corner's radius 
 <p>May be a floating point value, such as "<code>1.2</code>".
 
 <p>May be a dimension value, which is
 a floating point number appended with a unit such as <code>"14.5sp"</code>.
 Available units are: px (pixels), dp (density-independent pixels),
 sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).</p>
          */
        public static final int corner_radius=0x7f01001a;
        /**  dimension of the border's width 
 <p>May be a floating point value, such as "<code>1.2</code>".
 
 <p>May be a dimension value, which is
 a floating point number appended with a unit such as <code>"14.5sp"</code>.
 Available units are: px (pixels), dp (density-independent pixels),
 sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).</p>
          */
        public static final int border_width=0x7f01001b;
        /**  color of the border 
 <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".</p>
          */
        public static final int border_color=0x7f01001c;
        /**  color of background to display on rounded edges (when last argument is enabled) 
 <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
 "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
 "<code>#<i>aarrggbb</i></code>".</p>
          */
        public static final int round_background=0x7f01001d;
        /**  flag indicating whether a semi-transparent layer should be drawn on top of the image when pressed 
 <p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>true</code></td><td>0</td><td></td></tr>
</table>
<p>May be a reference to another resource, in the form
 "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
 or to a theme attribute in the form
 "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
          */
        public static final int highlight=0x7f01001e;
    }
    public static final class color {
        /**  The blue color used by Facebook in their standard components 
         */
        public static final int com_facebook_blue=0x7f090000;
        /**  the shadow color of the connected user's name in the user settings fragment 
         */
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f090002;
        /**  the text color of the connected user's name in the user settings fragment 
         */
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f090001;
        /**  the text color displayed by the user settings fragment when not logged in 
         */
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f090003;
        /**  the text color used when displaying a login button in the login view 
         */
        public static final int com_facebook_loginview_text_color=0x7f090004;
        /**  the color used to draw the border around the profile picture 
         */
        public static final int rounded_container_border=0x7f090005;
        /**  the starting color of the picker title bar gradient, default value 
         */
        public static final int header_start_color_default=0x7f090006;
        /**  the end color of the picker title bar gradient, default value 
         */
        public static final int header_end_color_default=0x7f090007;
        /**  the starting color of the picker list row gradient, default value 
         */
        public static final int row_start_color_default=0x7f090008;
        /**  the end color of the picker list row gradient, default value 
         */
        public static final int row_end_color_default=0x7f090009;
        /**  the starting color of the picker list row gradient in 'pressed' state 
         */
        public static final int row_start_color_pressed=0x7f09000a;
        /**  the end color of the picker list row gradient in 'pressed' state 
         */
        public static final int row_end_color_pressed=0x7f09000b;
        /**  the text color of the picker list row, default value 
         */
        public static final int text_color_default=0x7f09000c;
        /**  the text color of the picker list row in 'pressed' state 
         */
        public static final int text_color_pressed=0x7f09000d;
        /**  the color of the lines of the rectangle crop overlay 
         */
        public static final int crop_rectangle_line=0x7f09000e;
        /**  the color of the rest of the screen behind the rectangle crop overlay 
         */
        public static final int crop_rectangle_area=0x7f09000f;
    }
    public static final class dimen {
        /**  the minimum dimension of width and height 
         */
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f0a0000;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f0a0001;
        /**  the padding around the login view 
         */
        public static final int com_facebook_loginview_padding_left=0x7f0a0002;
        public static final int com_facebook_loginview_padding_right=0x7f0a0003;
        public static final int com_facebook_loginview_padding_top=0x7f0a0004;
        public static final int com_facebook_loginview_padding_bottom=0x7f0a0005;
        /**  the width of the login button 
         */
        public static final int com_facebook_loginview_width=0x7f0a0006;
        /**  the height of the login button 
         */
        public static final int com_facebook_loginview_height=0x7f0a0007;
        /**  the text size of the login button in the login view 
         */
        public static final int com_facebook_loginview_text_size=0x7f0a0008;
        /**  The resource specified for the small preset size. 
         */
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f0a0009;
        /**  The resource specified for the normal preset size. 
         */
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f0a000a;
        /**  The resource specified for the large preset size. 
         */
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f0a000b;
        public static final int slide_to_challenge_marginLeft=0x7f0a0012;
        public static final int slide_to_challenge_text_size=0x7f0a0011;
        public static final int list_pending_games_height=0x7f0a0013;
        public static final int list_pending_games_marginTop=0x7f0a0015;
        public static final int list_pending_games_width=0x7f0a0014;
        public static final int pending_game_image_height=0x7f0a0016;
        public static final int pending_game_image_width=0x7f0a0017;
        public static final int pending_game_text_name_size=0x7f0a0018;
        public static final int pending_game_text_time_size=0x7f0a0019;
        /**  Margin from top of layout to top of recent friends row. 
         */
        public static final int recent_friends_marginTop=0x7f0a001a;
        public static final int recent_friend_height=0x7f0a001b;
        public static final int recent_friend_width=0x7f0a001c;
        public static final int recent_friend_marginRight=0x7f0a001d;
        public static final int button_email_search_marginRight=0x7f0a001f;
        /**  Margin from top of layout to top of button_email_search. 
         */
        public static final int button_email_search_marginTop=0x7f0a0020;
        public static final int who_do_you_want_to_challenge_marginTop=0x7f0a001e;
        public static final int email_text_size=0x7f0a0021;
        public static final int text_searchBox_marginTop=0x7f0a0022;
        public static final int text_searchBox_width=0x7f0a0023;
        public static final int list_facebook_friends_height=0x7f0a0024;
        public static final int list_facebook_friends_width=0x7f0a0025;
        public static final int filter_facebook_friends_container_marginTop=0x7f0a0026;
        public static final int create_game_friend_image_width=0x7f0a0027;
        public static final int create_game_friend_image_height=0x7f0a0028;
        public static final int challenge_friend_preview_image_width=0x7f0a0029;
        public static final int challenge_friend_preview_image_height=0x7f0a002a;
        public static final int difficulty_marginTop=0x7f0a002b;
        public static final int select_from_gallery_marginTop=0x7f0a002c;
        public static final int preview_image_marginTop=0x7f0a002d;
        public static final int x_button_marginTop=0x7f0a002e;
        public static final int moves_and_time_text_size=0x7f0a002f;
        public static final int moves_and_time_text_marginBottom=0x7f0a0030;
        public static final int game_tile_text_size=0x7f0a0033;
        public static final int game_preview_image_width=0x7f0a0031;
        public static final int game_preview_image_height=0x7f0a0032;
        public static final int account_details_marginTop=0x7f0a0034;
        public static final int account_text_size=0x7f0a0035;
        public static final int account_text_left=0x7f0a0036;
        public static final int account_text_password_marginTop=0x7f0a0037;
        public static final int account_text_password_retype_marginTop=0x7f0a0038;
        public static final int purchase_text_size=0x7f0a0039;
        public static final int purchase_amount_text_size=0x7f0a003a;
        public static final int alert_title_text_size=0x7f0a003b;
        public static final int alert_message_text_size=0x7f0a003c;
        public static final int login_email_text_size=0x7f0a000e;
        public static final int login_email_paddingLeft=0x7f0a000f;
        public static final int login_email_paddingTop=0x7f0a0010;
        public static final int powerup_marginTop=0x7f0a000d;
        public static final int powerup_text_size=0x7f0a000c;
    }
    public static final class drawable {
        public static final int account_details=0x7f020000;
        public static final int account_password_container=0x7f020001;
        public static final int account_username_container=0x7f020002;
        public static final int action_item_btn=0x7f020003;
        public static final int action_item_selected=0x7f020004;
        public static final int alert_background=0x7f020005;
        public static final int arrow_down=0x7f020006;
        public static final int arrow_up=0x7f020007;
        public static final int back_button=0x7f020008;
        public static final int background=0x7f020009;
        public static final int bg_action_bar=0x7f02000a;
        public static final int bg_purchase=0x7f02000b;
        public static final int blank_coins_button=0x7f02000c;
        public static final int blank_inapp_icon=0x7f02000d;
        public static final int btn_cling_normal=0x7f02000e;
        public static final int btn_cling_pressed=0x7f02000f;
        public static final int buy_more_points_button=0x7f020010;
        public static final int challenge_back_button=0x7f020011;
        public static final int challenge_button=0x7f020012;
        public static final int choose_from_camera_button=0x7f020013;
        public static final int choose_from_gallery_button=0x7f020014;
        public static final int choose_picture_container=0x7f020015;
        public static final int cling=0x7f020016;
        public static final int cling_button_bg=0x7f020017;
        public static final int coin_icon=0x7f020018;
        /**   Checkbox images / characteristics 
         */
        public static final int com_facebook_button_check=0x7f020019;
        public static final int com_facebook_button_check_off=0x7f02001a;
        public static final int com_facebook_button_check_on=0x7f02001b;
        /**   Button-style backgrounds 
         */
        public static final int com_facebook_button_grey_focused=0x7f02001c;
        public static final int com_facebook_button_grey_normal=0x7f02001d;
        public static final int com_facebook_button_grey_pressed=0x7f02001e;
        public static final int com_facebook_close=0x7f02001f;
        public static final int com_facebook_icon=0x7f020020;
        public static final int com_facebook_list_divider=0x7f020021;
        public static final int com_facebook_list_section_header_background=0x7f020022;
        public static final int com_facebook_loginbutton_blue=0x7f020023;
        public static final int com_facebook_loginbutton_blue_focused=0x7f020024;
        public static final int com_facebook_loginbutton_blue_normal=0x7f020025;
        public static final int com_facebook_loginbutton_blue_pressed=0x7f020026;
        public static final int com_facebook_loginbutton_silver=0x7f020027;
        public static final int com_facebook_logo=0x7f020028;
        public static final int com_facebook_picker_item_background=0x7f020029;
        public static final int com_facebook_picker_list_focused=0x7f02002a;
        public static final int com_facebook_picker_list_longpressed=0x7f02002b;
        public static final int com_facebook_picker_list_pressed=0x7f02002c;
        public static final int com_facebook_picker_list_selector=0x7f02002d;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02002e;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02002f;
        public static final int com_facebook_picker_top_button=0x7f020030;
        public static final int com_facebook_place_default_icon=0x7f020031;
        public static final int com_facebook_profile_default_icon=0x7f020032;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020033;
        public static final int com_facebook_profile_picture_blank_square=0x7f020034;
        public static final int com_facebook_top_background=0x7f020035;
        public static final int com_facebook_top_button=0x7f020036;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020037;
        public static final int count_1=0x7f020038;
        public static final int count_2=0x7f020039;
        public static final int count_3=0x7f02003a;
        public static final int count_go=0x7f02003b;
        public static final int difficulty_container=0x7f02003c;
        public static final int difficulty_divider=0x7f02003d;
        public static final int difficulty_easy=0x7f02003e;
        public static final int difficulty_easy_off=0x7f02003f;
        public static final int difficulty_easy_on=0x7f020040;
        public static final int difficulty_hard=0x7f020041;
        public static final int difficulty_hard_off=0x7f020042;
        public static final int difficulty_hard_on=0x7f020043;
        public static final int difficulty_normal=0x7f020044;
        public static final int difficulty_normal_off=0x7f020045;
        public static final int difficulty_normal_on=0x7f020046;
        public static final int email_login_container=0x7f020047;
        public static final int email_search_container=0x7f020048;
        public static final int facebook_friends_container=0x7f020049;
        public static final int facebook_login_button=0x7f02004a;
        public static final int friend_place_holder=0x7f02004b;
        public static final int hand=0x7f02004c;
        /**   Top application icon 
         */
        public static final int ic_launcher=0x7f02004d;
        public static final int icon=0x7f02004e;
        public static final int icon_about=0x7f02004f;
        public static final int icon_account=0x7f020050;
        public static final int icon_facebook=0x7f020051;
        public static final int icon_sound_off=0x7f020052;
        public static final int icon_sound_on=0x7f020053;
        public static final int icon_twitter=0x7f020054;
        public static final int list_scrollbar_thumb_vertical=0x7f020055;
        public static final int list_scrollbar_track_vertical=0x7f020056;
        public static final int listview_row_selector=0x7f020057;
        public static final int login_button=0x7f020058;
        public static final int logo=0x7f020059;
        public static final int logo_big=0x7f02005a;
        public static final int logout_button=0x7f02005b;
        public static final int ok_button=0x7f02005c;
        public static final int one_purchase_container=0x7f02005d;
        public static final int pending_games=0x7f02005e;
        public static final int popup=0x7f02005f;
        public static final int purchases_container=0x7f020060;
        public static final int puzzle_ratingbar_empty=0x7f020061;
        public static final int puzzle_ratingbar_filled=0x7f020062;
        public static final int random_button=0x7f020063;
        public static final int ratingbar_puzzle=0x7f020064;
        public static final int recent_friends=0x7f020065;
        public static final int reduce_level_button=0x7f020066;
        public static final int reduce_level_icon=0x7f020067;
        public static final int refresh_button=0x7f020068;
        public static final int remove_ads=0x7f020069;
        public static final int rounded_text_field=0x7f02006a;
        public static final int save_button=0x7f02006b;
        public static final int score_0=0x7f02006c;
        public static final int score_1=0x7f02006d;
        public static final int score_2=0x7f02006e;
        public static final int score_3=0x7f02006f;
        public static final int score_4=0x7f020070;
        public static final int score_5=0x7f020071;
        public static final int score_6=0x7f020072;
        public static final int score_7=0x7f020073;
        public static final int score_8=0x7f020074;
        public static final int score_9=0x7f020075;
        public static final int search_button=0x7f020076;
        public static final int settings_button=0x7f020077;
        public static final int slide_arrow_button=0x7f020078;
        public static final int slide_bar=0x7f020079;
        public static final int slide_to_challenge=0x7f02007a;
        public static final int star_off=0x7f02007b;
        public static final int star_on=0x7f02007c;
        public static final int swap_tiles_button=0x7f02007d;
        public static final int swap_tiles_icon=0x7f02007e;
        public static final int text_moves=0x7f02007f;
        public static final int text_time=0x7f020080;
        public static final int timer_button=0x7f020081;
        public static final int timer_icon=0x7f020082;
        public static final int top_bar=0x7f020083;
        public static final int top_bar_3_lines=0x7f020084;
        public static final int transparent=0x7f020088;
        public static final int who_do_you_want_to_challenge=0x7f020085;
        public static final int x_button=0x7f020086;
        public static final int default_fg_color=0x7f020087;
        public static final int listview_row_color_on=0x7f020089;
    }
    public static final class id {
        public static final int button_email_search=0x7f06006a;
        public static final int account_logout_button=0x7f06000c;
        public static final int account_save_button=0x7f06000b;
        public static final int text_message=0x7f060012;
        public static final int container=0x7f060011;
        /**  ShowcaseView button at the bottom 
         */
        public static final int showcase_button=0x7f060000;
        /**  ShowcaseView title text 
         */
        public static final int showcase_title_text=0x7f060001;
        /**  ShowcaseView subtext 
         */
        public static final int showcase_sub_text=0x7f060002;
        public static final int com_facebook_picker_title_bar_stub=0x7f060022;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f060027;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f060028;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f060029;
        public static final int search_box=0x7f060025;
        public static final int picker_subtitle=0x7f060026;
        public static final int com_facebook_picker_title_bar=0x7f060023;
        public static final int com_facebook_picker_top_bar=0x7f06001f;
        public static final int com_facebook_picker_divider=0x7f060021;
        public static final int com_facebook_picker_done_button=0x7f060020;
        public static final int com_facebook_picker_list_section_header=0x7f06001e;
        public static final int com_facebook_picker_checkbox_stub=0x7f06001d;
        public static final int com_facebook_picker_title=0x7f06001c;
        public static final int com_facebook_picker_profile_pic_stub=0x7f06001b;
        public static final int com_facebook_picker_image=0x7f06001a;
        public static final int com_facebook_picker_checkbox=0x7f060019;
        public static final int com_facebook_placepickerfragment_search_box_stub=0x7f060024;
        public static final int com_facebook_picker_activity_circle=0x7f060016;
        public static final int com_facebook_picker_list_view=0x7f060015;
        public static final int com_facebook_picker_row_activity_circle=0x7f060018;
        public static final int com_facebook_login_activity_progress_bar=0x7f060017;
        public static final int x_button=0x7f060014;
        public static final int ok_button=0x7f060013;
        public static final int text_name=0x7f060008;
        public static final int text_password=0x7f060009;
        public static final int text_retype_password=0x7f06000a;
        public static final int alert_background=0x7f06000f;
        public static final int text_title=0x7f060010;
        public static final int iv_icon=0x7f06000d;
        public static final int tv_title=0x7f06000e;
        public static final int arrow_up=0x7f060070;
        public static final int arrow_down=0x7f060071;
        public static final int buy_more_points_button=0x7f060072;
        public static final int logo=0x7f060007;
        public static final int small=0x7f060003;
        public static final int normal=0x7f060004;
        public static final int large=0x7f060005;
        public static final int top_bar=0x7f060006;
        public static final int ads_table=0x7f060050;
        public static final int coin1=0x7f06004c;
        public static final int coin2=0x7f06004d;
        public static final int coin3=0x7f06004e;
        public static final int coin4=0x7f06004f;
        public static final int adView=0x7f06004b;
        public static final int challenge_button=0x7f060036;
        public static final int text_email_search=0x7f060069;
        public static final int list_pending_games=0x7f06005c;
        public static final int login_elements_container=0x7f060051;
        public static final int facebook_login_button=0x7f060052;
        public static final int email_login_button=0x7f060054;
        public static final int password_login_button=0x7f060055;
        public static final int text_login_email=0x7f060053;
        public static final int slide_to_challenge=0x7f060058;
        public static final int slide_bar_image=0x7f060057;
        public static final int settings=0x7f060056;
        public static final int slide_button_image=0x7f060059;
        public static final int facebook_friends_container=0x7f06005b;
        public static final int facebook_friends_layout=0x7f06005a;
        public static final int recent_friends_container=0x7f06005d;
        public static final int recent_friend1=0x7f06005e;
        public static final int recent_friend2=0x7f06005f;
        public static final int recent_friend3=0x7f060060;
        public static final int recent_friend4=0x7f060061;
        public static final int recent_friend5=0x7f060062;
        public static final int level_container=0x7f060063;
        public static final int star_3=0x7f060064;
        public static final int star_2=0x7f060065;
        public static final int star_1=0x7f060066;
        public static final int text_friend_name=0x7f060067;
        public static final int text_time_sent=0x7f060068;
        public static final int searchBox=0x7f06006b;
        public static final int button_random_friend=0x7f06006d;
        public static final int tracks=0x7f06006f;
        public static final int scroller=0x7f06006e;
        public static final int list_facebook_friends=0x7f06006c;
        public static final int back=0x7f06008b;
        public static final int refresh=0x7f06008c;
        public static final int score_container=0x7f06008d;
        public static final int text_win_title=0x7f06008e;
        public static final int text_win_amount=0x7f06008f;
        public static final int challenge_back_button=0x7f060090;
        public static final int friend_image=0x7f06002a;
        public static final int challenged_friend_name=0x7f06002b;
        public static final int radioDifficulty=0x7f06002c;
        public static final int radioNormal=0x7f06002e;
        public static final int imgProfile=0x7f060037;
        public static final int txtInfo=0x7f060039;
        public static final int txtName=0x7f060038;
        public static final int swap_tiles_container=0x7f06003a;
        public static final int button_swap_tiles=0x7f06003b;
        public static final int text_swap_tiles=0x7f06003c;
        public static final int swapTiles1=0x7f06007b;
        public static final int swapTilesPoints1=0x7f06007c;
        public static final int swapTiles2=0x7f06007d;
        public static final int swapTilesPoints2=0x7f06007e;
        public static final int swapTiles3=0x7f06007f;
        public static final int swapTilesPoints3=0x7f060080;
        public static final int swapTiles4=0x7f060081;
        public static final int swapTilesPoints4=0x7f060082;
        public static final int reduce_level_container=0x7f06003d;
        public static final int button_reduce_level=0x7f06003e;
        public static final int text_reduce_level=0x7f06003f;
        public static final int reduceLevel1=0x7f060083;
        public static final int reduceLevelPoints1=0x7f060084;
        public static final int reduceLevel2=0x7f060085;
        public static final int reduceLevelPoints2=0x7f060086;
        public static final int reduceLevel3=0x7f060087;
        public static final int reduceLevelPoints3=0x7f060088;
        public static final int reduceLevel4=0x7f060089;
        public static final int reduceLevelPoints4=0x7f06008a;
        public static final int moves_container=0x7f060043;
        public static final int moves=0x7f060044;
        public static final int time=0x7f060046;
        public static final int text_moves=0x7f060045;
        public static final int text_time=0x7f060042;
        public static final int time_container=0x7f060040;
        public static final int button_time=0x7f060041;
        public static final int timeCoins1=0x7f060074;
        public static final int time1=0x7f060073;
        public static final int timeCoins2=0x7f060076;
        public static final int time2=0x7f060075;
        public static final int timeCoins3=0x7f060078;
        public static final int time3=0x7f060077;
        public static final int timeCoins4=0x7f06007a;
        public static final int time4=0x7f060079;
        public static final int text_time_left=0x7f060047;
        public static final int game_switcher=0x7f060048;
        public static final int imageCountdown=0x7f060049;
        public static final int choose_photo_container=0x7f060030;
        public static final int selectFromGallery=0x7f060031;
        public static final int selectFromCamera=0x7f060032;
        public static final int puzzle_view=0x7f06004a;
        public static final int previewImage=0x7f060034;
        public static final int preview_photo_container=0x7f060033;
        public static final int preview_x_button=0x7f060035;
        public static final int radioEasy=0x7f06002d;
        public static final int radioHard=0x7f06002f;
    }
    public static final class layout {
        public static final int account=0x7f030000;
        public static final int action_item_horizontal=0x7f030001;
        public static final int action_item_vertical=0x7f030002;
        public static final int alert_dialog=0x7f030003;
        public static final int com_facebook_friendpickerfragment=0x7f030004;
        public static final int com_facebook_login_activity_layout=0x7f030005;
        public static final int com_facebook_picker_activity_circle_row=0x7f030006;
        public static final int com_facebook_picker_checkbox=0x7f030007;
        public static final int com_facebook_picker_image=0x7f030008;
        public static final int com_facebook_picker_list_row=0x7f030009;
        public static final int com_facebook_picker_list_section_header=0x7f03000a;
        public static final int com_facebook_picker_search_box=0x7f03000b;
        public static final int com_facebook_picker_title_bar=0x7f03000c;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000d;
        public static final int com_facebook_placepickerfragment=0x7f03000e;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03000f;
        public static final int com_facebook_usersettingsfragment=0x7f030010;
        public static final int pick_friend=0x7f030019;
        public static final int popup_horizontal=0x7f03001a;
        public static final int popup_vertical=0x7f03001b;
        public static final int top_bar_3_lines=0x7f030021;
        public static final int inapp=0x7f030015;
        public static final int create_game=0x7f030011;
        public static final int handy=0x7f030014;
        public static final int purchases=0x7f03001c;
        public static final int facebook_friend_row=0x7f030012;
        public static final int pending_game_item_row=0x7f030018;
        public static final int game=0x7f030013;
        public static final int login=0x7f030016;
        public static final int main=0x7f030017;
        public static final int showcase_button=0x7f03001d;
        public static final int title_bar=0x7f03001e;
        public static final int title_bar_main_with_score=0x7f03001f;
        public static final int title_bar_with_score=0x7f030020;
        public static final int win_dialog=0x7f030022;
    }
    public static final class raw {
        public static final int buy=0x7f050000;
        public static final int click=0x7f050001;
        public static final int count=0x7f050002;
        public static final int lose=0x7f050003;
        public static final int swoosh=0x7f050004;
        public static final int time_tick=0x7f050005;
        public static final int win=0x7f050006;
    }
    public static final class string {
        public static final int com_facebook_choose_friends=0x7f070010;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070001;
        public static final int com_facebook_loginview_cancel_action=0x7f070007;
        public static final int com_facebook_loginview_logged_in_as=0x7f070004;
        public static final int com_facebook_loginview_log_in_button=0x7f070003;
        public static final int com_facebook_loginview_log_out_button=0x7f070002;
        public static final int com_facebook_logo_content_description=0x7f070008;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f070009;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f07000d;
        public static final int com_facebook_picker_done_button_text=0x7f07000f;
        public static final int com_facebook_loading=0x7f070012;
        public static final int com_facebook_internet_permission_error_title=0x7f070013;
        public static final int com_facebook_internet_permission_error_message=0x7f070014;
        public static final int com_facebook_requesterror_web_login=0x7f070015;
        public static final int com_facebook_requesterror_reconnect=0x7f070018;
        public static final int sending_challenge=0x7f070041;
        public static final int reducing_game_level=0x7f070043;
        public static final int removing_ads=0x7f070044;
        public static final int adding_points=0x7f070045;
        public static final int ads_unit_id=0x7f07001b;
        public static final int old_version_title=0x7f07001d;
        public static final int are_you_sure=0x7f07001f;
        public static final int get_more=0x7f070021;
        public static final int time_up_title=0x7f070022;
        public static final int try_again=0x7f070023;
        public static final int random_no_friends_alert_title=0x7f070026;
        public static final int random_no_friends_alert_message=0x7f070027;
        public static final int you_are_challenging=0x7f07002a;
        public static final int you_can_also_login_with=0x7f07002b;
        public static final int you_earned=0x7f07002d;
        public static final int small_coins_pack=0x7f07002f;
        public static final int medium_coins_pack=0x7f070030;
        public static final int large_coins_pack=0x7f070031;
        public static final int xlarge_coins_pack=0x7f070032;
        public static final int remove_ads=0x7f070033;
        public static final int small_time_amount=0x7f070034;
        public static final int medium_time_amount=0x7f070035;
        public static final int large_time_amount=0x7f070036;
        public static final int xlarge_time_amount=0x7f070037;
        public static final int small_swap_tiles_amount=0x7f070038;
        public static final int medium_swap_tiles_amount=0x7f070039;
        public static final int large_swap_tiles_amount=0x7f07003a;
        public static final int xlarge_swap_tiles_amount=0x7f07003b;
        public static final int small_reduce_level_amount=0x7f07003c;
        public static final int medium_reduce_level_amount=0x7f07003d;
        public static final int large_reduce_level_amount=0x7f07003e;
        public static final int xlarge_reduce_level_amount=0x7f07003f;
        public static final int swap_tiles_alert_title=0x7f070024;
        public static final int swap_tiles_alert_message=0x7f070025;
        public static final int no_points_for_try_again_alert_title=0x7f070028;
        public static final int no_points_for_try_again_alert_message=0x7f070029;
        public static final int slide_to_challenge=0x7f07002c;
        public static final int preparing_game=0x7f070042;
        public static final int win_dialog_title=0x7f070040;
        public static final int purchase_alert_title=0x7f07001c;
        public static final int facebook_app_id=0x7f07001a;
        public static final int fetching_profile=0x7f070046;
        public static final int fetching_data=0x7f070048;
        public static final int updating_profile=0x7f070047;
        public static final int adding_amount=0x7f07004d;
        public static final int verifying=0x7f07004a;
        public static final int logging_in=0x7f070049;
        public static final int fetching_facebook_friends=0x7f07004b;
        public static final int searching_friend=0x7f07004c;
        public static final int no_items_title=0x7f070020;
        /**  text to display with the number of points the user has 
 */
        public static final int points=0x7f07002e;
        public static final int quit_game_title=0x7f07001e;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f07000b;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f070005;
        public static final int com_facebook_requesterror_relogin=0x7f070016;
        public static final int com_facebook_nearby=0x7f070011;
        public static final int com_facebook_loginview_log_out_action=0x7f070006;
        public static final int com_facebook_requesterror_permissions=0x7f070019;
        public static final int ok=0x7f070000;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f07000e;
        public static final int com_facebook_placepicker_subtitle_format=0x7f07000c;
        public static final int com_facebook_requesterror_password_changed=0x7f070017;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f07000a;
    }
    public static final class style {
        public static final int Animations=0x7f08000a;
        public static final int Animations_PopDownMenu=0x7f08000b;
        public static final int Animations_PopDownMenu_Right=0x7f08000c;
        public static final int AppTheme=0x7f080007;
        public static final int CustomShowcaseTheme=0x7f08000d;
        public static final int PuzzleDialog=0x7f080008;
        public static final int PuzzleDialogAnimation=0x7f080009;
        public static final int ShowcaseButton=0x7f080000;
        public static final int ShowcaseText=0x7f080002;
        public static final int ShowcaseTitleText=0x7f080001;
        public static final int ShowcaseView=0x7f080004;
        public static final int ShowcaseView_Light=0x7f080003;
        public static final int com_facebook_loginview_default_style=0x7f080005;
        public static final int com_facebook_loginview_silver_style=0x7f080006;
    }
    public static final class styleable {
        public static final int[] CustomTheme={
            0x7f010006
        };
        public static final int CustomTheme_showcaseViewStyle = 0;
        public static final int[] FontTextView={
            0x7f010019
        };
        public static final int FontTextView_customFont = 0;
        public static final int[] RoundedImageView={
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
            0x7f01001e
        };
        public static final int RoundedImageView_corner_radius = 0;
        public static final int RoundedImageView_border_width = 1;
        public static final int RoundedImageView_border_color = 2;
        public static final int RoundedImageView_round_background = 3;
        public static final int RoundedImageView_highlight = 4;
        public static final int[] ShowcaseView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        public static final int ShowcaseView_backgroundColor = 0;
        public static final int ShowcaseView_detailTextColor = 1;
        public static final int ShowcaseView_titleTextColor = 2;
        public static final int ShowcaseView_buttonBackgroundColor = 3;
        public static final int ShowcaseView_buttonForegroundColor = 4;
        public static final int ShowcaseView_buttonText = 5;
        public static final int[] com_facebook_friend_picker_fragment={
            0x7f01000e
        };
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_login_view={
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
        };
        public static final int com_facebook_login_view_confirm_logout = 0;
        public static final int com_facebook_login_view_fetch_user_info = 1;
        public static final int com_facebook_login_view_login_text = 2;
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment={
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        public static final int com_facebook_picker_fragment_title_text = 3;
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        public static final int[] com_facebook_place_picker_fragment={
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int[] com_facebook_profile_picture_view={
            0x7f010017, 0x7f010018
        };
        public static final int com_facebook_profile_picture_view_preset_size = 0;
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
    }
}
