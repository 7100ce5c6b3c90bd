// Stand-in for the server's Bukkit API.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_SCALE(1.0), GENERIC_ATTACK_DAMAGE(2.0);

    private final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
}
