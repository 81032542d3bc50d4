// Stand-in for RongCloud IM Kit's io.rong.imkit.RongIM (the SDK is not served by any registry).
// connect() accepts any non-empty token and reports the token's user id; user info is kept in
// memory; the chat screens open ConversationStandInActivity, which shows what was asked for.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private boolean messageAttachedUserInfo;
    private String connectedUserId;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Connects with the given token. The result arrives on the main thread: onSuccess with the
     * token's user id (the text before the first '@', or the whole token) when the token is not
     * empty, otherwise onError(PARAMETER_ERROR).
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        final String userId = TextUtils.isEmpty(token) ? null : userIdOf(token);
        INSTANCE.connectedUserId = userId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (userId == null) {
                    callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
                } else {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    private static String userIdOf(String token) {
        int at = token.indexOf('@');
        return at > 0 ? token.substring(0, at) : token;
    }

    /** The signed-in user; cached so the chat screens can show their name. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** Opens the private conversation with targetId under the given title. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Intent intent = new Intent(context, ConversationStandInActivity.class);
        intent.putExtra(ConversationStandInActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ConversationStandInActivity.EXTRA_TITLE, title);
        start(context, intent);
    }

    /**
     * Opens the conversation list for the given conversation type names; a type's value is true
     * when its conversations are listed one by one, false when they are grouped into one entry.
     */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Intent intent = new Intent(context, ConversationStandInActivity.class);
        intent.putExtra(ConversationStandInActivity.EXTRA_TYPES,
                new LinkedHashMap<>(supportedConversation));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    UserInfo getCachedUserInfo(String userId) {
        return userId == null ? null : userInfoCache.get(userId);
    }

    String getConnectedUserId() {
        return connectedUserId;
    }
}
