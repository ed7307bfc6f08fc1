package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stands in for RongCloud's IM cloud: the message relay that the io.rong stand-in (stubs/java) talks
 * to through {@link ImApi}. It keeps every message in memory: one-to-one messages (type "private"),
 * which count as unread for the receiver until he reads that conversation, and chat-room messages
 * (type "chatroom"), which reach the members of the room and are never counted. A message's content
 * is the bytes its MessageContent.encode() made, under its @MessageTag value (objectName).
 *
 * <p>There is one relay per server start: {@code ImRelay.of(state)}. Other areas and tests publish
 * through it as the backend publishes through the IM cloud's server API, for instance a date's gift
 * into the date's live room: {@code ImRelay.of(req.state()).publish(senderId, ImRelay.CHATROOM, roomId,
 * "app:ip_appoint_gift", json.getBytes("UTF-8"), null)}.
 */
public final class ImRelay {

    public static final String PRIVATE = "private";
    public static final String CHATROOM = "chatroom";

    /** One message as the relay keeps it. Ids grow with every message, so they order them too. */
    public static final class Msg {
        public final long id;
        public final String type;
        public final String senderId;
        /** The receiver's user id (private) or the room id (chatroom). */
        public final String targetId;
        public final String objectName;
        public final byte[] content;
        public final String pushContent;
        public final String pushData;
        public final long sentTime;

        Msg(long id, String type, String senderId, String targetId, String objectName, byte[] content,
            String pushContent, String pushData) {
            this.id = id;
            this.type = type;
            this.senderId = senderId;
            this.targetId = targetId;
            this.objectName = objectName;
            this.content = content == null ? new byte[0] : content;
            this.pushContent = pushContent;
            this.pushData = pushData;
            this.sentTime = System.currentTimeMillis();
        }

        /** The conversation this message belongs to, as the given user sees it: the other user, or the room. */
        public String peerFor(String userId) {
            return PRIVATE.equals(type) && targetId.equals(userId) ? senderId : targetId;
        }
    }

    /** A user's one-to-one conversation: its newest message and how many of the other's are unread. */
    public static final class Conv {
        public final String peerId;
        public final Msg last;
        public final int unread;

        Conv(String peerId, Msg last, int unread) {
            this.peerId = peerId;
            this.last = last;
            this.unread = unread;
        }
    }

    private static final Map<State, ImRelay> RELAYS = new WeakHashMap<>();

    private final List<Msg> messages = new ArrayList<>();
    private long lastId;
    /** "user|peer" -> id of the newest message that user has read in that conversation. */
    private final Map<String, Long> readUpTo = new HashMap<>();
    /** room -> (member -> id of the newest room message when he joined). */
    private final Map<String, Map<String, Long>> rooms = new HashMap<>();

    private ImRelay() {
    }

    /** The relay of this server start. */
    public static ImRelay of(State state) {
        synchronized (RELAYS) {
            ImRelay relay = RELAYS.get(state);
            if (relay == null) {
                relay = new ImRelay();
                RELAYS.put(state, relay);
            }
            return relay;
        }
    }

    /** Sends as the given user; a chat-room message only from a member (else null). */
    synchronized Msg send(String senderId, String type, String targetId, String objectName, byte[] content,
                          String pushContent, String pushData) {
        if (CHATROOM.equals(type) && !inRoom(senderId, targetId)) {
            return null;
        }
        return publish(senderId, type, targetId, objectName, content, pushContent, pushData);
    }

    /** Puts a message in as the backend does: a chat-room message needs no membership. */
    public synchronized Msg publish(String senderId, String type, String targetId, String objectName, byte[] content,
                                    String pushContent) {
        return publish(senderId, type, targetId, objectName, content, pushContent, null);
    }

    private Msg publish(String senderId, String type, String targetId, String objectName, byte[] content,
                        String pushContent, String pushData) {
        Msg m = new Msg(++lastId, type, senderId, targetId, objectName, content, pushContent, pushData);
        messages.add(m);
        notifyAll();
        return m;
    }

    synchronized long lastId() {
        return lastId;
    }

    /** A new connection of the user: he is in no room until he joins one. */
    synchronized void connected(String userId) {
        for (Map<String, Long> members : rooms.values()) {
            members.remove(userId);
        }
    }

