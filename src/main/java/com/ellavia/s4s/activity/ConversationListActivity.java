/*
 * Shows the list of IM conversations and makes sure each private chat partner's name and avatar
 * are known. onCreate first runs handleIntent, which either connects to the IM service or shows
 * the list at once. It then runs loadConversations, which fetches the stored conversations
 * asynchronously and passes them to loadChatInfo. loadChatInfo asks the server about every private
 * partner missing from RongCloudEvent's cache. When the reply arrives, it hands each matching user
 * to handleUser, which stores the profile and pushes it into the IM cache and event bus.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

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
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ConversationListActivity extends BaseActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.conversation_list);

      handleIntent();
      loadConversations();
   }

   private void loadConversations() {
      // Nothing is loaded when the IM instance is absent. An error or a null list from the
      // callback also ends silently.
      if (RongIM.getInstance() != null) {
         RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback() {
            @Override public void onSuccess(Object o) {
               List<Conversation> conversations = (List<Conversation>) o;
               handleConversations(conversations);
            }

            public void handleConversations(List<Conversation> conversations) {
               if (conversations != null) {
                  loadChatInfo(conversations);
               }
            }

            @Override public void onError(RongIMClient.ErrorCode errorCode) {

            }
         });
      }
   }

   private void showConversationList() {
      ConversationListFragment listFragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);
      Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
            .appendPath("conversationlist")
            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
            .build();
      listFragment.setUri(uri);
   }

   private void handleIntent() {
      Intent intent = getIntent();
      String token = null;
      if (AccountManager.getInstance().getUser() != null) {
         token = AccountManager.getInstance().getUser().getRongToken();
      }
      // Follows the same rules as the chat screen: only rong-scheme intents act. A push=true
      // launch or a missing IM client triggers a connect; otherwise the list is shown directly.
      // With no signed-in user, the token passed on is null.
      if (intent != null &&
            intent.getData() != null &&
            intent.getData().getScheme().equals("rong")) {
         if (intent.getData().getQueryParameter("push") != null
               && intent.getData().getQueryParameter("push").equals("true")) { //push

            connectWithToken(token);
         } else {
            if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
               connectWithToken(token);
            } else {
               showConversationList();
            }
         }
      }
   }

   private void connectWithToken(String token) {
      // Only the main process, whose name equals the package name, connects. A connect is
      // attempted only when the status is DISCONNECTED, and only a successful connect shows the
      // list; the token and error callbacks are empty.
      if (getApplicationInfo().packageName.equals(MyApp.getProcessName(getApplicationContext()))) {
         if (RongIM.getInstance() != null &&
               RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
               @Override public void onTokenIncorrect() {
               }

               @Override public void onSuccess(String userid) {
                  onConnectedToken(userid);
               }

               @Override public void onError(RongIMClient.ErrorCode errorCode) {
               }

               public void onConnectedToken(String userid) {
                  showConversationList();
               }
            });
         } else {
            showConversationList();
         }
      }
   }

   private void loadChatInfo(final List<Conversation> conversations) {
      Logger.log(TAG, " requestChatInfo");
      if (conversations != null) {
         Logger.log(TAG, "count:" + conversations.size());
         String s4mIds = "";
         String s4sIds = "";
         // Only PRIVATE conversations are considered, so group, discussion and system ones never
         // reach the server request.
         for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
               String targetId = conversation.getTargetId();
               io.rong.imlib.model.UserInfo rongUserInfo = RongCloudEvent.getInstance().getUserInfo(targetId);
               if (rongUserInfo != null) {
                  RongIM.getInstance().refreshUserInfoCache(rongUserInfo);
                  // A conversation with cached info is skipped; the rest are still collected.
                  continue;
               }
               // Ids are collected by exact prefix, each with a trailing pipe. Targets "s4m_12",
               // "s4m_5" and "s4s_7" give s4mIds "12|5|" and s4sIds "7|". A target that does not
               // split into exactly two parts is ignored.
               String[] ids = targetId.split("_");
               Logger.log(TAG, targetId + ":" + ids.length);
               if (ids.length == 2) {
                  if (ids[0].equals("s4m")) {
                     s4mIds = s4mIds + ids[1] + "|";
                  } else if (ids[0].equals("s4s")) {
                     s4sIds = s4sIds + ids[1] + "|";
                  }
               }
            }
         }
         // The request is sent even when both id strings are empty, for example when every partner
         // was already cached.
         addSubscription(ApiImpl.instance()
               .getChatsList(s4mIds, s4sIds, "", new ProgressSubscriber(this, true) {
                  @Override protected void _onNext(Object o) {
                     ChatInfoData data = (ChatInfoData) o;
                     handleChatInfo(data);
                  }

                  protected void handleChatInfo(ChatInfoData data) {
                     // The reply is matched against every conversation again, including those
                     // skipped as cached. The numeric user id is compared with the part after the
                     // underscore, not with the full IM id.
                     for (Conversation conversation : conversations) {
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                           String targetId = conversation.getTargetId();
                           String[] ids = targetId.split("_");
                           Logger.log(ConversationListActivity.this.TAG, targetId + ":" + ids.length);
                           if (ids.length == 2) {
                              if (ids[0].equals("s4m") && data.s4susers != null) {
                                 for (Consultant yanshi : data.s4susers) {
                                    if (yanshi.getUser() != null && String.valueOf(yanshi.getUser().getId()).equals(ids[1])) {
                                       // There is no break, so every consultant whose user id
                                       // matches is handled, not just the first.
                                       handleUser(yanshi.getUser());
                                    }
                                 }
                              } else if (ids[0].equals("s4s") && data.users != null) {
                                 for (User s4suser : data.users) {
                                    if (String.valueOf(s4suser.getId()).equals(ids[1])) {
                                       handleUser(s4suser);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }

                  @Override protected void _onError(int code, String message) {

                  }
               }));
      }
   }

   private void handleUser(User user) {
      Logger.log(TAG, "processUserInfo");
      // Takes the same steps as the chat screen's handleUser, except that the title is left
      // unchanged.
      io.rong.imlib.model.UserInfo info = Utility.toRongUserInfo(user);
      RongCloudEvent.getInstance().addUserInfo(info);
      RongIM.getInstance().refreshUserInfoCache(info);
      RongContext.getInstance().getEventBus().post(info);
   }
}
