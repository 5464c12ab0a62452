package model

/**
 * What happened to a device during discovery, as the base screen reports it to
 * onDeviceStateChanged: found, changed, gone, or discovery failed (no device).
 */
enum class DeviceState {
    ADD,
    UPDATE,
    REMOVED,
    FAIL
}
