// Stand-in for the server's Bukkit API.
package org.bukkit.attribute;

/**
 * No modifiers or getValue, unlike Bukkit's.
 */
public class AttributeInstance {

    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        baseValue = value;
    }
}
