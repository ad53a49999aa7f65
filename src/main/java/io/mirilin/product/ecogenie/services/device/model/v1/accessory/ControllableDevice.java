package io.mirilin.product.ecogenie.services.device.model.v1.accessory;

/**
 * A device whose dashboard reports whether a control command is still being applied (the JSON key
 * "loading"). Callers read it both as {@code isSetting()} and as the property {@code isSetting}.
 */
public interface ControllableDevice {
    boolean isSetting();
}
