// Stand-in for ConnectSDK's CapabilityFilter: a set of capabilities a TV must all have to be offered.
// "X.Any" is met by any capability of X.
package com.connectsdk.discovery;

import java.util.Arrays;
import java.util.List;

public class CapabilityFilter {
    private final List<String> capabilities;

    public CapabilityFilter(String... capabilities) {
        this.capabilities = Arrays.asList(capabilities);
    }

    boolean isMetBy(List<String> deviceCapabilities) {
        for (String wanted : capabilities) {
            boolean met = deviceCapabilities.contains(wanted);
            if (!met && wanted.endsWith(".Any")) {
                String prefix = wanted.substring(0, wanted.length() - "Any".length());
                for (String has : deviceCapabilities) {
                    if (has.startsWith(prefix)) met = true;
                }
            }
            if (!met) return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return capabilities.toString();
    }
}
