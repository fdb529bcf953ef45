/*
 * Defines a Forge config spec with a "knight" section holding one numeric variant and a "lord"
 * section holding a numeric variant and a boolean alt flag, defaulting to 0.0 and false.
 */
package callarel.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class CustomCapsemConfigConfiguration {
    public static final ForgeConfigSpec.Builder BUILDER= new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<Double> KNIGHT_VARIENT;
    public static final ForgeConfigSpec.ConfigValue<Double> CODE_INVOKER_CAPSEM_VARIENT;
    public static ForgeConfigSpec.BooleanValue LORD_ALT_VARIENT;
    static {
        BUILDER.push("knight");
        // Each comment call attaches to the define that follows it, so it must stay directly above
        // that value.
        BUILDER.comment("this will control knight varient 0 for default 1 for Alt");
        KNIGHT_VARIENT=BUILDER.define("knight varient",0.0d);
        BUILDER.pop();
        BUILDER.push("lord");
        BUILDER.comment("0 for default 1 for leader 2 for concept'");
        CODE_INVOKER_CAPSEM_VARIENT=BUILDER.define("lord code trooper varient",0.0d);
        BUILDER.comment("certain lords got alt varient false for default true for alt");
        LORD_ALT_VARIENT=BUILDER.define("lord alt varient",false);
        BUILDER.pop();
        // Built after every define, since a value defined later would be missing from SPEC.
        SPEC=BUILDER.build();
    }
}
