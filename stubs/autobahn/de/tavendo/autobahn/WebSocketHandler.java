// Stand-in for Autobahn Android's WebSocketHandler (Autobahn Android is not served): the connection's
// events, each doing nothing unless overridden; WebSocketConnection calls them on its creator's looper.
package de.tavendo.autobahn;

public class WebSocketHandler {
    public void onOpen() {
    }

    /** code: the WebSocket close code (1000 normal, 1006 lost or never opened, ...). */
    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }

    /** Text frames as UTF-8 bytes; Autobahn delivers them here only when asked to, and this stand-in never is. */
    public void onRawTextMessage(byte[] payload) {
    }

    public void onBinaryMessage(byte[] payload) {
    }
}
