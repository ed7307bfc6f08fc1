/*
 * Keeps one TCP connection to a fixed host and port in static state, with a heartbeat thread and a
 * receive thread working on it. Callers get the holder-created instance from getInstance, set a
 * listener, call startSocket to connect with retries, then startThread to launch both threads.
 * Every three seconds the heartbeat writes a text line under the socket lock; on a write failure
 * it closes the socket and reconnects through startSocket. After each beat it restarts the receive
 * thread if that has ended. The receive thread reads to end of stream, reports the whole text
 * once, then exits.
 */
package cn.allanix.inprevious.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketUtil {
    private static final String TAG = "SocketUtil";
    private static String ip;
    private static int port;
    private static int retryDelay;  //重试延时毫秒数 3000ms
    private static int retrySize;   //重试次数
    private static String heartText; //心跳字符串


    static {
        // Runs when the class is first used, so the settings are filled before the singleton is
        // created.
        SocketUtil.init();
    }

    private static Thread heartBeat;
    private static Thread recieve;
    /**
     * Result of the last write by send or the heartbeat; the heartbeat reconnects when its own
     * write leaves it false.
     */
    private static boolean running;
    private OnChatSocketStateListener listener;
    /**
     * Both worker loops continue only while this is true; close clears it, and nothing in this
     * class sets it back. volatile, so the worker threads see the change.
     */
    private volatile boolean isNeedStop = true;
    /**
     * Static, so the singleton and both threads share this one connection; it is also the lock for
     * every write.
     */
    private static Socket socket;
    private static class SingletonFactory {
        public static SocketUtil instance = new SocketUtil();
    }

    public static void init() {
        ip = "192.168.0.12"; //ip地址
        port = 3300; //端口号
        retryDelay = 3000; //重试延迟
        // With a 3000 ms delay, 100 failed attempts take about five minutes before startSocket
        // gives up.
        retrySize = 100;   //最大重试次数
        heartText = "msg"; //心跳发送字符串
    }


    /**
     * With retrySize positive, nCurRetry counts down and the loop stops at zero, allowing exactly
     * 100 attempts at the default; zero or less retries without limit. Returns true on every path,
     * even when the retries run out.
     */
    public boolean startSocket() {
        Log.e(TAG, "startSocket: 连接socket START");
        int nCurRetry = retrySize;
        int i = 0;
        // An already open socket skips the loop, so calling this while connected returns at once.
        while (socket == null || socket.isClosed()) {
            if (retrySize > 0) {
                if (nCurRetry <= 0) {
                    break;
                }
                nCurRetry--;
            }
            try {
                socket = new Socket(ip, port);// 构造SocketPort
                Log.e(TAG, "socket连接地址：" + ip + ":" + port + "成功,最大重试次数:" + retrySize + ",当前重试次数：" + i);
                // Fires on each successful connect, reconnects from the heartbeat included, so the
                // listener must be set first.
                listener.onSocketConnection();
            } catch (Exception e1) {
                Log.e(TAG, "startSocket: 连接SocketServer " + e1.getMessage() + "\nsocket连接地址：" + ip + ":" + port + "失败," + retryDelay + "ms后重试,最大重试次数:" + retrySize + ",当前重试次数：" + i);
                try {
                    // Only failed attempts wait; i counts attempts for the log lines.
                    Thread.sleep(retryDelay);
                } catch (InterruptedException e) {
                    Log.e(TAG, "startSocket: 线程睡眠异常 " + e.getMessage());
                }
            }
            i++;
        }
        Log.e(TAG, "startSocket: 连接socket END");
        return true;
    }

    public static SocketUtil getInstance() {
        return SingletonFactory.instance;
    }

    /**
     * 开启心跳与接收线程.
     */
    public void startThread() {
        // The heartbeat locks on socket, so startSocket must have connected before this is called.
        startHeartBeat();
        startRecieve();
    }

    private static void startHeartBeat() {
        // Inner Runnables are bound to the singleton, so they read its isNeedStop and listener.
        heartBeat = new Thread(getInstance().new HeartBeat());
        heartBeat.start();
    }

    /**
     * 接受socket传过来的数据
     */
    private static void startRecieve() {
        // Also called by the heartbeat to replace a finished receive thread; the old reference is
        // overwritten.
        recieve = new Thread(getInstance().new Recieve());
        recieve.start();
    }

    /**
     * 接受线程.
     */
    class Recieve implements Runnable {
        private final long errorSleepDelay = 100;

        @Override
        public void run() {
            // 不断接受信息
            while (isNeedStop) {
                // A fresh buffer each pass; the inner loop ends only at end of stream, so one
                // message is everything until the peer closes its output.
                StringBuffer recieveData = new StringBuffer();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024 * 4];
                int i;
                try {
                    // With no socket, the pass does nothing and the loop repeats immediately.
                    if (socket != null) {
                        InputStream is = socket.getInputStream();
                        while ((i = is.read(bytes)) != -1) {
                            buffer.write(bytes, 0, i);
                        }
                        // Decoding all the bytes together keeps UTF-8 characters that span two
                        // reads intact.
                        recieveData.append(new String(buffer.toByteArray(), "utf-8"));
                        System.out.println("return->>>" + recieveData.toString());
                        Log.e(TAG, "Recieve run: 返回数据 " + recieveData.toString());
                        listener.onReceived(recieveData.toString());
                        // The thread exits after one delivery; the heartbeat starts a new one on
                        // its next beat.
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        // After a read error it waits 100 ms, then reads from the socket field
                        // again, which the heartbeat may have replaced.
                        Thread.sleep(errorSleepDelay);
                    } catch (InterruptedException e1) {
                        Log.e(TAG, "Recieve run: 线程睡眠异常 " + e1.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 心跳线程.
     */
    class HeartBeat implements Runnable {
        /**
         * Minimum gap between heartbeat writes: 3000 ms.
         */
        private final long keepAliveDelay = 3L * 1000L;

        /**
         * Poll interval while waiting for the next beat.
         */
        private final long checkDelay = 100L;

        @Override
        public void run() {
            // Counting from thread start, the first beat goes out about three seconds later.
            long lastSendTime = System.currentTimeMillis();
            while (isNeedStop) {
                // For example, with lastSendTime at 10000 ms, a check at 12950 sleeps 100 ms and
                // one at 13000 sends.
                if (System.currentTimeMillis() - keepAliveDelay >= lastSendTime) {
                    OutputStream ops = null;
                    // The same lock as send, so a heartbeat line and a message are not mixed on
                    // the stream.
                    synchronized (socket) {
                        try {
                            ops = socket.getOutputStream();
                            // The newline ends each heartbeat line; send adds no terminator of its
                            // own.
                            ops.write((heartText + "\n").getBytes("utf-8"));
                            ops.flush();
                            System.out.println("发送心跳数据成功：" + heartText);
                            running = true;
                        } catch (IOException e) {
                            Log.e(TAG, "发送心跳数据失败：" + heartText);
                            running = false;
                            Log.e(TAG, "run: 发送心跳包异常 " + e.getMessage());
                        } finally {
                            // After a failed write, the socket is closed here and reconnected
                            // on this thread below. startSocket replaces the static socket, so
                            // later locks use the new object.
                            if (!running) {
                                Log.e(TAG, "心跳包发送失败，关闭socket输出流");
                                if (ops != null) {
                                    try {
                                        ops.close();
                                        SocketUtil.socket.close();
                                    } catch (IOException e) {
                                        Log.e(TAG, "run: socket关闭异常 " + e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                    // Reconnecting can take minutes, so it runs outside the socket lock: a send
                    // meanwhile fails on the closed socket instead of waiting for it.
                    if (!running) {
                        Log.e(TAG, "-----重新连接socket START-----");
                        // startSocket returns true on every path, so it is called once per
                        // failure.
                        while (!startSocket()) {
                            System.out.println("连接失败，100ms后重试");
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                Log.e(TAG, "run: 线程睡眠异常 " + e.getMessage());
                            }
                        }
                        Log.e(TAG, "-----重新连接socket END-----");
                    }
                    // Reset after the send or the reconnect, so the next beat is three seconds
                    // after either.
                    lastSendTime = System.currentTimeMillis();
                    if (null == recieve || !recieve.isAlive()) {
                        Log.e(TAG, "-----重启接受线程 START-----");
                        startRecieve();
                        Log.e(TAG, "-----重启接受线程 END-----");
                    }
                } else {
                    try {
                        Thread.sleep(checkDelay);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "run: 线程睡眠异常 " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 发送消息.
     */
    public void send(String cont) {
        // Locks on the current socket, which must be non-null here.
        synchronized (socket) {
            try {
                // 得到OutputStream对象
                OutputStream ops = socket.getOutputStream();
                /* 将Byte写入到Socket中 */
                ops.write(cont.getBytes("utf-8"));
                ops.flush();
                running = true;
                Log.e(TAG, "send: 发送数据 " + cont);
                listener.onSendSuccess();
            } catch (IOException e) {
                // On failure running is cleared and the listener is told.
                running = false;
                Log.e(TAG, "send: 发送数据异常 " + e.getMessage());
                listener.onSocketError();
            }
        }
    }

    /**
     * 关闭连接
     */
    public void close() {
        // Does nothing without a socket; heartBeat and recieve are dereferenced, so startThread
        // must have run first.
        if(socket != null){
            try {
                // Cleared first so both loops stop at their next check; interrupt wakes a sleeping
                // thread, and closing the socket ends a blocked read with an exception.
                isNeedStop = false;
                heartBeat.interrupt();
                recieve.interrupt();
                heartBeat = null;
                recieve = null;
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be set before startSocket, startThread or send, since all of them call it.
     */
    public void setOnSocketStateListener(OnChatSocketStateListener listener) {
        this.listener = listener;
    }

    /**
     * onSocketConnection comes from whichever thread runs startSocket, onReceived from the receive
     * thread, and the send results from send's caller, so UI updates must be posted to the main
     * thread.
     */
    public interface OnChatSocketStateListener {
        void onSocketConnection();
        void onSocketError();
        void onSendSuccess();
        void onReceived(String message);
    }
}
