// Obfuscated name of smack 3.2.1's XMPPConnection, as the push service names it:
// f() = isConnected, l() = disconnect, z() = connect, a(user,password) = login,
// a(listener,filter) = addPacketListener, b() = getServiceName, j() = getChatManager.
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.PacketFilter;

public class ad extends XMPPConnection {

	public ad(ConnectionConfiguration config) {
		super(config);
	}

	public boolean f() {
		return isConnected();
	}

	public void l() {
		disconnect();
	}

	public void z() throws XMPPException {
		connect();
	}

	public void a(String user, String password) throws XMPPException {
		login(user, password);
	}

	public void a(PacketListener listener, PacketFilter filter) {
		addPacketListener(listener, filter);
	}

	public String b() {
		return getServiceName();
	}

	public ChatManager j() {
		return getChatManager();
	}
}
