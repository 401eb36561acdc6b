/*
 * Stand-in for RongCloud IM's RongIMClient, which no registry here serves. The chat service can't
 * be had, so the client only keeps its connection state: connect succeeds for any non-empty token
 * (taken as the user id, there being no server to look it up) and the conversation list is empty.
 * Callbacks answer on the main thread, as the library's do.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        instance.mainHandler.post(() -> {
            if (token == null || token.isEmpty()) {
                callback.onTokenIncorrect();
                return;
            }
            instance.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
            callback.onSuccess(token);
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        mainHandler.post(() -> callback.onSuccess(new ArrayList<Conversation>()));
    }

    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** Why a call failed; this client, having no service to fail, never reports one. */
    public enum ErrorCode {
    }

    public interface ConnectionStatusListener {
        /**
         * Only two states exist here. The SDK's enum also has CONNECTING, NETWORK_UNAVAILABLE,
         * KICKED_OFFLINE_BY_OTHER_CLIENT and more, which callers here never see.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }
}
