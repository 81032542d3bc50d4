// Stand-in for the conversation and conversation-list screens of RongCloud IM Kit (the SDK is not
// served by any registry). Views are built in code. It shows the private conversation asked for
// (title and target) or the conversation types asked for, and who is signed in.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

/**
 * Shows, in views built in code, either the requested conversation types or the private chat's
 * title and target, then the signed-in user.
 */
public class ConversationStandInActivity extends Activity {
    static final String EXTRA_TARGET_ID = "target_id";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_TYPES = "conversation_types";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        Serializable types = getIntent().getSerializableExtra(EXTRA_TYPES);
        if (types instanceof Map) {
            addLine(root, "Conversations", 20);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) types).entrySet()) {
                boolean separate = Boolean.TRUE.equals(entry.getValue());
                addLine(root, entry.getKey() + ": " + (separate ? "each conversation listed" : "grouped"), 16);
            }
        } else {
            String targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
            addLine(root, getIntent().getStringExtra(EXTRA_TITLE), 20);
            UserInfo target = RongIM.getInstance().getCachedUserInfo(targetId);
            addLine(root, "Chat with " + (target != null && target.getName() != null
                    ? target.getName() + " (" + targetId + ")" : targetId), 16);
        }
        // Fixed text: nothing is loaded, unlike RongCloud's real screens, which list actual
        // messages or conversations.
        addLine(root, "No messages", 14);
        addLine(root, signedIn(), 14);
        setContentView(root);
    }

    private String signedIn() {
        String userId = RongIM.getInstance().getConnectedUserId();
        if (userId == null) {
            return "Not connected";
        }
        UserInfo user = RongIM.getInstance().getCachedUserInfo(userId);
        return "Signed in as " + (user != null && user.getName() != null
                ? user.getName() + " (" + userId + ")" : userId);
    }

    private void addLine(LinearLayout root, String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
