// Stand-in for the TRTC SDK's TRTCCloudDef (not served): only the type of the network-quality
// argument of TRTCCallingDelegate.onNetworkQuality.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static class TRTCQuality {
    }
}
