// Stand-in for the Pangle SDK's native ad.
package com.bytedance.sdk.openadsdk.api.nativeAd

class PAGNativeAd
