/*
 * Stand-in for the SDK's own server (login check, check_pay.php, create_order.php, role data),
 * which can't be had here: a small HTTP/1.1 server on 127.0.0.1 on its own ServerSocket (the
 * JDK's com.sun.net.httpserver refuses the path //check_pay.php that daneleSDK builds). It
 * prints each request and answers by the path's end. Not the real server.
 */
package sdkserver;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class SdkServer implements Runnable {

    private final ServerSocket serverSocket;

    public SdkServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "SdkServer");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (Exception e) {
                if (!serverSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void handle(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        String path = in.readLine().split(" ")[1];
        // Only a Content-Length header sets the body size. A chunked request body, which an
        // HTTP/1.1 server must accept, is left unread here, and the form then holds one empty key.
        int length = 0;
        for (String line; !(line = in.readLine()).isEmpty(); ) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, "UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        System.out.println("SdkServer " + path + " " + form);
        byte[] reply = answer(path, form).toString().getBytes("UTF-8");
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + reply.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(reply);
        out.flush();
    }

    private static JSONObject answer(String path, Map<String, String> form) throws Exception {
        JSONObject data = new JSONObject();
        boolean ok = true;
        if (path.endsWith("login.php")) {
            JSONObject login = new JSONObject(String.valueOf(form.get("data")));
            String umid = login.optString("umid");
            ok = !login.optString("token").isEmpty() && !umid.isEmpty();
            data.put("uid", form.get("gid") + "_" + umid).put("channel_uid", umid);
        } else if (path.endsWith("check_pay.php")) {
            ok = String.valueOf(form.get("price")).matches("0*[1-9][0-9]*");
        } else if (path.endsWith("create_order.php")) {
            String orderId = String.valueOf(form.get("orderId"));
            ok = !orderId.isEmpty() && !"null".equals(orderId);
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((orderId + "|" + form.get("price") + "|" + form.get("productID")).getBytes("UTF-8"));
            data.put("sign", String.format("%032x", new BigInteger(1, digest)));
        }
        return ok ? new JSONObject().put("code", "0").put("data", data) : new JSONObject().put("code", "1");
    }
}
