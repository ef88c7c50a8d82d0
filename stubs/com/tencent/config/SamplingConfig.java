/* Stand-in for the access scheduler SDK's SamplingConfig: report sampling percent per error code, and a default. */
package com.tencent.config;

import java.util.HashMap;
import java.util.Map;

public class SamplingConfig {
    public Map<Integer, Byte> codeRates = new HashMap<Integer, Byte>();
    public byte defaultRate = 100;
}
