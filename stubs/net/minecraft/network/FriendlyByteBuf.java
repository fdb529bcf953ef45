// Stand-in for Minecraft's FriendlyByteBuf (see README): a byte buffer that packets are written to and read from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
	private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);

	public FriendlyByteBuf flip() {
		buffer.flip();
		return this;
	}

	public void m_130070_(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		// Writes a four-byte length with no size limit, where Minecraft writes a VarInt length and
		// rejects over-long strings.
		buffer.putInt(bytes.length).put(bytes);
	}

	public String m_130277_() {
		byte[] bytes = new byte[buffer.getInt()];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public void m_130077_(UUID id) {
		buffer.putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits());
	}

	public UUID m_130259_() {
		return new UUID(buffer.getLong(), buffer.getLong());
	}

	public void writeDouble(double value) {
		buffer.putDouble(value);
	}

	public double readDouble() {
		return buffer.getDouble();
	}
}
