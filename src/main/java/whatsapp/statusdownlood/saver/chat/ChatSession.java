package whatsapp.statusdownlood.saver.chat;

/**
 * Addresses of the chat server: the stand-in of stubs/ on this machine.
 */
public class ChatSession {
    public static String serverUrl = "http://127.0.0.1:8767/";

    public String uploadUrl = serverUrl + "upload";
    public String socketUrl = serverUrl.replaceFirst("^http", "ws") + "chat";
}
