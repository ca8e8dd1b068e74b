/*
 * Replaces parseNumericAddressNoThrow of libcore's InetAddressUtils on SDK 29 and up, so a string
 * is resolved only when it looks like an IPv4 or IPv6 literal.
 */
package com.raldelor.shayun;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow of libcore's InetAddressUtils looks every name up, so that a host name such as localhost
 * counts as a numeric address; here, as on a device, only an IP literal does. The Aliyun OSS SDK builds an object's
 * URL from this test (an IP endpoint wants a Host header of its own), and the backend stand-in's OSS endpoint is
 * localhost. Set for every test in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("[0-9.]+") && !address.contains(":")) return null;
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            // A string that passes the pattern but that getByName cannot resolve also gives null,
            // so this method never throws UnknownHostException.
            return null;
        }
    }
}
