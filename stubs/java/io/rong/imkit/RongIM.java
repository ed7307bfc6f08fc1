// Stands in for RongCloud IMKit 2.x (io.rong.imkit.RongIM), which the registry doesn't serve: the kit
// over RongIMClient (which talks to the stand-in server's IM relay). It keeps the users' names and
// portraits (from refreshUserInfoCache, or from the app's UserInfoProvider, asked off the main thread),
// tells the unread observers the count whenever it may have changed, and opens the conversation screen
// through the rong://<package>/conversation/<type>?targetId=..&title=.. VIEW intent.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Asks the app's UserInfoProvider, which may block, one user at a time. */
    private final ExecutorService lookups = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-userinfo");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Set<String> asked = ConcurrentHashMap.newKeySet();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new ConcurrentHashMap<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private UserInfo currentUserInfo;

    private RongIM() {
        RongIMClient.getInstance().addOnReceiveMessageListener((message, left) -> {
            if (left == 0) {
                changed();
            }
            return false;
        });
    }

    /** Starts the kit afresh (the client, the registered modules: the kit's DefaultExtensionModule). */
    public static synchronized void init(Context context) {
        RongIMClient.init(context);
        RongExtensionManager.getInstance().reset();
        if (instance != null) {
            instance.lookups.shutdownNow();
        }
        instance = new RongIM();
        userInfoProvider = null;
    }

    public static synchronized RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    /** Connects with the token rongYunToken.do gave; see {@link RongIMClient#connect}. */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                callback.onTokenIncorrect();
            }

            @Override
            public void onSuccess(String userId) {
                callback.onSuccess(userId);
                getInstance().changed();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    /** The app's source of users' names and portraits; with isCacheUserInfo, each answer is kept. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
        getInstance().asked.clear();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            users.put(userInfo.getUserId(), userInfo);
            changed();
        }
    }

    /**
     * The user's info if known; otherwise null, and the UserInfoProvider is asked off the main thread
     * (its answer then reaches the change listeners).
     */
    public UserInfo getUserInfo(final String userId) {
        UserInfo known = users.get(userId);
        final UserInfoProvider provider = userInfoProvider;
        if (known != null || provider == null || !asked.add(userId)) {
            return known;
        }
        lookups.execute(() -> {
            final UserInfo info = provider.getUserInfo(userId);
            main.post(() -> {
                if (info != null && info.getUserId() != null) {
                    users.put(userId, info);
                    changed();
                }
                if (!cacheUserInfo) {
                    asked.remove(userId);
                }
            });
        });
        return null;
    }

    /** Opens the one-to-one conversation screen with targetId. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) {
                    callback.onSuccess(m);
                }
                changed();
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    /** The observer hears the count of unread messages of these types now, and whenever it may have changed. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                      Conversation.ConversationType... types) {
        observers.put(observer, types);
        tell(observer, types);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    /** Marks the conversation read, then tells the observers and the kit's screens. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                changed();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** The kit's screens hear here (on the main thread) when conversations, counts or user info may have changed. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void changed() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : observers.entrySet()) {
            tell(e.getKey(), e.getValue());
        }
        for (Runnable r : changeListeners) {
            r.run();
        }
    }

    private void tell(final IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (observers.containsKey(observer)) {
                    observer.onCountChanged(count);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // not connected yet: connecting tells the count
            }
        }, types);
    }
}
