package com.garmefen.plc8relayonoff.utils;

/**
 * SettingsActivity only creates an instance; nothing calls a validation on it.
 */
public class IPAddressValidator {
}
