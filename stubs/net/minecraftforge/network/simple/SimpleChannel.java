// Stand-in for Forge's SimpleChannel (see README): a packet is encoded, decoded and handed to its handler;
// to the server the sender is the client player's server player. A type never registered, or registered
// twice, fails. `packets` counts what was delivered.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();
	public int packets;

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		// The index is ignored here; Forge uses it as the packet's discriminator.
		if (codecs.put(type, new Codec<>(encoder, decoder, handler)) != null)
			throw new IllegalStateException(type + " is registered twice");
	}

	public <M> void sendToServer(M message) {
		Minecraft client = Minecraft.m_91087_();
		deliver(message, client.server.player(client.f_91074_.m_20148_()));
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		deliver(message, null);
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(M message, ServerPlayer sender) {
		Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
		if (codec == null)
			throw new IllegalArgumentException(message.getClass() + " is not registered");
		FriendlyByteBuf buffer = new FriendlyByteBuf();
		codec.encoder.accept(message, buffer);
		NetworkEvent.Context context = new NetworkEvent.Context(sender);
		// The handler runs synchronously within the send call rather than after network transfer.
		codec.handler.accept(codec.decoder.apply(buffer.flip()), () -> context);
		packets++;
	}

	private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}
}
