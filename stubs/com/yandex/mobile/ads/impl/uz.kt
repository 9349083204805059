// Stand-in for the Yandex Ads SDK's image loader; hasSvgSupport tells whether it reads SVG images.
package com.yandex.mobile.ads.impl

import images.ImageLoader

abstract class uz : ImageLoader {
    abstract fun hasSvgSupport(): Boolean
}
