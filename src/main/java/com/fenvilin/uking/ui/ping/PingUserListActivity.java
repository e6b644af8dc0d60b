package com.fenvilin.uking.ui.ping;

import com.fenvilin.uking.ui.CommonListActivity;

/**
 * The users who joined the group whose id comes in extra "id". CommonListActivity is this screen
 * (title 拼团用户, its layout and binding); this name is the one PingDetailActivity starts.
 */
public class PingUserListActivity extends CommonListActivity {
}