    /**
     * Messages for the user newer than after: one-to-one messages to him and messages of his rooms
     * from others. With none yet, waits up to waitMillis for one.
     */
    synchronized List<Msg> fetch(String userId, long after, long waitMillis) {
        long deadline = System.currentTimeMillis() + waitMillis;
        while (true) {
            List<Msg> out = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0 && messages.get(i).id > after; i--) {
                Msg m = messages.get(i);
                if (m.senderId.equals(userId)) {
                    continue;
                }
                if (PRIVATE.equals(m.type) ? m.targetId.equals(userId) : joinedBefore(userId, m)) {
                    out.add(m);
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (!out.isEmpty() || left <= 0) {
                Collections.reverse(out);
                return out;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return out;
            }
        }
    }

    private boolean joinedBefore(String userId, Msg m) {
        Map<String, Long> members = rooms.get(m.targetId);
        Long joined = members == null ? null : members.get(userId);
        return joined != null && m.id > joined;
    }

    /** The one-to-one conversation of the user with peer, oldest first; the newest count when count > 0. */
    synchronized List<Msg> history(String userId, String peerId, int count) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : messages) {
            if (PRIVATE.equals(m.type) && ((m.senderId.equals(userId) && m.targetId.equals(peerId))
                    || (m.senderId.equals(peerId) && m.targetId.equals(userId)))) {
                out.add(m);
            }
        }
        return count > 0 && out.size() > count ? new ArrayList<>(out.subList(out.size() - count, out.size())) : out;
    }

    /** The user's one-to-one conversations, newest first. */
    synchronized List<Conv> conversations(String userId) {
        Map<String, Msg> last = new LinkedHashMap<>();
        for (Msg m : messages) {
            if (PRIVATE.equals(m.type) && (m.senderId.equals(userId) || m.targetId.equals(userId))) {
                String peer = m.peerFor(userId);
                last.remove(peer);
                last.put(peer, m);
            }
        }
        List<Conv> out = new ArrayList<>();
        for (Msg m : last.values()) {
            String peer = m.peerFor(userId);
            out.add(0, new Conv(peer, m, unread(userId, peer)));
        }
        return out;
    }

    /** Everything the peer sent the user so far counts as read. */
    synchronized void markRead(String userId, String peerId) {
        readUpTo.put(userId + "|" + peerId, lastId);
    }

    /** Unread one-to-one messages of the user (chat-room messages never count). */
    public synchronized int unread(String userId) {
        int n = 0;
        for (Msg m : messages) {
            if (PRIVATE.equals(m.type) && m.targetId.equals(userId) && m.id > read(userId, m.senderId)) {
                n++;
            }
        }
        return n;
    }

    private int unread(String userId, String peerId) {
        int n = 0;
        long read = read(userId, peerId);
        for (Msg m : messages) {
            if (PRIVATE.equals(m.type) && m.targetId.equals(userId) && m.senderId.equals(peerId) && m.id > read) {
                n++;
            }
        }
        return n;
    }

    private long read(String userId, String peerId) {
        Long id = readUpTo.get(userId + "|" + peerId);
        return id == null ? 0 : id;
    }

    /** Joins the room; answers its newest count messages (none when count is 0 or -1). */
    synchronized List<Msg> join(String userId, String roomId, int count) {
        Map<String, Long> members = rooms.get(roomId);
        if (members == null) {
            members = new HashMap<>();
            rooms.put(roomId, members);
        }
        members.put(userId, lastId);
        List<Msg> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Msg m = messages.get(i);
            if (CHATROOM.equals(m.type) && m.targetId.equals(roomId)) {
                out.add(0, m);
            }
        }
        return out;
    }

    /** Leaves the room; false when the user was not in it. */
    synchronized boolean quit(String userId, String roomId) {
        Map<String, Long> members = rooms.get(roomId);
        return members != null && members.remove(userId) != null;
    }

    /** True when the user is in the room now. */
    public synchronized boolean inRoom(String userId, String roomId) {
        Map<String, Long> members = rooms.get(roomId);
        return members != null && members.containsKey(userId);
    }
}
