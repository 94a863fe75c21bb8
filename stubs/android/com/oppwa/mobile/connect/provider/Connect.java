/* Stand-in for the OPPWA checkout SDK (not served by any registry); a billing stand-in: its checkout never takes a payment. */
package com.oppwa.mobile.connect.provider;

public class Connect {
    public enum ProviderMode {
        TEST, LIVE
    }
}
