// Stand-in for Autobahn Android's WebSocketConnection (Autobahn Android is not served): hands the work on to
// the served Java-WebSocket client (org.java-websocket 1.6.0) and calls the handler on the looper of the
// thread that created the connection (the main looper if that thread has none).
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

public class WebSocketConnection {
    private final Handler handler;
    private WebSocketClient client;

    public WebSocketConnection() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Starts connecting (a connection still open or opening is closed first); the handler hears the outcome. */
    public void connect(String wsUri, final WebSocketHandler wsHandler) throws WebSocketException {
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSocket URI: " + e.getMessage());
        }
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new WebSocketException("unsupported scheme for WebSocket URI: " + wsUri);
        }
        disconnect();
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsHandler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsHandler.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                final byte[] payload = new byte[bytes.remaining()];
                bytes.get(payload);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsHandler.onBinaryMessage(payload);
                    }
                });
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsHandler.onClose(code, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                // Java-WebSocket follows an error with onClose, which tells the handler.
            }
        };
        client.connect();
    }

    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    /** Sends the text if the connection is open; otherwise it is dropped. */
    public void sendTextMessage(String payload) {
        if (isConnected()) {
            client.send(payload);
        }
    }

    public void disconnect() {
        if (client != null) {
            client.close();
            client = null;
        }
    }
}
