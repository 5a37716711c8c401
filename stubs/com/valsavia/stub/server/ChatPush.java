/*
 * Part of the server stand-in (see StubServer): the chat push, a small XMPP server on 127.0.0.1.
 *
 * The app's push client (NotifyService, smack 3.2.1) connects with TLS turned off and logs in with the
 * older non-SASL authentication (jabber:iq:auth). The served embeddable server (Apache Vysper 0.7) offers
 * authentication only after STARTTLS, so it can't take this client; this stand-in speaks just what the
 * client uses: the stream, iq:auth login of a user the server keeps, empty answers to other queries, and
 * the <message> pushes that messageto sends.
 */
package com.valsavia.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatPush {
	static final String DOMAIN = "valsavia.local";
	private static final Pattern STANZA = Pattern.compile("<(iq|presence|message)\\b[^>]*?(/>|>.*?</\\1>)", Pattern.DOTALL);

	private final StubServer server;
	private final ServerSocket socket;
	/** user id to the stream of its logged-in client */
	private final Map<String, OutputStream> clients = new ConcurrentHashMap<String, OutputStream>();

	ChatPush(StubServer server, int port) throws IOException {
		this.server = server;
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::accept, "chat-push");
		accept.setDaemon(true);
		accept.start();
	}

	void stop() throws IOException {
		socket.close();
	}

	/** Pushes a chat message from one user to another, if that one is connected. */
	void send(String from, String to, String body) {
		OutputStream out = clients.get(to);
		if (out != null)
			write(out, "<message from=\"" + from + "@" + DOMAIN + "/push\" to=\"" + to + "@" + DOMAIN + "\" type=\"chat\"><body>"
					+ escape(body) + "</body></message>");
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				Thread t = new Thread(() -> serve(client), "chat-push-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		String user = null;
		try (Socket c = client; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
			StringBuilder text = new StringBuilder();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				text.append(new String(buf, 0, n, StandardCharsets.UTF_8));
				int open = text.indexOf("<stream:stream");
				if (open >= 0 && text.indexOf(">", open) > 0) {
					text.delete(0, text.indexOf(">", open) + 1);
					write(out, "<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' from='"
							+ DOMAIN + "' id='" + server.store.nextId() + "' version='1.0'><stream:features/>");
				}
				if (text.indexOf("</stream:stream>") >= 0)
					break;
				Matcher m;
				while ((m = STANZA.matcher(text)).find()) {
					String stanza = m.group();
					boolean iq = m.group(1).equals("iq");
					text.delete(0, m.end());
					if (iq)
						user = answer(stanza, out, user);
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			if (user != null)
				clients.remove(user);
		}
	}

	/** Answers one iq; returns the user logged in on this stream. */
	private String answer(String iq, OutputStream out, String user) {
		String id = attribute(iq, "id");
		if (iq.contains("jabber:iq:auth") && "get".equals(attribute(iq, "type"))) {
			write(out, "<iq type='result' id='" + id + "'><query xmlns='jabber:iq:auth'><username/><password/><resource/></query></iq>");
		} else if (iq.contains("jabber:iq:auth")) {
			String name = element(iq, "username");
			if (name == null || server.store.get("users", "iuserid", name) == null) {
				write(out, "<iq type='error' id='" + id + "'><error code='401' type='auth'><not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
			} else {
				user = name;
				clients.put(user, out);
				write(out, "<iq type='result' id='" + id + "'/>");
			}
		} else {
			String query = attribute(iq.substring(Math.max(iq.indexOf("<query"), 0)), "xmlns");
			write(out, "<iq type='result' id='" + id + "'>" + (query == null ? "" : "<query xmlns='" + query + "'/>") + "</iq>");
		}
		return user;
	}

	private static String attribute(String xml, String name) {
		Matcher m = Pattern.compile("\\s" + name + "=['\"]([^'\"]*)['\"]").matcher(xml.substring(0, Math.max(xml.indexOf('>'), 0)));
		return m.find() ? m.group(1) : null;
	}

	private static String element(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static synchronized void write(OutputStream out, String xml) {
		try {
			out.write(xml.getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			// the client went away; its reader ends the stream
		}
	}
}
