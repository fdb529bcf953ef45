/*
 * Syncs per-player numeric settings from each client to the server. ClientSync polls its watched
 * suppliers every 40 ticks while a world is loaded and sends a SyncPacket only for a value that
 * differs from the last one sent. SyncPacket.handle stores each accepted value in Store by key and
 * sender UUID, and CleanupHandler removes a player's values on logout. register must run before
 * any packet is sent.
 */
package callarel.network;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PlayerConfigNetwork {
    /**
     * Both acceptance checks require exactly this string, so a side with another version, or
     * without this channel, is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static int id = 0;
    // The keys CallaRelClientSetup watches; the server keeps no other
    private static final Set<String> KEYS = Set.of("knightVariant", "codeInvokerVariant");

    public static final SimpleChannel CHANNEL =
            NetworkRegistry.newSimpleChannel(
                    new ResourceLocation("zeztz_extra_capsems", "player_config"),
                    () -> PROTOCOL_VERSION,
                    v -> PROTOCOL_VERSION.equals(v),
                    v -> PROTOCOL_VERSION.equals(v));

    /**
     * Gives SyncPacket discriminator 0, and both sides must register in the same order so that
     * their ids agree.
     */
    public static void register() {
        CHANNEL.registerMessage(
                id++,
                SyncPacket.class,
                SyncPacket::encode,
                SyncPacket::decode,
                SyncPacket::handle);
    }

    public static class SyncPacket {
        private final String key;
        private final double value;

        public SyncPacket(String key, double value) {
            this.key = key;
            this.value = value;
        }

        /**
         * The field order here must match decode: the key string first, then the double.
         */
        public static void encode(SyncPacket msg, FriendlyByteBuf buf) {
            buf.m_130070_(msg.key);
            buf.writeDouble(msg.value);
        }

        public static SyncPacket decode(FriendlyByteBuf buf) {
            return new SyncPacket(buf.m_130277_(), buf.readDouble());
        }

        /**
         * The store write is deferred to the main thread, while the packet is marked handled at
         * once, before that work runs.
         */
        public static void handle(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer sender = ctx.get().getSender();
                // A null sender means no server-side player sent the packet, and keys outside KEYS
                // are dropped, so packets add only the listed entries.
                if (sender != null && KEYS.contains(msg.key)) {
                    Store.put(msg.key, sender.m_20148_(), msg.value);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    public static class Store {
        /**
         * Keyed by setting name, then by player UUID; each inner map is created on its first put
         * and is later only emptied, never removed.
         */
        private static final Map<String, Map<UUID, Double>> VALUES = new ConcurrentHashMap<>();

        public static void put(String key, UUID playerId, double value) {
            VALUES.computeIfAbsent(key, k -> new ConcurrentHashMap<>())
                  .put(playerId, value);
        }

        /**
         * Falls back to def when nothing is stored for the key or for the player, for example
         * before the player's first packet or after logout.
         */
        public static double get(String key, UUID playerId, double def) {
            var forKey = VALUES.get(key);
            if (forKey == null) return def;
            return forKey.getOrDefault(playerId, def);
        }

        public static void clearPlayer(UUID playerId) {
            VALUES.values().forEach(m -> m.remove(playerId));
        }
    }

    @Mod.EventBusSubscriber
    public static class CleanupHandler {
        @SubscribeEvent
        public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            // Removes the player from every key's map, so a player who rejoins reads the defaults
            // until their client sends the values again.
            Store.clearPlayer(event.getEntity().m_20148_());
        }
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class ClientSync {
        private static final Map<String, Supplier<Double>> WATCHED = new HashMap<>();
        /**
         * Holds the last value sent for each key; a key missing here counts as changed.
         */
        private static final Map<String, Double>  LAST_SENT    = new HashMap<>();
        private static int tickCounter = 0;

        public static void watch(String key, Supplier<Double> supplier) {
            WATCHED.put(key, supplier);
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Acts once per tick, in the END phase only.
            if (event.phase != TickEvent.Phase.END) return;
            // Out of a world the server holds none of the values, so the next join sends them all
            if (Minecraft.m_91087_().f_91074_ == null) {
                LAST_SENT.clear();
                return;
            }
            // Only check every 40 ticks, and only send values that changed
            if (tickCounter++ % 40 != 0) return;

            for (var entry : WATCHED.entrySet()) {
                String key     = entry.getKey();
                double current = entry.getValue().get();
                Double last    = LAST_SENT.get(key);
                // last is unboxed for this comparison, so an equal value is not sent again: after
                // sending 1.0, a reading of 1.0 is skipped, while 2.0 is sent and stored.
                if (last == null || last != current) {
                    LAST_SENT.put(key, current);
                    CHANNEL.sendToServer(new SyncPacket(key, current));
                }
            }
        }
    }
}
