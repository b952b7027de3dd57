// Stand-in for the Tencent IM SDK v2 (not served): offline push settings (the app passes null).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
