// Stand-in for Minecraft's ActionResult (net.minecraft.util.ActionResult), so the mod runs outside the game.
package net.minecraft;

public enum class_1269 {
    field_5812,
    field_21466,
    field_5811,
    field_5814;

    /** SUCCESS or CONSUME. */
    public boolean isAccepted() {
        return this == field_5812 || this == field_21466;
    }

    @Override
    public String toString() {
        return switch (this) {
            case field_5812 -> "SUCCESS";
            case field_21466 -> "CONSUME";
            case field_5811 -> "PASS";
            case field_5814 -> "FAIL";
        };
    }
}
