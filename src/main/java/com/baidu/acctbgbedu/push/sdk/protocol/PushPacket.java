/*
 * Frames packets on the push connection: a 36-byte little-endian header, then a JSON body that may
 * pass through Rc4Cipher. read takes the header, picks the subclass by the type short, fills the
 * header fields, reads bodyLength bytes, decrypts when the encrypt flag is set and a cipher is
 * given, and parses the JSON. write does the reverse from the json field. Because the cipher keeps
 * its stream position, reads and writes must go through it in the same order the peer uses.
 */
package com.baidu.acctbgbedu.push.sdk.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.acctbgbedu.push.sdk.PortSelector;
import com.baidu.acctbgbedu.push.sdk.crypto.Rc4Cipher;

public class PushPacket {

	protected short type;
	protected short version = 1;
	protected int bodyLength;
	protected int magic = 0;
	protected int flags = -1;
	protected String sessionId;

	protected JSONObject json;

	/**
	 * Header layout: type 2, version 2, a skipped int 4, session id 16, magic 4, flags 4 and body
	 * length 4, for 36 bytes in total.
	 */
	protected static final int MESSAGE_HEADER_LENGTH = 36;
	protected static final int MAGIC = 0xfb709394;
	protected static final int FLAG_VALID = 0x00000001;
	protected static final int FLAG_ENCRYPT = 0x00008000;

	public PushPacket(short lshortType) {
		this.type = lshortType;
	}

	public static PushPacket read(DataInputStream dis, Rc4Cipher cipher)
			throws IOException {
		PushPacket result = null;
		byte[] header = new byte[MESSAGE_HEADER_LENGTH];
		int length = 0;
		// Loops because one read can return fewer bytes than asked. End of stream before 36 bytes
		// yields null rather than an exception.
		while (length < MESSAGE_HEADER_LENGTH) {
			int n = dis.read(header, length, MESSAGE_HEADER_LENGTH - length);
			if (n < 0) {
				return null;
			}
			length += n;
		}

		ByteBuffer buf = ByteBuffer.wrap(header);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		short type = buf.getShort();

		// Unknown types return null before the body is read, so those body bytes stay in the
		// stream.
		switch (type) {
		case 0:
			result = new BindResponse();
			break;

		case 1:
			result = new RegisterResponse();
			break;

		case 4:
			result = new StatusResponse();
			break;

		case 5:
			result = new MessageNotification();
			break;

		default:
			if (PortSelector.debugMode) {
			}
			return null;
		}

		result.setVersion(buf.getShort());
		buf.getInt();
		byte[] sid = new byte[16];
		buf.get(sid);
		String sessionId = new String(sid);
		result.setSessionId(sessionId);
		result.setMagic(buf.getInt());
		result.setFlags(buf.getInt());
		result.setBodyLength(buf.getInt());

		byte[] body = new byte[result.getBodyLength()];
		int off = 0;
		// The body uses the same short-read loop. When the 0x8000 flag is clear or the cipher is
		// null, the raw bytes are parsed.
		while (off < body.length) {
			int n = dis.read(body, off, body.length - off);
			if (n < 0) {
				return null;
			}
			off += n;
		}
		byte[] mb = body;
		if ((result.getFlags() & FLAG_ENCRYPT) != 0 && cipher != null) {
			mb = cipher.crypt(body);
		}

		try {
			// new String uses the platform default charset. Bad JSON returns null, so callers get
			// null both for end of stream and for a packet they can't use.
			result.setJson(new String(mb));
		} catch (JSONException e) {
			if (PortSelector.debugMode) {
			}
			return null;
		}
		result.logPacket();
		return result;
	}

	public void write(DataOutputStream dos, Rc4Cipher cipher)
			throws IOException {
		logPacket();
		// The skipped int is written as 0 and the session id as 16 zero bytes, in the same field
		// order that read expects.
		ByteBuffer buf = ByteBuffer.allocate(36);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putShort(this.type);
		buf.putShort(this.version);
		buf.putInt(0);
		byte[] sessionId = new byte[16];
		buf.put(sessionId);
		buf.putInt(MAGIC);
		// The encrypt flag tells the reader whether to run its cipher, so it must agree with
		// whether the body below is encrypted.
		if (cipher == null)
			buf.putInt(FLAG_VALID);
		else
			buf.putInt(FLAG_VALID | FLAG_ENCRYPT);
		String body = json.toString();
		// The length counts the bytes of body.getBytes(), the same encoding written below. The
		// cipher output has the same length, so the value also fits the encrypted case.
		buf.putInt(body.getBytes().length);

		byte[] header = buf.array();
		dos.write(header);

		if (cipher == null) {
			byte[] bodyBytes = body.getBytes();
			dos.write(bodyBytes);
		} else {
			byte[] bodyBytes = cipher.process(body.getBytes());
			dos.write(bodyBytes);
		}

	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setVersion(short version) {
		this.version = version;
	}

	public void setMagic(int magic) {
		this.magic = magic;
	}

	public void setJson(String jsonString) throws JSONException {
		this.json = new JSONObject(jsonString);
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setBodyLength(int bodyLength) {
		this.bodyLength = bodyLength;
	}

	/**
	 * Valid when the magic matches and the flags, ignoring the encrypt bit, are exactly 1: 0x8001
	 * passes and 0x8003 fails. Packets built locally keep magic 0 and flags -1, so they fail until
	 * read sets both.
	 */
	public boolean isValid() {
		if (magic == MAGIC
				&& ((flags & ~FLAG_ENCRYPT) == FLAG_VALID)) {
			return true;
		} else {
			return false;
		}
	}

	public int getFlags() {
		return flags;
	}

	public short getType() {
		return type;
	}

	public int getBodyLength() {
		return bodyLength;
	}

	/**
	 * Runs only in debug mode and needs json to be non-null, as both read and the request
	 * constructors make it.
	 */
	public void logPacket() {
		if (PortSelector.debugMode) {
			try {
				new StringBuilder()
						.append("thread: ")
						.append(Thread.currentThread().getName())
						.append(", id: ").append(type)
						.append(", version: ").append(version)
						.append(", length: ")
						.append(json.toString().length()).append(", json: ")
						.append(json.toString(2));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
