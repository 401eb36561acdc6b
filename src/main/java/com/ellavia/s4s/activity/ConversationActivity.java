package com.ellavia.s4s.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.RongCloudEvent;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.ChatInfoData;
import com.ellavia.s4s.entity.Consultant;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.Utility;
import com.ellavia.sloth.util.Logger;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ConversationActivity extends BaseActivity {

   private Conversation.ConversationType conversationType;
   private String targetId;
   private String targetIds;

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.conversation);

      Intent intent = getIntent();
      parseIntent(intent);
      handleRongIntent(intent);
      loadChatInfo();
      // Puts the signed-in user's own name and avatar into the IM cache; a user without an avatar
      // URL is skipped.
      User user = AccountManager.getInstance().getUser();
      if (user != null && user.getAvatarUrl() != null) {
         RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getRongUserId(), user.getName(), Uri.parse(user.getAvatarUrl())));
      }
   }

   private void loadChatInfo() {
      Logger.log(TAG, " requestChatInfo");
      if (TextUtils.isEmpty(targetId)) {
         Logger.log(TAG, " target id empty");
         return;
      }
      // A cached profile ends the lookup, so the server is asked only about targets not yet seen.
      // handleUser adds each fetched profile to that cache.
      io.rong.imlib.model.UserInfo rongUserInfo = RongCloudEvent.getInstance().getUserInfo(targetId);
      if (rongUserInfo != null) {
         RongIM.getInstance().refreshUserInfoCache(rongUserInfo);
         return;
      }

      String s4mIds = "";
      String s4sIds = "";
      // Target ids look like prefix_number: "s4m_12" sends "12" as the s4m id, "s4s_7" sends "7"
      // as the s4s id, and any other shape sends two empty strings.
      String[] ids = targetId.split("_");
      if (targetId.contains("s4m") && ids.length == 2) {
         s4mIds = ids[1];
      } else if (targetId.contains("s4s") && ids.length == 2) {
         s4sIds = ids[1];
      }
      addSubscription(ApiImpl.instance()
            .getChatsList(s4mIds, s4sIds, "", new ProgressSubscriber(this, true) {
               @Override protected void _onNext(Object o) {
                  ChatInfoData data = (ChatInfoData) o;
                  handleChatInfo(data);
               }

               protected void handleChatInfo(ChatInfoData data) {
                  // An s4m target is searched among s4susers and an s4s target among users. The
                  // match is on the full IM user id, and the first match wins.
                  if (targetId.contains("s4m") && data.s4susers != null) {
                     for (Consultant yanshi : data.s4susers) {
                        if (yanshi.getUser().getRongUserId().equals(targetId)) {
                           handleUser(yanshi.getUser());
                           break;
                        }
                     }
                  } else if (targetId.contains("s4s") && data.users!= null) {
                     for (User s4suser : data.users) {
                        if (s4suser.getRongUserId().equals(targetId)) {
                           handleUser(s4suser);
                           break;
                        }
                     }
                  }
               }

               @Override protected void _onError(int code, String message) {

               }
            }));
   }

   private void handleUser(User user) {
      Logger.log(TAG, "processUserInfo");
      // Storing the converted profile in RongCloudEvent's cache lets the next loadChatInfo return
      // early.
      io.rong.imlib.model.UserInfo info = Utility.toRongUserInfo(user);
      RongCloudEvent.getInstance().addUserInfo(info);
      RongIM.getInstance().refreshUserInfoCache(info);
      RongContext.getInstance().getEventBus().post(info);
      setTitleText(info.getName());
   }

   private void parseIntent(Intent intent) {
      // Requires a data URI on the intent.
      targetId = intent.getData().getQueryParameter("targetId");
      targetIds = intent.getData().getQueryParameter("targetIds");
      // The last path segment names the type, so ".../conversation/private" gives PRIVATE. A
      // segment that is not an enum name makes valueOf throw IllegalArgumentException.
      conversationType = Conversation.ConversationType.valueOf(
            intent.getData()
                  .getLastPathSegment()
                  .toUpperCase(Locale.US));

      showConversation(conversationType, targetId);
      String title = intent.getData().getQueryParameter("title");
      setTitleText(title == null ? "" : title);
   }

   private void showConversation(Conversation.ConversationType conversationType, String targetId) {
      ConversationFragment conversationFragment =
            (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
      Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
            .appendPath("conversation")
            .appendPath(conversationType.getName().toLowerCase())
            .appendQueryParameter("targetId", targetId)
            .build();
      conversationFragment.setUri(uri);
   }


   private void handleRongIntent(Intent intent) {
      String token = null;
      if (AccountManager.getInstance().getUser() != null) {
         token = AccountManager.getInstance().getUser().getRongToken();
      }
      // Only rong-scheme intents are handled. A push=true launch always connects, a missing IM
      // client also connects, and otherwise the chat is shown at once.
      if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
         if (intent.getData().getQueryParameter("push") != null
               && intent.getData().getQueryParameter("push").equals("true")) {
            connectWithToken(token);
         } else if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            connectWithToken(token);
         } else {
            showConversation(conversationType, targetId);
         }
      }
   }

   private void connectWithToken(String token) {
      // Connecting happens only in the main process, where the process name equals the package
      // name.
      if (getApplicationInfo().packageName.equals(MyApp.getProcessName(getApplicationContext()))) {
         if (RongIM.getInstance() != null &&
               RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
               @Override public void onTokenIncorrect() {
               }

               @Override public void onSuccess(String s) {
                  onConnectedToken(s);
               }

               public void onConnectedToken(String s) {
                  showConversation(conversationType, targetId);
               }

               @Override public void onError(RongIMClient.ErrorCode e) {
               }
            });
         } else {
            showConversation(conversationType, targetId);
         }
      }
   }
}
