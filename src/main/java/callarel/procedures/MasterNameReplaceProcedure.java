/*
 * Replaces a player's shown name with a rider name while they wear one of six rider helmets, and
 * colours it from the helmet's form data or as a rainbow. On server ticks the code reads the
 * player's name capability, refreshes the display name when the active name changes, and sends all
 * three names to tracking clients in a NameSyncPacket. Clients keep those names in
 * ClientNameCache. applyCustomName runs from both the name-format event and the name-tag render
 * event, and it prefers cached names over the local capability. The record of what was sent is
 * cleared on logout and when a player starts being tracked, so the next tick sends the names
 * again.
 */
package callarel.procedures;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kamenriderzeztz.network.KamenRiderZeztzModVariables;
import kamenriderzeztz.procedures.HelmetFormLoader;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import callarel.init.CallaRelModItems;
import callarel.item.NoiseKnightItem;
import callarel.item.YezzItem;

@Mod.EventBusSubscriber
public class MasterNameReplaceProcedure {

    /**
     * Clears only the knight name in the player's capability and pushes the change to clients,
     * leaving the nox and zeztz names as they are. A null entity, or one without the capability,
     * is ignored.
     */
    public static void execute(Entity entity) {
        if (entity == null) return;
        entity.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
            capability.knight_name = "";
            capability.syncPlayerVariables(entity);
        });
    }

    /**
     * Builds the rider name for a player and hands it to setter, so the same logic can write into
     * either the name-format event or the name-tag event. Nothing reaches setter when the head
     * slot is empty or the helmet is not one of the six handled below, so the event keeps the name
     * it already had.
     */
    private static void applyCustomName(Player player, java.util.function.Consumer<Component> setter) {

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (helmet.m_41619_()) return;

        // Falls back to a fresh PlayerVariables when the capability is absent; its name fields
        // then pass through the same null-to-empty guards below.
        KamenRiderZeztzModVariables.PlayerVariables vars =
                player.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new KamenRiderZeztzModVariables.PlayerVariables());

        //  Names synced through NameSyncPacket take precedence;
        //  the player's own capability values are the fallback.
        UUID playerId = player.m_20148_();
        // Indices 0, 1 and 2 must match the nox, zeztz, knight order in which ClientNameCache.put
        // stores names. Once a packet has arrived for this player, the cached entry wins even if
        // it holds an empty string, and in that case the helmet's default name below is used
        // instead of the capability value.
        String noxName    = ClientNameCache.get(playerId, 0, vars.nox_name    == null ? "" : vars.nox_name);
        String zeztzName  = ClientNameCache.get(playerId, 1, vars.zeztz_name  == null ? "" : vars.zeztz_name);
        String knightName = ClientNameCache.get(playerId, 2, vars.knight_name == null ? "" : vars.knight_name);

        String riderFolder = "";
        String finalDisplayName = "";

        // Clock and Lady share the nox name, Dual Zeztz and Sakura share the zeztz name, and both
        // knight helmet types share the knight name. Each falls back to a fixed default when its
        // name is empty, so finalDisplayName is never empty once the riderFolder check passes.
        if (helmet.m_41720_() == CallaRelModItems.KAMEN_RIDER_CLOCK_HELMET.get()) {
            riderFolder = "clock";
            finalDisplayName = !noxName.isEmpty() ? noxName : "Clock";
        } else if (helmet.m_41720_() == CallaRelModItems.KAMEN_RIDER_LADY_ARMOR_HELMET.get()) {
            riderFolder = "nox";
            finalDisplayName = !noxName.isEmpty() ? noxName : "Lady";
        } else if (helmet.m_41720_() == CallaRelModItems.KAMEN_RIDER_DUAL_ZEZTZ_ARMOR_HELMET.get()) {
            riderFolder = "zeztz";
            finalDisplayName = !zeztzName.isEmpty() ? zeztzName : "Dark Zeztz";
        } else if (helmet.m_41720_() == CallaRelModItems.KAMEN_RIDER_SAKURA_HELMET.get()) {
            riderFolder = "sakura";
            finalDisplayName = !zeztzName.isEmpty() ? zeztzName : "Sakura";
        } else if (helmet.m_41720_() instanceof NoiseKnightItem.Helmet) {
            riderFolder = "knight";
            finalDisplayName = !knightName.isEmpty() ? knightName : "Noise Knight";
        } else if (helmet.m_41720_() instanceof YezzItem.Helmet) {
            riderFolder = "knight";
            finalDisplayName = !knightName.isEmpty() ? knightName : "Yezz";
        }

        if (riderFolder.isEmpty()) return;

        // Form, booster flag and chat colour are read from the helmet's tag, where an absent key
        // reads as an empty string or false.
        String formNbt = helmet.m_41784_().m_128461_("form");
        boolean isBooster = helmet.m_41784_().m_128471_("booster");
        String chatColourNbt = helmet.m_41784_().m_128461_("chatcolour");

        // The lookup key joins folder and form, so a Dual Zeztz helmet with form "shock" looks up
        // "zeztz/shock". White is kept when the form is empty or unknown, or when its colour is
        // null or empty.
        String key = riderFolder + "/" + formNbt;
        String hexColor = "#FFFFFF";

        if (!formNbt.isEmpty() && HelmetFormLoader.FORM_DATA.containsKey(key)) {
            HelmetFormLoader.FormConfig config = HelmetFormLoader.FORM_DATA.get(key);
            if (config.color() != null && !config.color().isEmpty()) {
                hexColor = config.color();
            }
        }

        //  Rainbow branch: triggered by booster mode OR a "rainbow" chat colour NBT or form colour
        if (isBooster || chatColourNbt.equalsIgnoreCase("rainbow") || hexColor.equalsIgnoreCase("rainbow")) {
            net.minecraft.network.chat.MutableComponent rainbowName = Component.m_237119_();
            for (int i = 0; i < finalDisplayName.length(); i++) {
                // Hue steps evenly across the name, so "Clock" (length 5) gets hues 0, 0.2, 0.4,
                // 0.6 and 0.8 at saturation 0.8. Masking with 0xFFFFFF drops the alpha byte that
                // HSBtoRGB sets and leaves a plain RGB value for TextColor.
                float hue = (float) i / finalDisplayName.length();
                int rgb = java.awt.Color.HSBtoRGB(hue, 0.8f, 1.0f);
                rainbowName.m_7220_(
                        Component.m_237113_(String.valueOf(finalDisplayName.charAt(i)))
                                .m_130938_(style -> style.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(rgb & 0xFFFFFF)))
                );
            }
            setter.accept(rainbowName);
        } else {
            // If building the coloured name throws, for instance on a colour string that fails to
            // parse, the name is set with no colour.
            try {
                // Copied into an effectively final local so the style lambda can capture it.
                String finalHex = hexColor;
                Component customName = Component.m_237113_(finalDisplayName)
                        .m_130938_(style -> style.m_131148_(net.minecraft.network.chat.TextColor.m_131268_(finalHex)));
                setter.accept(customName);
            } catch (Exception e) {
                setter.accept(Component.m_237113_(finalDisplayName));
            }
        }
    }

    // ---- Network packet ----

    public static class NetworkHandler {
        /**
         * Client and server must report the same version string, because both acceptance checks
         * compare against it with equals.
         */
        private static final String PROTOCOL_VERSION = "1";
        private static int id = 0;
        public static final net.minecraftforge.network.simple.SimpleChannel CHANNEL =
                net.minecraftforge.network.NetworkRegistry.newSimpleChannel(
                        new ResourceLocation("zeztz_extra_capsems", "rider_name_sync"),
                        () -> PROTOCOL_VERSION,
                        PROTOCOL_VERSION::equals,
                        PROTOCOL_VERSION::equals
                );

        /**
         * Must run once before any packet is sent. The id++ gives this message id 0 and leaves the
         * counter at 1 for any later registration.
         */
        public static void register() {
            CHANNEL.registerMessage(id++, NameSyncPacket.class, NameSyncPacket::encode, NameSyncPacket::decode, NameSyncPacket::handle);
        }

        //  Carries a player's rider names to the clients tracking that player.
        public static class NameSyncPacket {
            final UUID playerId;
            final String noxName;
            final String zeztzName;
            final String knightName;

            public NameSyncPacket(UUID playerId, String noxName, String zeztzName, String knightName) {
                this.playerId  = playerId;
                this.noxName   = noxName;
                this.zeztzName = zeztzName;
                this.knightName = knightName;
            }

            /**
             * Writes the UUID, then the three names in nox, zeztz, knight order. decode reads them
             * back in this same order, so the two must change together.
             */
            public static void encode(NameSyncPacket msg, net.minecraft.network.FriendlyByteBuf buf) {
                buf.m_130077_(msg.playerId);
                buf.m_130070_(msg.noxName);
                buf.m_130070_(msg.zeztzName);
                buf.m_130070_(msg.knightName);
            }

            public static NameSyncPacket decode(net.minecraft.network.FriendlyByteBuf buf) {
                // Java evaluates arguments left to right, so the three string reads fill the nox,
                // zeztz and knight parameters in the order encode wrote them.
                return new NameSyncPacket(buf.m_130259_(), buf.m_130277_(), buf.m_130277_(), buf.m_130277_());
            }

            /**
             * The cache write is queued onto the receiving side's main thread instead of running
             * on the network thread, and the packet is marked handled right away.
             */
            public static void handle(NameSyncPacket msg, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
                ctx.get().enqueueWork(() ->
                        ClientNameCache.put(msg.playerId, msg.noxName, msg.zeztzName, msg.knightName)
                );
                ctx.get().setPacketHandled(true);
            }
        }

        // Tracks last broadcast per player so we only send when something changed
        private static final Map<UUID, String[]> LAST_BROADCAST = new ConcurrentHashMap<>();

        /**
         * A player's names are sent only when one of the three differs from the last values sent
         * for them. This keeps the per-tick caller from sending a packet every tick. The arguments
         * must not be null, because they are compared with equals against stored values. After a
         * logout or for a new tracker, the names count as never sent.
         */
        static void maybeBroadcast(ServerPlayer player, String nox, String zeztz, String knight) {
            String[] last = LAST_BROADCAST.get(player.m_20148_());
            if (last != null
                    && last[0].equals(nox)
                    && last[1].equals(zeztz)
                    && last[2].equals(knight)) return;
            // The record is replaced before sending, so the next tick with equal names returns
            // early.
            LAST_BROADCAST.put(player.m_20148_(), new String[]{nox, zeztz, knight});
            CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                    new NameSyncPacket(player.m_20148_(), nox, zeztz, knight));
        }
    }

    // ---- Client-side name cache ----

    private static class ClientNameCache {
        /**
         * Maps a player's UUID to a three-slot array of nox, zeztz and knight names, and each put
         * replaces the whole array.
         */
        private static final Map<UUID, String[]> CACHE = new ConcurrentHashMap<>();
        static void put(UUID id, String nox, String zeztz, String knight) {
            CACHE.put(id, new String[]{nox, zeztz, knight});
        }
        static String get(UUID id, int index, String fallback) {
            String[] entry = CACHE.get(id);
            return entry != null ? entry[index] : fallback;
        }
    }

    // ---- Common events ----

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class CommonEvents {
        /**
         * LOWEST priority runs this after handlers with higher priority, so the rider name it sets
         * is the one that stays.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void onNameFormat(PlayerEvent.NameFormat event) {
            Player player = event.getEntity();
            if (player != null) {
                applyCustomName(player, comp -> event.setDisplayname(comp));
            }
        }

        @SubscribeEvent
        public static void onStartTracking(PlayerEvent.StartTracking event) {
            // Dropping the target's record makes the next server tick treat its names as unsent
            // and broadcast them, which also reaches the new tracker.
            NetworkHandler.LAST_BROADCAST.remove(event.getTarget().m_20148_());
        }

        @SubscribeEvent
        public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            // Removes the departed player's record, so after a rejoin the names are sent again on
            // the first tick.
            NetworkHandler.LAST_BROADCAST.remove(event.getEntity().m_20148_());
        }

        @SubscribeEvent
        public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
            // A head-slot change reruns name formatting, so the rider name appears or goes away at
            // once instead of waiting for the tick check below.
            if (event.getEntity() instanceof Player player && event.getSlot() == EquipmentSlot.HEAD) {
                player.refreshDisplayName();
            }
        }

        @SubscribeEvent
        public static void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
            if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || event.player == null) return;
            // Only the server-side level continues, since clients get the names through the
            // broadcast.
            if (event.player.m_9236_().m_5776_()) return;

            Player player = event.player;
            KamenRiderZeztzModVariables.PlayerVariables vars =
                    player.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                            .orElse(new KamenRiderZeztzModVariables.PlayerVariables());

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            String currentVarValue = "";

            // Picks the same name that applyCustomName would show for this helmet. With no
            // matching helmet the value stays empty and the refresh is skipped.
            if (helmet.m_41720_() == CallaRelModItems.KAMEN_RIDER_CLOCK_HELMET.get() ||
                    helmet.m_41720_() == CallaRelModItems.KAMEN_RIDER_LADY_ARMOR_HELMET.get()) {
                currentVarValue = vars.nox_name;
            } else if (helmet.m_41720_() == CallaRelModItems.KAMEN_RIDER_DUAL_ZEZTZ_ARMOR_HELMET.get() ||
                    helmet.m_41720_() == CallaRelModItems.KAMEN_RIDER_SAKURA_HELMET.get()) {
                currentVarValue = vars.zeztz_name;
            } else if (helmet.m_41720_() instanceof NoiseKnightItem.Helmet || helmet.m_41720_() instanceof YezzItem.Helmet) {
                currentVarValue = vars.knight_name;
            }

            if (!currentVarValue.isEmpty()) {
                // The last applied name is kept in the player's persistent data under
                // ZEC_Master_Name_Var, so the display name is refreshed only when the active name
                // changes and not on every tick.
                String lastValue = player.getPersistentData().m_128461_("ZEC_Master_Name_Var");
                if (!currentVarValue.equals(lastValue)) {
                    player.getPersistentData().m_128359_("ZEC_Master_Name_Var", currentVarValue);
                    player.refreshDisplayName();
                }
            }

            // Null names become empty strings here because maybeBroadcast compares them with
            // equals and the packet writes them as strings. All three names are sent whatever the
            // helmet, so a client already has them when the helmet changes.
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHandler.maybeBroadcast(serverPlayer,
                        vars.nox_name    == null ? "" : vars.nox_name,
                        vars.zeztz_name  == null ? "" : vars.zeztz_name,
                        vars.knight_name == null ? "" : vars.knight_name);
            }
        }
    }

    // ---- Client-side rendering ----

    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientEvents {
        /**
         * Uses the same LOWEST priority as the name-format handler, but applies to the name tag
         * rendered on the client, where ClientNameCache holds the synced names.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void onRenderNameTag(RenderNameTagEvent event) {
            if (event.getEntity() instanceof Player player) {
                applyCustomName(player, comp -> event.setContent(comp));
            }
        }
    }
}
